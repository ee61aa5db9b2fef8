/*
 * A mutable artist record whose public, nullable fields are read through the SearchableGenre
 * accessors and written directly by ArtistCursor.populate and its subclasses. Equality and hashing
 * both cover all fourteen fields. equals demands the exact same runtime class, so an Artist never
 * equals an ArtistForUser or ArtistForAlbum, even when every shared field matches. The favourite
 * flag is the only field with a setter. It is also the one field where null and FALSE read alike
 * through isFavourite yet still differ for equals.
 */
package unnamed;

import android.support.annotation.Nullable;

public class Artist implements SearchableGenre {
    @Nullable
    public String id;

    @Nullable
    public String name;

    @Nullable
    public String link;
    @Nullable
    public String share;
    @Nullable
    public String picture;

    @Nullable
    public Boolean radio;
    @Nullable
    public String tracklist;

    @Nullable
    public Integer nbFans;

    @Nullable
    public Integer nbAlbums;
    @Nullable
    public String type;

    @Nullable
    public String md5Image;

    @Nullable
    public String bioPreview;

    @Nullable
    public String bioUrl;
    /**
     * Tri-state: null until setEnabled runs, then TRUE or FALSE. ArtistCursor.populate always
     * calls setEnabled, so artists read from a cursor never leave it null.
     */
    @Nullable
    public Boolean favourite;

    public Artist() {
    }

    @Nullable
    @Override
    public final Boolean getRadio() {
        return radio;
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return md5Image;
    }

    @Nullable
    @Override
    public final String getName2() {
        return name;
    }

    /**
     * Writes the favourite flag by boxing the primitive, so after any call favourite holds TRUE or
     * FALSE and never null.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        favourite = enabled;
    }

    @Nullable
    @Override
    public final Integer getNbFans() {
        return nbFans;
    }

    @Nullable
    @Override
    public final Integer getNbAlbums() {
        return nbAlbums;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps equals symmetric across the
        // subclasses, which add their own fields and call this method first.
        if (o == null || getClass() != o.getClass()) return false;

        Artist artist2 = (Artist) o;

        if (id != null ? !id.equals(artist2.id) : artist2.id != null) return false;
        if (name != null ? !name.equals(artist2.name) : artist2.name != null) return false;
        if (link != null ? !link.equals(artist2.link) : artist2.link != null) return false;
        if (share != null ? !share.equals(artist2.share) : artist2.share != null) return false;
        if (picture != null ? !picture.equals(artist2.picture) : artist2.picture != null)
            return false;
        if (radio != null ? !radio.equals(artist2.radio) : artist2.radio != null) return false;
        if (tracklist != null ? !tracklist.equals(artist2.tracklist) : artist2.tracklist != null)
            return false;
        if (nbFans != null ? !nbFans.equals(artist2.nbFans) : artist2.nbFans != null) return false;
        if (nbAlbums != null ? !nbAlbums.equals(artist2.nbAlbums) : artist2.nbAlbums != null)
            return false;
        if (type != null ? !type.equals(artist2.type) : artist2.type != null) return false;
        if (md5Image != null ? !md5Image.equals(artist2.md5Image) : artist2.md5Image != null)
            return false;
        if (bioPreview != null ? !bioPreview.equals(artist2.bioPreview) : artist2.bioPreview != null)
            return false;
        if (bioUrl != null ? !bioUrl.equals(artist2.bioUrl) : artist2.bioUrl != null) return false;
        // A null only matches a null, so an artist with favourite null and one with favourite
        // FALSE are unequal, although isFavourite returns false for both.
        return favourite != null ? favourite.equals(artist2.favourite) : artist2.favourite == null;

    }

    @Override
    public final boolean isFavourite() {
        // TRUE gives true, while FALSE and null give false, so callers get a primitive without
        // unboxing a null.
        return Boolean.TRUE.equals(favourite);
    }

    @Nullable
    @Override
    public final String getBioPreview() {
        return bioPreview;
    }

    @Nullable
    @Override
    public final String getBioUrl() {
        return bioUrl;
    }

    @Override
    public int hashCode() {
        // Folds the same fourteen fields as equals, in the same order, multiplying by 31 each step
        // and using 0 for null. An artist with every field null hashes to 0, and equal artists
        // always get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (radio != null ? radio.hashCode() : 0);
        result = 31 * result + (tracklist != null ? tracklist.hashCode() : 0);
        result = 31 * result + (nbFans != null ? nbFans.hashCode() : 0);
        result = 31 * result + (nbAlbums != null ? nbAlbums.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (md5Image != null ? md5Image.hashCode() : 0);
        result = 31 * result + (bioPreview != null ? bioPreview.hashCode() : 0);
        result = 31 * result + (bioUrl != null ? bioUrl.hashCode() : 0);
        result = 31 * result + (favourite != null ? favourite.hashCode() : 0);
        return result;
    }

    @Nullable
    @Override
    public final String getId2() {
        return id;
    }

    @Override
    public String toString() {
        return "Artist{" +
                "mId='" + id + '\'' +
                ", mName='" + name + '\'' +
                ", mLink='" + link + '\'' +
                ", mShare='" + share + '\'' +
                ", mPicture='" + picture + '\'' +
                ", mRadio=" + radio +
                ", mTracklist='" + tracklist + '\'' +
                ", mNbFans=" + nbFans +
                ", mNbAlbums=" + nbAlbums +
                ", mType='" + type + '\'' +
                ", mMd5Image='" + md5Image + '\'' +
                ", mBioPreview='" + bioPreview + '\'' +
                ", mBioUrl='" + bioUrl + '\'' +
                ", mFavourite=" + favourite +
                '}';
    }
}
