package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Link to the offer (".../offer?payment_origin=<code>", a {@link PaymentOrigin} code), e.g. from a
 * tap on the claim of an ad: the web payment page for that origin, like
 * {@link AppStartup#openPaymentPage}. It opens only when the user's licence allows a purchase;
 * otherwise the link opens the home screen.
 */
public final class OfferDeepLink extends DeepLink {

    OfferDeepLink(@NonNull String uri) {
        super(uri);
    }

    @NonNull
    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull ProviderRequest screens) {
        if (SessionManager2.getLicence().canPurchase) {
            // The payment page of AppStartup.openPaymentPage, with the session and the origin.
            final String url = String.format("%s?sid=%s&origin=%s", "https://m.streamer.example/payment/",
                    LoginManager.sessionId, params.get("payment_origin"));
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        return super.createIntent(context, screens);
    }

    public static final class Builder extends DeepLink.Builder {
        private final int origin;

        /**
         * @param origin the code of the payment origin ({@link PaymentOrigin#getCode()}).
         */
        public Builder(int origin) {
            super("offer", null);
            this.origin = origin;
        }

        @NonNull
        @Override
        public OfferDeepLink build() {
            return new OfferDeepLink(Uri.parse(buildUri()).buildUpon()
                    .appendQueryParameter("payment_origin", String.valueOf(origin)).build().toString());
        }
    }
}
