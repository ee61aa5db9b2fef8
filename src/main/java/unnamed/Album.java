/*
 * Holds one album's data as public nullable fields and exposes some of them through the NamedGenre
 * accessors, each of which returns one field unchanged, or null when that field is unset. The
 * favourite flag is the only field written through a method: setEnabled stores it and isEnabled
 * reads it back, counting null as false. equals, hashCode and toString each cover all 27 fields in
 * one shared order, with favourite last. A field added to the class therefore has to be added to
 * all three, so that equal objects still hash alike and print fully.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Entity representing an album.
 */
public class Album implements NamedGenre {
    /**
     * Favourite state, where null means never set; isEnabled treats null the same as false.
     */
    @Nullable
    public Boolean favourite;
    /**
     * Identifier returned by both getId and getId2; it is compared first in equals and seeds the
     * hash.
     */
    @Nullable
    public String albumId;
    @Nullable
    public String title;
    @Nullable
    public String upc;
    @Nullable
    public String link;
    @Nullable
    public String share;
    @Nullable
    public String cover;
    @Nullable
    public String genreId;
    @Nullable
    public String label;
    /**
     * Counts and durations are boxed so that absence stays distinguishable from zero; equals
     * treats a null and a 0 as different values.
     */
    @Nullable
    public Integer nbTracks;
    @Nullable
    public Long durationSec;
    @Nullable
    public Integer fans;
    @Nullable
    public Integer rating;
    @Nullable
    public Long releaseDate;
    @Nullable
    public String recordType;
    @Nullable
    public Boolean available;
    @Nullable
    public String tracklist;
    @Nullable
    public Boolean explicitLyrics;
    /**
     * Not returned by any accessor in this class; getType returns title instead.
     */
    @Nullable
    public String type;
    @Nullable
    public String md5Image;
    @Nullable
    public String previewMd5;
    @Nullable
    public String artistId;
    @Nullable
    public String artistName;
    @Nullable
    public String artistMd5Image;
    @Nullable
    public Integer artistRoleId;
    @Nullable
    public String contributors;
    @Nullable
    public Integer albumType;

    /**
     * The no-argument constructor leaves every field null, and callers fill the public fields
     * directly.
     */
    public Album() { }

    /**
     * The interface accessors read these fields: getType title, getVersion nbTracks, getLink
     * md5Image, getTimestamp durationSec, getDuration releaseDate, getLabel previewMd5, getSummary
     * artistId, getImageUrl artistName, getThumbnail artistMd5Image, getLevel artistRoleId,
     * getCategory contributors, getCount2 albumType.
     */
    @Nullable
    public final String getId() {
        return this.albumId;
    }

    /**
     * Returns the same value as getId, since both read albumId, so changing that field affects
     * both.
     */
    @Override
    @Nullable
    public final String getId2() {
        return this.albumId;
    }

    @Override
    @Nullable
    public final String getType() {
        return this.title;
    }

    @Override
    @Nullable
    public final Integer getVersion() {
        return nbTracks;
    }

    @Override
    @Nullable
    public final String getLink() {
        return md5Image;
    }

    /**
     * Autoboxes the primitive, so after any call favourite is non-null and isEnabled returns
     * exactly the value passed. For example, after setEnabled(false), equals against an otherwise
     * identical Album whose favourite is null is false, because Boolean.FALSE.equals(null) is
     * false.
     */
    @Override
    public final void setEnabled(boolean isEnabled) {
        favourite = isEnabled;
    }

    @Override
    @Nullable
    public final Long getTimestamp() {
        return durationSec;
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return releaseDate;
    }

