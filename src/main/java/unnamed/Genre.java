/*
 * Plain mutable genre record whose five nullable fields GenreCursorMapper fills from a database
 * row; it exposes genreId as its key through getId2 and gives value equality over all five fields,
 * with a matching hashCode and a readable toString.
 */
package unnamed;

import android.support.annotation.Nullable;

public class Genre implements Keyed {

    @Nullable
    public String genreId;

    @Nullable
    public String genreName;

    @Nullable
    public String picture;

    @Nullable
    public String payload;

    @Nullable
    public Integer status;

    @Override
    @Nullable
    public final String getId2() {
        return this.genreId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Genre, even with identical fields.
        if (o == null || Genre.this.getClass() != o.getClass()) {
            return false;
        }

        Genre that = (Genre) o;
        if (genreId != null ? !genreId.equals(that.genreId) : that.genreId != null) {
            return false;
        }
        if (genreName != null ? !genreName.equals(that.genreName) : that.genreName != null) {
            return false;
        }
        // Each field pair counts as equal when both are null or both hold equal values.
        final boolean isPictureSame = picture != null
                ? picture.equals(that.picture) : that.picture == null;
        final boolean isPayloadSame = payload != null
                ? payload.equals(that.payload) : that.payload == null;
        return isPictureSame && isPayloadSame && (
                status != null ? status.equals(that.status) : that.status == null
        );
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, each null counting as 0, so equal
        // genres hash alike.
        int result = genreId != null ? genreId.hashCode() : 0;
        result = 31 * result + (genreName != null ? genreName.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names, not the field names.
        return "Genre{" +
                "mId='" + genreId + '\'' +
                ", mName='" + genreName + '\'' +
                ", mPicture='" + picture + '\'' +
                ", mPayload='" + payload + '\'' +
                ", mStatus=" + status +
                '}';
    }
}
