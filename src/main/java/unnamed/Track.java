/*
 * Holds one music track's metadata as nullable public fields that callers fill in directly, and
 * exposes them through NamedSelectable getters whose names often differ from the field they read,
 * for example getSize reads rightsDownloadAlc. The only method that writes a field is setEnabled,
 * which sets favourite, and isDownloaded reads it back. equals and hashCode both cover every
 * field. getId instead passes the track itself as TrackData to the static hashOf, which reads nine
 * values through the getters. Two tracks can therefore share a getId value while equals tells them
 * apart.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Each getter reads its field directly, with no copy, default or conversion. A null field
 * therefore comes back as null, except in isDownloaded, getId and getTrackCount, which return
 * primitives.
 */
public class Track implements NamedSelectable {

    /**
     * A null favourite counts as false, so a track whose favourite was never set and one set to
     * false both report not downloaded. equals still treats those two tracks as different.
     */
    @Override
    public final boolean isDownloaded() {
        Boolean value = this.favourite;
        return Boolean.TRUE.equals(value);
    }

    /**
     * The flag passed in becomes the favourite that isDownloaded reads. favourite takes part in
     * hashCode and equals, so calling this on a track held in a hash-based set, or used as a map
     * key, changes its hash and the entry can no longer be looked up.
     */
    @Override
    public final void setEnabled(boolean downloaded) {
        this.favourite = downloaded;
    }

    /**
     * getName4, getBitrate, getSampleRate, getSize, getBpm, getYear, getComment, getSubtitle and
     * getCopyright are the nine getters hashOf reads. The fields behind them are id, rightsHash,
     * unseen, rightsDownloadAlc, rightsDateStartPremium, rightsDateStart, rightsStatus,
     * trackPositionUnused and rightsSPremiumUnused, and only those fields decide getId. Pointing
     * any of these getters at another field changes getId for every track.
     */
    @Override
    @Nullable
    public final String getName4() {
        return this.id;
    }

    /**
     * Read by hashOf as its fourth value, so rightsDownloadAlc feeds getId.
     */
    @Override
    @Nullable
    public final Long getSize() {
        return this.rightsDownloadAlc;
    }

    /**
     * Read by hashOf as its seventh value, so rightsStatus feeds getId.
     */
    @Override
    @Nullable
    public final String getComment() {
        return this.rightsStatus;
    }

    /**
     * Read by hashOf as its second value, right after id, so rightsHash feeds getId.
     */
    @Override
    @Nullable
    public final Long getBitrate() {
        return this.rightsHash;
    }

    @Override
    @Nullable
    public final Long getDateAdded() {
        return this.filesize320;
    }

    /**
     * Returns the same id field as getName4.
     */
    @Override
    @Nullable
    public final String getId2() {
        return this.id;
    }

    /**
     * Read by hashOf as its fifth value, so rightsDateStartPremium feeds getId.
     */
    @Override
    @Nullable
    public final Long getBpm() {
        return this.rightsDateStartPremium;
    }

    @Override
    @Nullable
    public final String getGenre() {
        return this.lyricsId;
    }

    /**
     * Recomputed on every call with nothing cached, so assigning any of the nine fields hashOf
     * reads changes the result at once. With id set to "a" (String hash 97) and the other eight
     * null, the result is 97 * 31^8 wrapped to int. Since 31^8 wraps to 2487512833 modulo 2^32,
     * that is 97 * 2487512833 = 241288744801, which wraps to 770576225.
     */
    @Override
    public final int getId() {
        return hashOf(this);
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return this.duration;
    }

    /**
     * getRank reads diskNumber and getDiscNumber reads mediaVersion. Code that sorts or groups by
     * these getters follows those fields, not rank.
     */
    @Override
    @Nullable
    public final Integer getRank() {
        return this.diskNumber;
    }

    @Override
    @Nullable
    public final Integer getDiscNumber() {
        return this.mediaVersion;
    }

    @Override
    @Nullable
    public final Integer getTrackNumber() {
        return this.trackPosition;
    }

    /**
     * Read by hashOf as its sixth value, so rightsDateStart feeds getId.
     */
    @Override
    @Nullable
    public final Long getYear() {
        return this.rightsDateStart;
    }

    @Override
    @Nullable
    public final String getCoverUrl() {
        return this.artistName;
    }

