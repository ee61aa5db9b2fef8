/*
 * Carries a search query in three parts: the text as typed, a normalized form and a forced flag.
 * Static factories decide how the text is normalized and whether the query is forced. The class
 * moves between Android components as a Parcelable, and equals and hashCode compare all three
 * parts. getFormattedQuery turns the normalized form back into query text, with a "+" prefix when
 * forced.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SearchQuery implements Parcelable
{
    public final String originalQuery;
    /**
     * Output of QueryNormalizer.normalize, except for literal, where it is the raw text.
     */
    public final String cleanedQuery;
    public final boolean forced;

    private SearchQuery(String pRawQuery, String pPlusPrefixedQuery, boolean pIsForced)
    {
        this.originalQuery = pRawQuery;
        this.cleanedQuery = pPlusPrefixedQuery;
        this.forced = pIsForced;
    }

    @NonNull
    public static SearchQuery fromText(@Nullable String pText) {
        // A null text gives the all-null, unforced query that empty() also returns, so the two
        // compare equal.
        if (pText == null) {
            return new SearchQuery(null, null, false);
        }
        return new SearchQuery(pText, QueryNormalizer.normalize(pText), false);
    }

    @NonNull
    public static SearchQuery empty() {
        return new SearchQuery(null, null, false);
    }

    @NonNull
    public static SearchQuery fromPlusPrefixed(@NonNull String pText) {
        String cleanedQuery = QueryNormalizer.normalize(pText);
        // The "+" is checked on the normalized text, and the cleaned value is then the normalized
        // text minus that "+". For example, "+abc" gives cleaned
        // "abc" and forced true.
        boolean isForced = cleanedQuery.startsWith("+");
        if (isForced) {
            // Only one leading "+" is removed; originalQuery keeps the text as given.
            cleanedQuery = cleanedQuery.substring(1);
        }
        return new SearchQuery(pText, cleanedQuery, isForced);
    }

    @NonNull
    public static SearchQuery fromRaw(@Nullable String pRaw) {
        if (pRaw == null) {
            return new SearchQuery(null, null, false);
        }
        return new SearchQuery(pRaw, QueryNormalizer.normalize(pRaw), false);
    }

    @NonNull
    public static SearchQuery forcedFrom(@NonNull String pRaw) {
        // Forced regardless of content, and no "+" is stripped from the normalized text.
        return new SearchQuery(pRaw, QueryNormalizer.normalize(pRaw), true);
    }

    @NonNull
    public static SearchQuery literal(@Nullable String pFullQuery) {
        if (pFullQuery == null) {
            return new SearchQuery(null, null, false);
        }
        // Skips normalization, so both fields hold the same text.
        return new SearchQuery(pFullQuery, pFullQuery, false);
    }

    protected SearchQuery(Parcel in)
    {
        // Reads in the same order writeToParcel writes: two strings, then one byte for the flag.
        // Changing one side alone misaligns the fields.
        originalQuery = in.readString();
        cleanedQuery = in.readString();
        forced = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(originalQuery);
        dest.writeString(cleanedQuery);
        dest.writeByte((byte) (forced ? 1 : 0));
    }

    public static final Creator<SearchQuery> CREATOR = new Creator<SearchQuery>()
    {
        @Override
        public SearchQuery createFromParcel(Parcel in)
        {
            return new SearchQuery(in);
        }

        @Override
        public SearchQuery[] newArray(int size)
        {
            return new SearchQuery[size];
        }
    };

    @Override
    public boolean equals(Object pOther)
    {
        if (this == pOther) return true;
        if (pOther == null || getClass() != pOther.getClass()) return false;

        SearchQuery that = (SearchQuery) pOther;

        if (forced != that.forced) return false;
        if (originalQuery != null ? !originalQuery.equals(that.originalQuery) : that.originalQuery != null)
            return false;
        return cleanedQuery != null ? cleanedQuery.equals(that.cleanedQuery) : that.cleanedQuery == null;

    }

    @Override
    public int hashCode()
    {
        int result = originalQuery != null ? originalQuery.hashCode() : 0;
        result = 31 * result + (cleanedQuery != null ? cleanedQuery.hashCode() : 0);
        result = 31 * result + (forced ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "SearchQuery{" +
                "originalQuery='" + originalQuery + '\'' +
                ", cleanedQuery='" + cleanedQuery + '\'' +
                ", isForced=" + forced +
                '}';
    }

    public String getFormattedQuery() {
        String query = cleanedQuery;
        // Puts the "+" back only for a forced, non-empty query, so the "+abc" example above comes
        // back as "+abc". An unforced or empty query returns cleanedQuery as is.
        if (!CommonUtils.isEmptyText(query) && forced) {
            return "+" + query;
        }
        return query;
    }
}
