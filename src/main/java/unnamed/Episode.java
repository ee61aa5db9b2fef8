/*
 * Plain record of an episode's nineteen nullable fields, filled row by row by EpisodeCursorReader
 * and read through getters that return the fields unchanged. Six fields have no getter and are
 * reached only as public fields: mAvailable, mLink, mShare, mMd532, mMd564 and mType. equals and
 * hashCode use all nineteen fields, so changing any public field after the episode is placed in a
 * hash-based collection changes its hash.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Every field starts as null, so a new Episode equals any other new Episode and has hash 0.
 */
public class Episode implements StringIdentifiable {
    @Nullable
    public String mId;
    @Nullable
    public String mTitle;
    @Nullable
    public String mDescription;
    /**
     * The Boolean wrapper keeps three states: null is not FALSE, and equals treats an episode with
     * null here as different from one with FALSE.
     */
    @Nullable
    public Boolean mAvailable;
    /**
     * Stored as a Long so that an absent value stays null rather than becoming 0. This class does
     * not fix the unit of the number.
     */
    @Nullable
    public Long mReleaseDate;
    @Nullable
    public Long mDuration;
    @Nullable
    public String mLink;
    @Nullable
    public String mShare;
    @Nullable
    public String mPicture;
    @Nullable
    public String mMd5Origin;
    @Nullable
    public String mMd532;
    @Nullable
    public String mMd564;
    @Nullable
    public Long mFileSize32;
    @Nullable
    public Long mFileSize64;
    @Nullable
    public String mPodcastId;
    @Nullable
    public String mPodcastTitle;
    @Nullable
    public String mType;
    @Nullable
    public String mExternalUrl;
    /**
     * A Boolean wrapper like mAvailable, so null, TRUE and FALSE are three distinct values for
     * both equality and hashing.
     */
    @Nullable
    public Boolean mDirectStreaming;

    /**
     * Returns mId as this object's identity. It may be null, as it is for a freshly constructed
     * episode.
     */
    @Override
    @Nullable
    public final String getId2() {
        return this.mId;
    }

    /**
     * These getters apply no defaults, so callers must handle null for every one of them.
     */
    @Override
    @Nullable
    public final String getTitle() {
        return this.mTitle;
    }

    @Override
    @Nullable
    public final String getPicture() {
        return this.mPicture;
    }

    @Override
    @Nullable
    public final String getDescription() {
        return this.mDescription;
    }

    @Override
    @Nullable
    public final Long getReleaseDate() {
        return this.mReleaseDate;
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return this.mDuration;
    }

    @Override
    @Nullable
    public final String getPodcastId() {
        return this.mPodcastId;
    }

    @Override
    @Nullable
    public final String getPodcastTitle() {
        return this.mPodcastTitle;
    }

    @Override
    @Nullable
    public final String getMd5Origin() {
        return this.mMd5Origin;
    }

    @Override
    @Nullable
    public final Long getFileSize32() {
        return this.mFileSize32;
    }

    @Override
    @Nullable
    public final Long getFileSize64() {
        return this.mFileSize64;
    }

    @Override
    @Nullable
    public final String getExternalUrl() {
        return this.mExternalUrl;
    }