    @Override
    @Nullable
    public final String getSource() {
        return this.rightsSPremium;
    }

    @Override
    @Nullable
    public final Long getLastPlayed() {
        return this.filesize128;
    }

    /**
     * Never null: it returns the primitive rightsHashValue, which is 0 on a track where that field
     * was never assigned.
     */
    @Override
    public final int getTrackCount() {
        return this.rightsHashValue;
    }

    @Override
    @Nullable
    public final Long getRating() {
        return this.filesizeMisc;
    }

    /**
     * Read by hashOf as its third value, so unseen feeds getId.
     */
    @Override
    @Nullable
    public final Long getSampleRate() {
        return this.unseen;
    }

    @Override
    @Nullable
    public final String getLyricsUrl() {
        return this.rightsSmod;
    }

    @Override
    @Nullable
    public final Long getPlayCount() {
        return this.filesize64;
    }

    @Override
    @Nullable
    public final String getArtistName() {
        return this.title;
    }

    @Override
    @Nullable
    public final String getUrl() {
        return this.artistId;
    }

    /**
     * Read by hashOf as its eighth value, so trackPositionUnused feeds getId.
     */
    @Override
    @Nullable
    public final String getSubtitle() {
        return this.trackPositionUnused;
    }

    /**
     * Read by hashOf as its ninth and last value, so rightsSPremiumUnused feeds getId.
     */
    @Override
    @Nullable
    public final String getCopyright() {
        return this.rightsSPremiumUnused;
    }

    @Override
    @Nullable
    public final Boolean getExplicit() {
        return this.unseenFlag;
    }

    @Override
    @Nullable
    public final String getLabel() {
        return this.versionLabel;
    }

    @Override
    @Nullable
    public final String getPublisher() {
        return this.fallbackIdValue;
    }

    @Override
    @Nullable
    public final String getAlbumName() {
        return this.md5Origin;
    }

    @Override
    @Nullable
    public final String getAlbumArtist() {
        return this.md5Image;
    }

