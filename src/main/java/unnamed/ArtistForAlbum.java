/*
 * Artist record extended with a role and an album id, filled by ArtistForAlbumCursor. Equality and
 * hashing extend Artist's with these two fields.
 */
package unnamed;

import android.support.annotation.Nullable;

public class ArtistForAlbum extends Artist implements SearchableGenreList {

    @Nullable public String role;
    @Nullable public String albumId;
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass check already covers the exact-class test and all fourteen Artist fields,
        // so only role and albumId are left to compare.
        if (!super.equals(o)) return false;

        ArtistForAlbum artist2 = (ArtistForAlbum) o;

        if (role != null ? !role.equals(artist2.role) : artist2.role != null) return false;
        return albumId != null ? albumId.equals(artist2.albumId) : artist2.albumId == null;

    }

    @Override
    public int hashCode() {
        // Starts from Artist's hash and folds in role and albumId, using the same multiplier of 31
        // and 0 for null.
        int result = super.hashCode();
        result = 31 * result + (role != null ? role.hashCode() : 0);
        result = 31 * result + (albumId != null ? albumId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ArtistForAlbum{" +
                super.toString() +
                "mRole='" + role + '\'' +
                ", mAlbumId='" + albumId + '\'' +
                '}';
    }
}
