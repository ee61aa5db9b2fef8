/*
 * Immutable pair of strings compared by value, so it can serve as a map or set key.
 */
package unnamed;

public final class StringPair
{
    public final String primary;
    private final String secondary;

    public StringPair(String pPrimary, String pSecondary)
    {
        this.primary = pPrimary;
        this.secondary = pSecondary;
    }


    @Override
    public boolean equals(Object pOther)
    {
        if (this == pOther) return true;
        if (pOther == null || getClass() != pOther.getClass()) return false;

        StringPair other = (StringPair) pOther;

        // Both parts count, including secondary though it is private. Nulls match only nulls, so
        // ("a", null) equals ("a", null) but not ("a", ""); hashCode combines the same two fields.
        if (primary != null ? !primary.equals(other.primary) : other.primary != null) return false;
        return secondary != null ? secondary.equals(other.secondary) : other.secondary == null;

    }

    @Override
    public int hashCode()
    {
        int result = primary != null ? primary.hashCode() : 0;
        result = 31 * result + (secondary != null ? secondary.hashCode() : 0);
        return result;
    }
}