    @Override
    @Nullable
    public final Boolean getDirectStreaming() {
        return this.mDirectStreaming;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a plain Episode, even
        // when all fields are identical.
        if (o == null || getClass() != o.getClass()) return false;

        Episode episode = (Episode) o;

        // Each field is compared null-safely. Two nulls match, null against a value does not, and
        // otherwise the field's own equals decides.
        if (mId != null ? !mId.equals(episode.mId) : episode.mId != null)
            return false;
        if (mTitle != null ? !mTitle.equals(episode.mTitle) : episode.mTitle != null)
            return false;
        if (mDescription != null ? !mDescription.equals(episode.mDescription) : episode.mDescription != null)
            return false;
        if (mAvailable != null ? !mAvailable.equals(episode.mAvailable) : episode.mAvailable != null)
            return false;
        if (mReleaseDate != null ? !mReleaseDate.equals(episode.mReleaseDate) : episode.mReleaseDate != null)
            return false;
        if (mDuration != null ? !mDuration.equals(episode.mDuration) : episode.mDuration != null)
            return false;
        if (mLink != null ? !mLink.equals(episode.mLink) : episode.mLink != null)
            return false;
        if (mShare != null ? !mShare.equals(episode.mShare) : episode.mShare != null)
            return false;
        if (mPicture != null ? !mPicture.equals(episode.mPicture) : episode.mPicture != null)
            return false;
        if (mMd5Origin != null ? !mMd5Origin.equals(episode.mMd5Origin) : episode.mMd5Origin != null)
            return false;
        if (mMd532 != null ? !mMd532.equals(episode.mMd532) : episode.mMd532 != null)
            return false;
        if (mMd564 != null ? !mMd564.equals(episode.mMd564) : episode.mMd564 != null)
            return false;
        if (mFileSize32 != null ? !mFileSize32.equals(episode.mFileSize32) : episode.mFileSize32 != null)
            return false;
        if (mFileSize64 != null ? !mFileSize64.equals(episode.mFileSize64) : episode.mFileSize64 != null)
            return false;
        if (mPodcastId != null ? !mPodcastId.equals(episode.mPodcastId) : episode.mPodcastId != null)
            return false;
        if (mPodcastTitle != null ? !mPodcastTitle.equals(episode.mPodcastTitle) : episode.mPodcastTitle != null)
            return false;
        if (mType != null ? !mType.equals(episode.mType) : episode.mType != null)
            return false;
        if (mExternalUrl != null ? !mExternalUrl.equals(episode.mExternalUrl) : episode.mExternalUrl != null)
            return false;
        //noinspection RedundantIfStatement
        if (mDirectStreaming != null ? !mDirectStreaming.equals(episode.mDirectStreaming) : episode.mDirectStreaming != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same nineteen fields as equals, in the same order, with each null counting
        // as 0 and int overflow wrapping. Boolean fields add 1231 for TRUE and 1237 for FALSE, and
        // Long fields fold their high and low halves. For example, an episode with only mId set to
        // "a" starts at 97, and that value is then multiplied by 31 eighteen times, wrapping as an
        // int.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mAvailable != null ? mAvailable.hashCode() : 0);
        result = 31 * result + (mReleaseDate != null ? mReleaseDate.hashCode() : 0);
        result = 31 * result + (mDuration != null ? mDuration.hashCode() : 0);
        result = 31 * result + (mLink != null ? mLink.hashCode() : 0);
        result = 31 * result + (mShare != null ? mShare.hashCode() : 0);
        result = 31 * result + (mPicture != null ? mPicture.hashCode() : 0);
        result = 31 * result + (mMd5Origin != null ? mMd5Origin.hashCode() : 0);
        result = 31 * result + (mMd532 != null ? mMd532.hashCode() : 0);
        result = 31 * result + (mMd564 != null ? mMd564.hashCode() : 0);
        result = 31 * result + (mFileSize32 != null ? mFileSize32.hashCode() : 0);
        result = 31 * result + (mFileSize64 != null ? mFileSize64.hashCode() : 0);
        result = 31 * result + (mPodcastId != null ? mPodcastId.hashCode() : 0);
        result = 31 * result + (mPodcastTitle != null ? mPodcastTitle.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mExternalUrl != null ? mExternalUrl.hashCode() : 0);
        result = 31 * result + (mDirectStreaming != null ? mDirectStreaming.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields, including the six without getters. Null fields appear as the
        // text null, inside quotes for the String fields and for mDirectStreaming.
        return "Episode{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mAvailable=" + mAvailable +
                ", mReleaseDate=" + mReleaseDate +
                ", mDuration=" + mDuration +
                ", mLink='" + mLink + '\'' +
                ", mShare='" + mShare + '\'' +
                ", mPicture='" + mPicture + '\'' +
                ", mMd5Origin='" + mMd5Origin + '\'' +
                ", mMd532='" + mMd532 + '\'' +
                ", mMd564='" + mMd564 + '\'' +
                ", mFileSize32=" + mFileSize32 +
                ", mFileSize64=" + mFileSize64 +
                ", mPodcastId='" + mPodcastId + '\'' +
                ", mPodcastTitle='" + mPodcastTitle + '\'' +
                ", mType='" + mType + '\'' +
                ", mExternalUrl='" + mExternalUrl + '\'' +
                ", mDirectStreaming='" + mDirectStreaming + '\'' +
                '}';
    }
}