    /**
     * Folds every field of the class with the usual 31-multiplier scheme, a null field counting as
     * 0, so it stays consistent with equals: tracks that equals accepts always hash alike. With
     * every object field null, rightsHashValue = 5 and favourite null, the fold gives 5 * 31 + 0 =
     * 155. With rightsHashValue = 0 and favourite TRUE it gives 1.
     */
    @Override
    public int hashCode() {
        int idHash = this.id == null ? 0 : this.id.hashCode();
        int titleHash = this.title == null ? 0 : this.title.hashCode();
        int titleShortHash = this.titleShort == null ? 0 : this.titleShort.hashCode();
        int linkHash = this.link == null ? 0 : this.link.hashCode();
        int shareHash = this.share == null ? 0 : this.share.hashCode();
        int durationHash = this.duration == null ? 0 : this.duration.hashCode();
        int rankHash = this.rank == null ? 0 : this.rank.hashCode();
        int diskNumberHash = this.diskNumber == null ? 0 : this.diskNumber.hashCode();
        int trackPositionHash = this.trackPosition == null ? 0 : this.trackPosition.hashCode();
        int explicitLyricsHash = this.explicitLyrics == null ? 0 : this.explicitLyrics.hashCode();
        int previewHash = this.preview == null ? 0 : this.preview.hashCode();
        int isrcHash = this.isrc == null ? 0 : this.isrc.hashCode();
        int releaseDateHash = this.releaseDate == null ? 0 : this.releaseDate.hashCode();
        int bpmHash = this.bpm == null ? 0 : this.bpm.hashCode();
        int gainHash = this.gain == null ? 0 : this.gain.hashCode();
        int md5OriginHash = this.md5Origin == null ? 0 : this.md5Origin.hashCode();
        int md5ImageHash = this.md5Image == null ? 0 : this.md5Image.hashCode();
        int mediaVersionHash = this.mediaVersion == null ? 0 : this.mediaVersion.hashCode();
        int filesizeAac96Hash = this.filesizeAac96 == null ? 0 : this.filesizeAac96.hashCode();
        int filesize64Hash = this.filesize64 == null ? 0 : this.filesize64.hashCode();
        int filesize128Hash = this.filesize128 == null ? 0 : this.filesize128.hashCode();
        int filesize320Hash = this.filesize320 == null ? 0 : this.filesize320.hashCode();
        int filesizeMiscHash = this.filesizeMisc == null ? 0 : this.filesizeMisc.hashCode();
        int lyricsIdHash = this.lyricsId == null ? 0 : this.lyricsId.hashCode();
        int artistIdHash = this.artistId == null ? 0 : this.artistId.hashCode();
        int artistNameHash = this.artistName == null ? 0 : this.artistName.hashCode();
        int artistRadioHash = this.artistRadio == null ? 0 : this.artistRadio.hashCode();
        int rightsSmodHash = this.rightsSmod == null ? 0 : this.rightsSmod.hashCode();
        int rightsSPremiumHash = this.rightsSPremium == null ? 0 : this.rightsSPremium.hashCode();
        int rightsHashHash = this.rightsHash == null ? 0 : this.rightsHash.hashCode();
        int unseenHash = this.unseen == null ? 0 : this.unseen.hashCode();
        int rightsDownloadAlcHash = this.rightsDownloadAlc == null ? 0 : this.rightsDownloadAlc.hashCode();
        int rightsDateStartPremiumHash = this.rightsDateStartPremium == null ? 0 : this.rightsDateStartPremium.hashCode();
        int rightsDateStartHash = this.rightsDateStart == null ? 0 : this.rightsDateStart.hashCode();
        int rightsStatusHash = this.rightsStatus == null ? 0 : this.rightsStatus.hashCode();
        int trackPositionUnusedHash = this.trackPositionUnused == null ? 0 : this.trackPositionUnused.hashCode();
        int rightsSPremiumUnusedHash = this.rightsSPremiumUnused == null ? 0 : this.rightsSPremiumUnused.hashCode();
        int unseenFlagHash = this.unseenFlag == null ? 0 : this.unseenFlag.hashCode();
        int versionLabelHash = this.versionLabel == null ? 0 : this.versionLabel.hashCode();
        int fallbackIdValueHash = this.fallbackIdValue == null ? 0 : this.fallbackIdValue.hashCode();

        // Maps TRUE to 1 and both FALSE and null to 0, unlike the wrapper's own hashCode. That is
        // allowed because it only makes unequal tracks collide; it never gives equal ones
        // different hashes.
        int favouriteHash = 0;
        if (Boolean.TRUE.equals(this.favourite)) {
            favouriteHash = 1;
        }

        // The order of this fold sets the result, so adding or reordering a term changes every
        // stored hash. Products overflow int and wrap silently under Java arithmetic, which the
        // hash depends on, so the result can be negative.
        return ((((((((((((((((((((((((((((((((((((((((idHash * 0x1F + titleHash) * 0x1F + titleShortHash)
                * 0x1F + linkHash) * 0x1F + shareHash) * 0x1F + durationHash) * 0x1F + rankHash)
                * 0x1F + diskNumberHash) * 0x1F + trackPositionHash) * 0x1F + explicitLyricsHash)
                * 0x1F + previewHash) * 0x1F + isrcHash) * 0x1F + releaseDateHash) * 0x1F + bpmHash)
                * 0x1F + gainHash) * 0x1F + md5OriginHash) * 0x1F + md5ImageHash) * 0x1F + mediaVersionHash)
                * 0x1F + filesizeAac96Hash) * 0x1F + filesize64Hash) * 0x1F + filesize128Hash)
                * 0x1F + filesize320Hash) * 0x1F + filesizeMiscHash) * 0x1F + lyricsIdHash)
                * 0x1F + artistIdHash) * 0x1F + artistNameHash) * 0x1F + artistRadioHash)
                * 0x1F + rightsSmodHash) * 0x1F + rightsSPremiumHash) * 0x1F + rightsHashHash)
                * 0x1F + unseenHash) * 0x1F + rightsDownloadAlcHash) * 0x1F + rightsDateStartPremiumHash)
                * 0x1F + rightsDateStartHash) * 0x1F + rightsStatusHash) * 0x1F + trackPositionUnusedHash)
                * 0x1F + rightsSPremiumUnusedHash) * 0x1F + unseenFlagHash) * 0x1F + versionLabelHash)
                * 0x1F + fallbackIdValueHash) * 0x1F + this.rightsHashValue) * 0x1F + favouriteHash;
    }

