/*
 * Holds one audio ad that Jackson reads from JSON under the audioAds root, ignoring unknown
 * properties, and that Android components pass to each other as a Parcelable. All ten fields are
 * strings. Two getters derive their values instead of returning the field: getCoverUrl hides
 * covers whose URL ends in gif, and getDuration reads a number out of the duration string. The
 * parcel constructor must read the fields in exactly the order writeToParcel writes them, which is
 * not the declaration order.
 */
package com.garlemex.core.data.model.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import unnamed.DebugLog;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
@JsonRootName("audioAds")
public class AudioAd implements Parcelable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("audioUrlContent")
    private String mAudioUrl;

    @JsonProperty("bannerUrlContent")
    private String mCoverUrl;

    @JsonProperty("audioDuration")
    private String mDuration; // colon-separated string, only the last part is read

    @JsonProperty("audioText")
    private String mTitle;

    @JsonProperty("clickCommand")
    private String mTrackingCommandUrl;

    @JsonProperty("redirectUrl")
    private String mRedirectUrl;

    @JsonProperty("deeplinkUrl")
    private String mDeeplinkUrl;

    @JsonProperty("smartImpCountPixel")
    private String mPixelCountUrl;

    @JsonProperty("pixelAgence")
    private String mPixelAgenceUrl;

    public String getAudioUrl() {
        return mAudioUrl;
    }

    /**
     * Returns the cover's url, or null if it points to a gif.
     */
    @Nullable
    public String getCoverUrl() {
        // The test is a case-sensitive check on the ending only. "x.gif" is rejected, while
        // "x.GIF" and "x.gif?v=1" are returned unchanged.
        if (mCoverUrl == null || !mCoverUrl.endsWith("gif")) {
            return mCoverUrl;
        } else {
            new StringBuilder("Error: the ad is trying to load a gif as a cover!\nCover url = ").append(mCoverUrl);
            DebugLog.logWarning();
            return null;
        }
    }

    public String getDeeplinkUrl() {
        return mDeeplinkUrl;
    }

    public int getDuration() {
        // A null or empty value gives 0 here, before Integer.parseInt could fail on it.
        if (mDuration == null || mDuration.isEmpty()) {
            return 0;
        }
        // For "01:30" the split gives ["01", "30"] and 30 is returned. A value with no colon is
        // parsed whole, and a non-numeric last part makes Integer.parseInt throw
        // NumberFormatException.
        String[] split = mDuration.split("\\:");
        return Integer.parseInt(split[split.length - 1]);
    }

    public String getId() {
        return mId;
    }

    public String getPixelAgenceUrl() {
        return mPixelAgenceUrl;
    }

    public String getPixelCountUrl() {
        return mPixelCountUrl;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTrackingCommandUrl() {
        return mTrackingCommandUrl;
    }

    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        mDeeplinkUrl = deeplinkUrl;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPixelAgenceUrl(String pixelAgenceUrl) {
        mPixelAgenceUrl = pixelAgenceUrl;
    }

    public void setPixelCountUrl(String pixelCountUrl) {
        mPixelCountUrl = pixelCountUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTrackingCommandUrl(String trackingCommandUrl) {
        mTrackingCommandUrl = trackingCommandUrl;
    }

    @Override
    public String toString() {
        return "AudioAd{" +
                "mId='" + mId + '\'' +
                ", mAudioUrl='" + mAudioUrl + '\'' +
                ", mCoverUrl='" + mCoverUrl + '\'' +
                ", mDuration=" + mDuration +
                ", mTitle='" + mTitle + '\'' +
                ", mTrackingCommandUrl='" + mTrackingCommandUrl + '\'' +
                ", mRedirectUrl='" + mRedirectUrl + '\'' +
                ", mDeeplinkUrl='" + mDeeplinkUrl + '\'' +
                ", mPixelCountUrl='" + mPixelCountUrl + '\'' +
                ", mPixelAgenceUrl='" + mPixelAgenceUrl + '\'' +
                '}';
    }

    /* -- Parcelable methods -- */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: id, cover, audio, duration, title, tracking,
        // redirect, pixel agence, deeplink, pixel count. AudioAd(Parcel) reads the same sequence,
        // so adding or moving a field means changing both together.
        dest.writeString(mId);
        dest.writeString(mCoverUrl);
        dest.writeString(mAudioUrl);
        dest.writeString(mDuration);
        dest.writeString(mTitle);
        dest.writeString(mTrackingCommandUrl);
        dest.writeString(mRedirectUrl);
        dest.writeString(mPixelAgenceUrl);
        dest.writeString(mDeeplinkUrl);
        dest.writeString(mPixelCountUrl);
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public AudioAd() {
        // Do nothing.
    }

    protected AudioAd(Parcel in) {
        mId = in.readString();
        mCoverUrl = in.readString();
        mAudioUrl = in.readString();
        mDuration = in.readString();
        mTitle = in.readString();
        mTrackingCommandUrl = in.readString();
        mRedirectUrl = in.readString();
        mPixelAgenceUrl = in.readString();
        mDeeplinkUrl = in.readString();
        mPixelCountUrl = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcelable mechanism looks up to rebuild AudioAd
     * objects and arrays from a parcel.
     */
    public static final Creator<AudioAd> CREATOR = new Creator<AudioAd>() {
        @Override
        public AudioAd createFromParcel(Parcel source) {
            return new AudioAd(source);
        }

        @Override
        public AudioAd[] newArray(int size) {
            return new AudioAd[size];
        }
    };
}
