/*
 * Adapts a Smart AdServer native ad element to AdResponse, passing text, images and view
 * registration straight through. It reads two keys of the element's extra parameters map to choose
 * the label and to flag no-ad responses.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.smartadserver.android.library.model.SASNativeAdElement;

public final class SmartAdServerNativeAd implements AdResponse {
    @NonNull
    private final SASNativeAdElement nativeAd;

    public SmartAdServerNativeAd(@NonNull SASNativeAdElement pNativeAd) {
        nativeAd = pNativeAd;
    }

    @Override
    public final String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public final void registerView(View param) {
        nativeAd.registerView(param);
    }

    @Override
    public final String getBody() {
        return nativeAd.getBody();
    }

    @Override
    public final String getCallToAction() {
        return nativeAd.getCalltoAction();
    }

    @Override
    public final String getCoverUrl() {
        // Null when the element has no cover image; getIconUrl does the same for the icon.
        return nativeAd.getCoverImage() != null ? nativeAd.getCoverImage().getUrl() : null;
    }

    @Override
    public final String getIconUrl() {
        return nativeAd.getIcon() != null ? nativeAd.getIcon().getUrl() : null;
    }

    @Override
    public final String getSponsoredLabel() {
        String sponsoredLabel = null;
        // Computed up front and used whenever advertising_type is missing, is not a String, or
        // holds any value other than sponsored; for example, a value of native gives this
        // advertising label.
        String advertisingLabel = FormattedText.of("title.advertising.uppercase").toString();
        if (nativeAd.getExtraParameters() != null) {
            Object advertisingType = nativeAd.getExtraParameters().get("advertising_type");
            if ((advertisingType instanceof String) && advertisingType.equals("sponsored")) {
                sponsoredLabel = FormattedText.of("title.sponsored.uppercase").toString();
            }
        }
        return sponsoredLabel != null ? sponsoredLabel : advertisingLabel;
    }

    @Override
    public final boolean isNoAd() {
        if (nativeAd.getExtraParameters() == null) {
            return false;
        }
        Object noAd = nativeAd.getExtraParameters().get("no_ad");
        // Only a Boolean no_ad value counts: a missing map, a missing key or a string such as true
        // gives false.
        return noAd instanceof Boolean ? (Boolean) noAd : false;
    }
}