    /**
     * Compares every field. The cheap primitive rightsHashValue goes first, then favourite, then
     * the object fields with null-aware checks, returning false at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference skips all checks and falls through to the final true.
        if (this != other) {
            // Uses getClass rather than instanceof, so an instance of any subclass never equals a
            // plain Track, even with identical fields. This keeps equals symmetric.
            if (other == null || this.getClass() != other.getClass()) {
                return false;
            }

            Track track = (Track) other;
            // rightsHashValue is primitive, so it is compared with != and needs no null check.
            if (this.rightsHashValue != track.rightsHashValue) {
                return false;
            }

            // Each check here and below treats two nulls as equal and null against a value as
            // different. So a favourite of null and one of Boolean.FALSE make two tracks unequal.
            if (this.favourite != null ? !this.favourite.equals(track.favourite) : track.favourite != null) {
                return false;
            }

            if (this.id != null ? !this.id.equals(track.id) : track.id != null) {
                return false;
            }

            if (this.title != null ? !this.title.equals(track.title) : track.title != null) {
                return false;
            }

            if (this.titleShort != null ? !this.titleShort.equals(track.titleShort) : track.titleShort != null) {
                return false;
            }

            if (this.link != null ? !this.link.equals(track.link) : track.link != null) {
                return false;
            }

            if (this.share != null ? !this.share.equals(track.share) : track.share != null) {
                return false;
            }

            if (this.duration != null ? !this.duration.equals(track.duration) : track.duration != null) {
                return false;
            }

            if (this.rank != null ? !this.rank.equals(track.rank) : track.rank != null) {
                return false;
            }

            if (this.diskNumber != null ? !this.diskNumber.equals(track.diskNumber) : track.diskNumber != null) {
                return false;
            }

            if (this.trackPosition != null ? !this.trackPosition.equals(track.trackPosition) : track.trackPosition != null) {
                return false;
            }

            if (this.explicitLyrics != null ? !this.explicitLyrics.equals(track.explicitLyrics) : track.explicitLyrics != null) {
                return false;
            }

            if (this.preview != null ? !this.preview.equals(track.preview) : track.preview != null) {
                return false;
            }

            if (this.isrc != null ? !this.isrc.equals(track.isrc) : track.isrc != null) {
                return false;
            }

            if (this.releaseDate != null ? !this.releaseDate.equals(track.releaseDate) : track.releaseDate != null) {
                return false;
            }

            // bpm and gain are Float, whose equals compares bit patterns: two NaN values match,
            // while 0.0f and -0.0f do not. Float.hashCode follows the same rule, which keeps
            // hashCode consistent.
            if (this.bpm != null ? !this.bpm.equals(track.bpm) : track.bpm != null) {
                return false;
            }

            if (this.gain != null ? !this.gain.equals(track.gain) : track.gain != null) {
                return false;
            }

            if (this.md5Origin != null ? !this.md5Origin.equals(track.md5Origin) : track.md5Origin != null) {
                return false;
            }

            if (this.md5Image != null ? !this.md5Image.equals(track.md5Image) : track.md5Image != null) {
                return false;
            }

            if (this.mediaVersion != null ? !this.mediaVersion.equals(track.mediaVersion) : track.mediaVersion != null) {
                return false;
            }

            if (this.filesizeAac96 != null ? !this.filesizeAac96.equals(track.filesizeAac96) : track.filesizeAac96 != null) {
                return false;
            }

            if (this.filesize64 != null ? !this.filesize64.equals(track.filesize64) : track.filesize64 != null) {
                return false;
            }

            if (this.filesize128 != null ? !this.filesize128.equals(track.filesize128) : track.filesize128 != null) {
                return false;
            }

            if (this.filesize320 != null ? !this.filesize320.equals(track.filesize320) : track.filesize320 != null) {
                return false;
            }

            if (this.filesizeMisc != null ? !this.filesizeMisc.equals(track.filesizeMisc) : track.filesizeMisc != null) {
                return false;
            }

            if (this.lyricsId != null ? !this.lyricsId.equals(track.lyricsId) : track.lyricsId != null) {
                return false;
            }

            if (this.artistId != null ? !this.artistId.equals(track.artistId) : track.artistId != null) {
                return false;
            }

            if (this.artistName != null ? !this.artistName.equals(track.artistName) : track.artistName != null) {
                return false;
            }

            if (this.artistRadio != null ? !this.artistRadio.equals(track.artistRadio) : track.artistRadio != null) {
                return false;
            }

            if (this.rightsSmod != null ? !this.rightsSmod.equals(track.rightsSmod) : track.rightsSmod != null) {
                return false;
            }

            if (this.rightsSPremium != null ? !this.rightsSPremium.equals(track.rightsSPremium) : track.rightsSPremium != null) {
                return false;
            }

            if (this.rightsHash != null ? !this.rightsHash.equals(track.rightsHash) : track.rightsHash != null) {
                return false;
            }

            if (this.unseen != null ? !this.unseen.equals(track.unseen) : track.unseen != null) {
                return false;
            }

            if (this.rightsDownloadAlc != null ? !this.rightsDownloadAlc.equals(track.rightsDownloadAlc) : track.rightsDownloadAlc != null) {
                return false;
            }

            if (this.rightsDateStartPremium != null ? !this.rightsDateStartPremium.equals(track.rightsDateStartPremium) : track.rightsDateStartPremium != null) {
                return false;
            }

            if (this.rightsDateStart != null ? !this.rightsDateStart.equals(track.rightsDateStart) : track.rightsDateStart != null) {
                return false;
            }

            if (this.rightsStatus != null ? !this.rightsStatus.equals(track.rightsStatus) : track.rightsStatus != null) {
                return false;
            }

            if (this.trackPositionUnused != null ? !this.trackPositionUnused.equals(track.trackPositionUnused) : track.trackPositionUnused != null) {
                return false;
            }

            if (this.rightsSPremiumUnused != null ? !this.rightsSPremiumUnused.equals(track.rightsSPremiumUnused) : track.rightsSPremiumUnused != null) {
                return false;
            }

            if (this.unseenFlag != null ? !this.unseenFlag.equals(track.unseenFlag) : track.unseenFlag != null) {
                return false;
            }

            if (this.fallbackIdValue != null ? !this.fallbackIdValue.equals(track.fallbackIdValue) : track.fallbackIdValue != null) {
                return false;
            }

            // versionLabel is checked last, so its equals result is returned directly instead of
            // falling through.
            if (this.versionLabel != null) {
                return this.versionLabel.equals(track.versionLabel);
            }

            // Reached only when this versionLabel is null. The other track must also hold null for
            // the two to be equal.
            if (track.versionLabel != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a debug string where each label is fixed text that does not always match the field it
     * shows: mAlbumId shows rightsSmod, mAlbumTitle shows rightsSPremium, mRightsStreamAds shows
     * rightsHash, mRightsStreamSub shows unseen and mRightsSMOD shows trackPositionUnused. Follow
     * the concatenation, not the label, when reading a logged value back to its field.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null' while a null number prints as null.
        String result = "Track{mId=\'" + this.id + '\'' + ", mTitle=\'" + this.title + '\'' + ", " +
                "mTitleShort=\'" + this.titleShort + '\'' + ", mLink=\'" + this.link + '\'' + ", mS" +
                "hare=\'" + this.share + '\'' + ", mDuration=" + this.duration + ", mRank=" + this.rank + "" +
                ", mDiskNumber=" + this.diskNumber + ", mTrackPosition=" + this.trackPosition + ", mExplici" +
                "tLyrics=" + this.explicitLyrics + ", mPreview=\'" + this.preview + '\'' + ", mISRC=\'" +
                this.isrc + '\'' + ", mReleaseDate=" + this.releaseDate + ", mBPM=" + this.bpm + ", mGain=" + this.gain + ", mMd5Origin=\'" +
                this.md5Origin + '\'' + ", mMd5Image=\'" + this.md5Image + '\'' + ", mMediaVersion=" + this.mediaVersion + ", mFilesizeAac96=" +
                this.filesizeAac96 + ", mFilesize64=" + this.filesize64 + ", mFilesize128=" + this.filesize128 +
                ", mFilesize320=" + this.filesize320 + ", mFilesizeMisc=" + this.filesizeMisc + ", mLyricsI" +
                "d=\'" + this.lyricsId + '\'' + ", mArtistId=\'" + this.artistId + '\'' + ", mArtist" +
                "Name=\'" + this.artistName + '\'' + ", mArtistRadio=" + this.artistRadio +
                ", mAlbumId=\'" + this.rightsSmod + '\'' + ", mAlbumTitle=\'" + this.rightsSPremium +
                '\'' + ", mRightsStreamAds=" + this.rightsHash + ", mRightsStreamSub=" + this.unseen +
                ", mRightsDownloadAlc=" + this.rightsDownloadAlc + ", mRightsDateStart=" + this.rightsDateStartPremium +
                ", mRightsDateStartPremium=" + this.rightsDateStart + ", mRightsStatus=" + "\'" + this.rightsStatus +
                '\'' + ", mRightsSMOD=\'" + this.trackPositionUnused + '\'' + ", mRightsSPremium=\'" +
                this.rightsSPremiumUnused + '\'' + ", mUnseen=" + this.unseenFlag + ", mVersion=\'" +
                this.versionLabel + '\'' + ", mFallbackId=\'" + this.fallbackIdValue + '\'' + ", mRightsHash=" + this.rightsHashValue + ", " +
                "mFavourite=" + this.favourite + '}';
        return result;
    }

    /**
     * Every field except artistRadio is public and written directly by callers. Nothing here
     * checks values or ranges, so any field may be null whenever it is read.
     */
    @Nullable public String id;
    @Nullable public String title;
    @Nullable public String titleShort;
    @Nullable public String link;
    @Nullable public String share;
    @Nullable public Long duration;
    @Nullable public Integer rank;
    @Nullable public Integer diskNumber;
    @Nullable public Integer trackPosition;
    @Nullable public Boolean explicitLyrics;
    @Nullable public String preview;
    @Nullable public String isrc;
    @Nullable public Long releaseDate;
    @Nullable public Float bpm;
    @Nullable public Float gain;
    @Nullable public String md5Origin;
    @Nullable public String md5Image;
    @Nullable public Integer mediaVersion;
    @Nullable public Long filesizeAac96;
    @Nullable public Long filesize64;
    @Nullable public Long filesize128;
    @Nullable public Long filesize320;
    @Nullable public Long filesizeMisc;
    @Nullable public String lyricsId;
    @Nullable public String artistId;
    @Nullable public String artistName;
    @Nullable public String rightsSmod;
    /**
     * Private with no accessor in this class. It still takes part in hashCode, equals and
     * toString.
     */
    @Nullable private Boolean artistRadio;
    @Nullable public Long rightsHash;
    @Nullable public Long unseen;
    @Nullable public Long rightsDownloadAlc;
    @Nullable public Long rightsDateStartPremium;
    @Nullable public Long rightsDateStart;
    @Nullable public String rightsStatus;
    @Nullable public String rightsSPremium;
    @Nullable public String rightsSPremiumUnused;
    @Nullable public String trackPositionUnused;
    @Nullable public Boolean unseenFlag;
    @Nullable public String versionLabel;
    @Nullable public String fallbackIdValue;
    /**
     * The only primitive among the data fields. It defaults to 0 and is compared first in equals.
     */
    public int rightsHashValue;
    /**
     * A three-state flag: null until setEnabled or a caller assigns it. isDownloaded and hashCode
     * treat null like false, while equals and toString keep null distinct.
     */
    @Nullable public Boolean favourite;

