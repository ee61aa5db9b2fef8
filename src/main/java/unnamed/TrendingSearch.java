/*
 * Immutable value of a search query and its rank, with equality defined on those two fields.
 */
package unnamed;

final class TrendingSearch extends RankedQuery {

    private final String query;

    private final int rank;

    /**
     * Rejects a null query at construction, so the other methods use it without checks.
     */
    TrendingSearch(final String query, final int rank) {
        super();
        if (query == null) {
            throw new NullPointerException("Null query");
        }
        this.query = query;
        this.rank = rank;
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public int getRank() {
        return this.rank;
    }

    /**
     * Compares with any RankedQuery, not only TrendingSearch, matching on query text and rank.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RankedQuery)) {
            return false;
        }
        final RankedQuery that = (RankedQuery) o;
        return this.query.equals(that.getQuery()) && this.rank == that.getRank();
    }

    /**
     * Starts at 1 and, for each field, multiplies by 1000003 then XORs in the field's hash, query
     * first, so equal query and rank always give equal hashes.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.query.hashCode();
        h *= 1000003;
        h ^= this.rank;
        return h;
    }

    @Override
    public String toString() {
        return "TrendingSearch{"
                + "query=" + this.query + ", "
                + "rank=" + this.rank
                + "}";
    }
}
