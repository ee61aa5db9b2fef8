/*
 * Adapts a Facebook native ad object to AdResponse by delegating each text getter and view
 * registration to the wrapped object. It never reports a missing ad.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.ads.m;

public final class FacebookNativeAd implements AdResponse {
    @NonNull
    private final m nativeAd;

    public FacebookNativeAd(@NonNull m ad) {
        nativeAd = ad;
    }

    @Override
    public final String getTitle() {
        return nativeAd.f();
    }

    @Override
    public final void registerView(View view) {
        nativeAd.a(view);
    }

    @Override
    public final String getBody() {
        return nativeAd.h();
    }

    @Override
    public final String getCallToAction() {
        return nativeAd.i();
    }

    @Override
    public final String getCoverUrl() {
        // Returns null when the wrapped accessor returns null instead of dereferencing it;
        // getIconUrl does the same.
        return nativeAd.e() != null ? nativeAd.e().a : null;
    }

    @Override
    public final String getIconUrl() {
        return nativeAd.d() != null ? nativeAd.d().a : null;
    }

    @Override
    public final String getSponsoredLabel() {
        // The label is always the localized advertising text, whatever the ad.
        return FormattedText.of("title.advertising.uppercase").toString();
    }

    @Override
    public final boolean isNoAd() {
        return false;
    }
}