    // Hash over the track id and its rights fields, null values counting as 0.
    public static int hashOf(TrackData data) {
        // The nine getters are folded in this fixed order. Changing the order changes every
        // result, and so changes every value getId returns. Each getter is called twice, once for
        // the null check and once for the hash. When all nine return null the result is 0. When
        // only getName4 is non-null, with hash h, the result is h * 31^8 wrapped to int, for
        // example 1 * 852891037441 = 852891037441, which wraps to -1807454463.
        return ((((((((data.getName4() == null ? 0 : data.getName4().hashCode()) * 0x1F
                + (data.getBitrate() == null ? 0 : data.getBitrate().hashCode())) * 0x1F
                + (data.getSampleRate() == null ? 0 : data.getSampleRate().hashCode())) * 0x1F
                + (data.getSize() == null ? 0 : data.getSize().hashCode())) * 0x1F
                + (data.getBpm() == null ? 0 : data.getBpm().hashCode())) * 0x1F
                + (data.getYear() == null ? 0 : data.getYear().hashCode())) * 0x1F
                + (data.getComment() == null ? 0 : data.getComment().hashCode())) * 0x1F
                + (data.getSubtitle() == null ? 0 : data.getSubtitle().hashCode())) * 0x1F
                + (data.getCopyright() == null ? 0 : data.getCopyright().hashCode());
    }
}
