/*
 * Search query with a rank. Jackson builds it from the QUERY and RANK properties through the
 * create factory, which returns a TrendingSearch and ignores unknown properties.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RankedQuery implements Comparable {
    public abstract String getQuery();
    public abstract int getRank();

    @JsonCreator
    public static RankedQuery create(@JsonProperty("QUERY") @NonNull String query,
                                     @JsonProperty("RANK" ) int rank) {
        return new TrendingSearch(query, rank);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        RankedQuery otherSearch = (RankedQuery)another;
        // Orders by descending rank: rank 5 compared with rank 2 returns -1, so it sorts first,
        // and equal ranks return 0. An argument that is not a RankedQuery fails the cast.
        if (getRank() > otherSearch.getRank()) {
            return -1;
        } else if (getRank() < otherSearch.getRank()) {
            return 1;
        } else {
            // same rank
            return 0;
        }
    }
}
