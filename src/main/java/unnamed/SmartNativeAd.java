/*
 * Data object for a native ad that Jackson fills from JSON, mapping each key named in
 * @JsonProperty onto a private field. toString gives a readable summary of the text, image, icon,
 * link and tag fields.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmartNativeAd {
    @JsonProperty ("title")
    private String mTitle;
    @JsonProperty ("descriptionOption")
    private String mDescription;
    @JsonProperty ("picture")
    private String mImageUrl;
    @JsonProperty ("labelOption")
    private String mCallToAction;
    /**
     * Read from iconOption by enum constant name, so the JSON text must match one of the lowercase
     * IconType names exactly.
     */
    @JsonProperty ("iconOption")
    private IconType mIconType;
    @JsonProperty ("urlTarget")
    private String mUrlTarget;
    @JsonProperty ("urlTargetDeeplink")
    private String mDeeplink;
    @JsonProperty ("urlTargetDeeplinkPixel")
    private String mDeeplinkClickPixel;
    @JsonProperty ("pixelsAgences")
    private String mAgencyPixels;
    @JsonProperty ("hashtagOption")
    private String mTags;
    /**
     * A missing blockAd key leaves the Java default of false.
     */
    @JsonProperty ("blockAd")
    private boolean mBlockAd;
    /**
     * Because the field is a primitive, it is 0 when advertisingType is missing and is never null.
     */
    @JsonProperty ("advertisingType")
    private @Nullable
    int mAdvertisementClaim;

    @Override
    public final String toString() {
        // The deeplink, pixel, blockAd and advertisingType fields are left out. mIconType may be
        // null here when the iconOption field is absent.
        return "SmartNativeAd{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mCallToAction='" + mCallToAction + '\'' +
                ", mIconTypeName='" + (mIconType == null ? null : mIconType.name()) + '\'' +
                ", mUrlTarget='" + mUrlTarget + '\'' +
                ", mAgencyPixels='" + mAgencyPixels + '\'' +
                ", mTags='" + mTags + '\'' +
                '}';
    }

    public enum IconType {
        none,
        playMusic,
        playVideo,
        link
    }
}
