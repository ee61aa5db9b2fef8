/*
 * Plain podcast record whose public nullable fields PodcastCursor fills from a database row. The
 * interface getters return a subset of the fields. available, rating, fans, link, share and
 * picture are reachable only through the public fields. The favourite flag is written through
 * setEnabled and read as a strict boolean. equals and hashCode cover all fourteen fields with
 * null-safe checks, so two podcasts match only when every field matches.
 */
package unnamed;

import android.support.annotation.Nullable;

public class Podcast implements NamedRecord {
    @Nullable
    public String id;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public Boolean available;
    @Nullable
    public Integer rating;
    @Nullable
    public Long fans;
    @Nullable
    public String link;
    @Nullable
    public String share;
    @Nullable
    public String picture;
    @Nullable
    public String type;
    @Nullable
    public Boolean adsAllowed;
    @Nullable
    public String md5Image;
    @Nullable
    public Boolean directStreaming;
    /**
     * Declared nullable, but setEnabled(boolean) always stores TRUE or FALSE, so it stays null
     * only until setEnabled is first called.
     */
    @Nullable
    public Boolean favourite;

    /**
     * Returns the id.
     */
    @Nullable
    @Override
    public final String getId2() {
        return id;
    }

    @Nullable
    @Override
    public final String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public final String getDescription() {
        return description;
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return md5Image;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // There is no separate enabled field: the interface's enabled setter writes the favourite
        // flag.
        favourite = enabled;
    }

    @Nullable
    @Override
    public final String getType() {
        return type;
    }

    @Nullable
    @Override
    public final Boolean getAdsAllowed2() {
        return adsAllowed;
    }

    @Nullable
    @Override
    public final Boolean getDirectStreaming() {
        return directStreaming;
    }

    @Override
    public final boolean isFavourite() {
        // Comparing against Boolean.TRUE keeps a null flag from failing on unboxing. For example,
        // null gives false and TRUE gives true.
        return Boolean.TRUE.equals(favourite);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a PodcastForUser never equals a plain Podcast
        // with the same fields. This keeps equals symmetric with the subclass override.
        if (o == null || getClass() != o.getClass()) return false;

        Podcast podcast = (Podcast) o;

        // Each check treats two nulls as equal and a null against a value as different.
        if (id != null ? !id.equals(podcast.id) : podcast.id != null) return false;
        if (title != null ? !title.equals(podcast.title) : podcast.title != null) return false;
        if (description != null ? !description.equals(podcast.description) : podcast.description != null) return false;
        if (available != null ? !available.equals(podcast.available) : podcast.available != null) return false;
        if (rating != null ? !rating.equals(podcast.rating) : podcast.rating != null) return false;
        if (fans != null ? !fans.equals(podcast.fans) : podcast.fans != null) return false;
        if (link != null ? !link.equals(podcast.link) : podcast.link != null) return false;
        if (share != null ? !share.equals(podcast.share) : podcast.share != null) return false;
        if (picture != null ? !picture.equals(podcast.picture) : podcast.picture != null) return false;
        if (type != null ? !type.equals(podcast.type) : podcast.type != null) return false;
        if (adsAllowed != null ? !adsAllowed.equals(podcast.adsAllowed) : podcast.adsAllowed != null) return false;
        if (md5Image != null ? !md5Image.equals(podcast.md5Image) : podcast.md5Image != null) return false;
        if (directStreaming != null ? !directStreaming.equals(podcast.directStreaming) : podcast.directStreaming != null)
            return false;
        return favourite != null ? favourite.equals(podcast.favourite) : podcast.favourite == null;

    }

    @Override
    public int hashCode() {
        // Starts from id's hash, or 0 when id is null, and folds in each field with multiplier 31
        // in the same order as equals. Equal podcasts therefore always hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (available != null ? available.hashCode() : 0);
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (fans != null ? fans.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (adsAllowed != null ? adsAllowed.hashCode() : 0);
        result = 31 * result + (md5Image != null ? md5Image.hashCode() : 0);
        result = 31 * result + (directStreaming != null ? directStreaming.hashCode() : 0);
        result = 31 * result + (favourite != null ? favourite.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields print in single quotes, and null fields print as null.
        return "Podcast{" +
                "mId='" + id + '\'' +
                ", mTitle='" + title + '\'' +
                ", mDescription='" + description + '\'' +
                ", mAvailable=" + available +
                ", mRating=" + rating +
                ", mFans=" + fans +
                ", mLink='" + link + '\'' +
                ", mShare='" + share + '\'' +
                ", mPicture='" + picture + '\'' +
                ", mType='" + type + '\'' +
                ", mAdsAllowed=" + adsAllowed +
                ", mMd5Image='" + md5Image + '\'' +
                ", mDirectStreaming=" + directStreaming +
                ", mFavourite=" + favourite +
                '}';
    }

}