    /**
     * Requires the exact runtime class, so a subclass instance never equals a plain Album even
     * with identical fields. Each field check returns false at the first difference, and a null
     * field matches only a null on the other side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The null test comes before getClass so that a null argument returns false instead of
        // throwing.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail here because the class check above has already passed.
        Album mAlbum = (Album) o;

        if (albumId != null
                ? !albumId.equals(mAlbum.albumId)
                : mAlbum.albumId != null) {
            return false;
        }
        if (title != null
                ? !title.equals(mAlbum.title)
                : mAlbum.title != null) {
            return false;
        }
        if (upc != null
                ? !upc.equals(mAlbum.upc)
                : mAlbum.upc != null) {
            return false;
        }
        if (link != null
                ? !link.equals(mAlbum.link)
                : mAlbum.link != null) {
            return false;
        }
        if (share != null
                ? !share.equals(mAlbum.share)
                : mAlbum.share != null) {
            return false;
        }
        if (cover != null
                ? !cover.equals(mAlbum.cover)
                : mAlbum.cover != null) {
            return false;
        }
        if (genreId != null
                ? !genreId.equals(mAlbum.genreId)
                : mAlbum.genreId != null) {
            return false;
        }
        if (label != null
                ? !label.equals(mAlbum.label)
                : mAlbum.label != null) {
            return false;
        }
        if (nbTracks != null
                ? !nbTracks.equals(mAlbum.nbTracks)
                : mAlbum.nbTracks != null) {
            return false;
        }
        if (durationSec != null
                ? !durationSec.equals(mAlbum.durationSec)
                : mAlbum.durationSec != null) {
            return false;
        }
        if (fans != null
                ? !fans.equals(mAlbum.fans)
                : mAlbum.fans != null) {
            return false;
        }
        if (rating != null
                ? !rating.equals(mAlbum.rating)
                : mAlbum.rating != null) {
            return false;
        }
        if (releaseDate != null
                ? !releaseDate.equals(mAlbum.releaseDate)
                : mAlbum.releaseDate != null) {
            return false;
        }
        if (recordType != null
                ? !recordType.equals(mAlbum.recordType)
                : mAlbum.recordType != null) {
            return false;
        }
        if (available != null
                ? !available.equals(mAlbum.available)
                : mAlbum.available != null) {
            return false;
        }
        if (tracklist != null
                ? !tracklist.equals(mAlbum.tracklist)
                : mAlbum.tracklist != null) {
            return false;
        }
        if (explicitLyrics != null
                ? !explicitLyrics.equals(mAlbum.explicitLyrics)
                : mAlbum.explicitLyrics != null) {
            return false;
        }
        if (type != null
                ? !type.equals(mAlbum.type)
                : mAlbum.type != null) {
            return false;
        }
        if (md5Image != null
                ? !md5Image.equals(mAlbum.md5Image)
                : mAlbum.md5Image != null) {
            return false;
        }
        if (previewMd5 != null
                ? !previewMd5.equals(mAlbum.previewMd5)
                : mAlbum.previewMd5 != null) {
            return false;
        }
        if (artistId != null
                ? !artistId.equals(mAlbum.artistId)
                : mAlbum.artistId != null) {
            return false;
        }
        if (artistName != null
                ? !artistName.equals(mAlbum.artistName)
                : mAlbum.artistName != null) {
            return false;
        }
        if (artistMd5Image != null
                ? !artistMd5Image.equals(mAlbum.artistMd5Image)
                : mAlbum.artistMd5Image != null) {
            return false;
        }
        if (artistRoleId != null
                ? !artistRoleId.equals(mAlbum.artistRoleId)
                : mAlbum.artistRoleId != null) {
            return false;
        }
        if (contributors != null
                ? !contributors.equals(mAlbum.contributors)
                : mAlbum.contributors != null) {
            return false;
        }
        if (albumType != null
                ? !albumType.equals(mAlbum.albumType)
                : mAlbum.albumType != null) {
            return false;
        }
        // The last check returns its comparison directly: true when favourite is equal on both
        // sides or null on both.
        return (favourite != null
                ? favourite.equals(mAlbum.favourite)
                : mAlbum.favourite == null);
    }

    @Override
    @Nullable
    public final String getLabel() {
        return previewMd5;
    }

    @Override
    @Nullable
    public final String getSummary() {
        return artistId;
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        return artistName;
    }

    /**
     * Combines every field compared in equals using the 31-multiplier scheme, with a null field
     * contributing 0, so equal albums get equal hashes. All inputs are mutable public fields, so
     * changing one while the album sits in a hash-based collection leaves its stored hash stale
     * and lookups miss it.
     */
    @Override
    public int hashCode() {
        //@formatter:off
        int result = (albumId != null ? albumId.hashCode() : 0);
        // Intermediate products can exceed the int range and wrap silently; this never throws.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (upc != null ? upc.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (genreId != null ? genreId.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (nbTracks != null ? nbTracks.hashCode() : 0);
        result = 31 * result + (durationSec != null ? durationSec.hashCode() : 0);
        result = 31 * result + (fans != null ? fans.hashCode() : 0);
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (releaseDate != null ? releaseDate.hashCode() : 0);
        result = 31 * result + (recordType != null ? recordType.hashCode() : 0);
        result = 31 * result + (available != null ? available.hashCode() : 0);
        result = 31 * result + (tracklist != null ? tracklist.hashCode() : 0);
        result = 31 * result + (explicitLyrics != null ? explicitLyrics.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (md5Image != null ? md5Image.hashCode() : 0);
        result = 31 * result + (previewMd5 != null ? previewMd5.hashCode() : 0);
        result = 31 * result + (artistId != null ? artistId.hashCode() : 0);
        result = 31 * result + (artistName != null ? artistName.hashCode() : 0);
        result = 31 * result + (artistMd5Image != null ? artistMd5Image.hashCode() : 0);
        result = 31 * result + (artistRoleId != null ? artistRoleId.hashCode() : 0);
        result = 31 * result + (contributors != null ? contributors.hashCode() : 0);
        result = 31 * result + (albumType != null ? albumType.hashCode() : 0);
        // Worked value: an album whose fields are all null except favourite = TRUE stays at 0
        // through every earlier step and ends at 31*0 + 1231 = 1231, which is Boolean.TRUE's hash.
        // With favourite also null, the result is 0.
        result = 31 * result + (favourite != null ? favourite.hashCode() : 0);
        return result;
        //@formatter:on
    }

    @Override
    @Nullable
    public final String getThumbnail() {
        return artistMd5Image;
    }

    @Override
    @Nullable
    public final Integer getLevel() {
        return artistRoleId;
    }

    @Override
    @Nullable
    public final String getCategory() {
        return contributors;
    }

    @Override
    @Nullable
    public final Integer getCount2() {
        return albumType;
    }

    /**
     * Boolean.TRUE.equals avoids unboxing a null favourite, which would throw
     * NullPointerException; null yields false.
     */
    @Override
    public final boolean isEnabled() {
        return Boolean.TRUE.equals(favourite);
    }

    /**
     * Labels use m-prefixed names that differ from the field names, so albumId prints as mId.
     * String fields are wrapped in single quotes and numeric and Boolean ones are not, so a new
     * Album shows mId='null' but mNbTracks=null.
     */
    @Override
    public String toString() {
        //@formatter:off
        final StringBuilder sb = new StringBuilder("Album{");
        sb.append("mId='").append(albumId).append('\'');
        sb.append(", mTitle='").append(title).append('\'');
        sb.append(", mUpc='").append(upc).append('\'');
        sb.append(", mLink='").append(link).append('\'');
        sb.append(", mShare='").append(share).append('\'');
        sb.append(", mCover='").append(cover).append('\'');
        sb.append(", mGenreId='").append(genreId).append('\'');
        sb.append(", mLabel='").append(label).append('\'');
        sb.append(", mNbTracks=").append(nbTracks);
        sb.append(", mDurationSec=").append(durationSec);
        sb.append(", mFans=").append(fans);
        sb.append(", mRating=").append(rating);
        sb.append(", mReleaseDate=").append(releaseDate);
        sb.append(", mRecordType='").append(recordType).append('\'');
        sb.append(", mAvailable=").append(available);
        sb.append(", mTracklist='").append(tracklist).append('\'');
        sb.append(", mExplicitLyrics=").append(explicitLyrics);
        sb.append(", mType='").append(type).append('\'');
        sb.append(", mMd5Image='").append(md5Image).append('\'');
        sb.append(", mPreviewMd5='").append(previewMd5).append('\'');
        sb.append(", mArtistId='").append(artistId).append('\'');
        sb.append(", mArtistName='").append(artistName).append('\'');
        sb.append(", mArtistMd5Image='").append(artistMd5Image).append('\'');
        sb.append(", mArtistRoleId=").append(artistRoleId);
        sb.append(", mContributors='").append(contributors).append('\'');
        sb.append(", mAlbumType=").append(albumType);
        sb.append(", mFavourite=").append(favourite);
        sb.append('}');
        return sb.toString();
        //@formatter:on
    }
}
