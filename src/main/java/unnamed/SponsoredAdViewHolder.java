/*
 * Binds one native ad item into a card row: cover image, sponsored label, title, body, social
 * context, icon and call-to-action text. It then hands the root view to the ad object and logs a
 * display event. Views are looked up under rootView on first use and cached, so a recycled holder
 * skips the lookups. Nothing is bound unless the ad object is present and its c() check returns
 * true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.m;

@Deprecated
public class SponsoredAdViewHolder extends BaseViewHolder<FacebookAdItem> {

    private static final String TAG = SponsoredAdViewHolder.class.getCanonicalName();

    TextView bodyView;
    TextView ctaButton;
    ImageView coverImageView;
    TextView sponsoredLabel;
    ImageView adIconView;

    TextView subtitleView;
    TextView socialContextView;

    public SponsoredAdViewHolder(View v) {
        super(v);
    }

    private TextView getSubtitleView() {
        if (subtitleView == null) {
            subtitleView = (TextView) rootView.findViewById(R.id.title);
        }
        return subtitleView;
    }

    private TextView getSocialContextView() {
        if (socialContextView == null) {
            socialContextView = (TextView) rootView.findViewById(R.id.social_context);
        }
        return socialContextView;
    }

    public final void bindAd(Context context, FacebookAdItem adItem) {
        DebugLog.trace();
        m fbNativeAd = adItem.facebookAd;
        // With a null ad or a false c() result, no view is touched, so a recycled row keeps
        // whatever an earlier ad put in it.
        if (fbNativeAd != null && fbNativeAd.c()) {

            //bind image
            if (coverImageView == null) {
                coverImageView = (ImageView) rootView.findViewById(R.id.sponsored_cover);
            }
            loadOrClear(context, fbNativeAd.d(), coverImageView);
            //bind sponsored label
            if (sponsoredLabel == null) {
                sponsoredLabel = (TextView) rootView.findViewById(R.id.sponsored_label);
            }
            sponsoredLabel.setText(FormattedText.of("title.sponsored.uppercase"));

            //bind title
            String title = fbNativeAd.j();
            // A null or empty title hides the view instead of showing blank text. The VISIBLE
            // branch is needed because a recycled row may have been hidden by an earlier ad.
            if (title == null || title.length() == 0) {
                getSubtitleView().setVisibility(View.GONE);
            } else {
                getSubtitleView().setText(title);
                getSubtitleView().setVisibility(View.VISIBLE);
            }

            //bind body
            if (bodyView == null) {
                bodyView = (TextView) rootView.findViewById(R.id.body);
            }
            String adBody = fbNativeAd.f();
            bodyView.setText(adBody);


            //bind social context
            String socialContext = fbNativeAd.h();
            // Same rule as the title: null or empty hides the view, and anything else shows it
            // again.
            if (socialContext == null || socialContext.length() == 0) {
                getSocialContextView().setVisibility(View.GONE);
            } else {
                getSocialContextView().setText(socialContext);
                getSocialContextView().setVisibility(View.VISIBLE);
            }

            //bind ad icon
            if (adIconView == null) {
                adIconView = (ImageView) rootView.findViewById(R.id.ad_icon);
            }
            loadOrClear(context, fbNativeAd.e(), adIconView);

            //bind call to action
            if (ctaButton == null) {
                ctaButton = (TextView) rootView.findViewById(R.id.ad_call_to_action);
            }
            ctaButton.setText(fbNativeAd.i());

            //hand the root view to the ad
            fbNativeAd.a(rootView);

            //log the ad display event
            AdsEventLog logstashEvent = new AdsEventLog(AdsEventLog.AdAction.display, AdsEventLog.AdType.card, AdsEventLog.AdServer.FB, AdsEventLog.AdStatus.OK);
            // Logged only on the bound branch, once per bindAd call, so rebinding the same row
            // logs again.
            BaseApplication.getApplicationComponent(context).getPlayerListener().log(logstashEvent);
        } else {
            DebugLog.trace();
        }
    }

    /**
     * The image loads only when both it and its a field are set. Otherwise the view is cleared, so a
     * recycled holder does not keep the previous ad's image.
     */
    private static void loadOrClear(Context context, m.a image, ImageView view) {
        if (image != null && image.a != null) {
            DrawableTypeRequest load = Glide.with(context).load(image.a);
            load.into(view);
        } else {
            // Glide.clear cancels any pending load into the view, so an older request cannot land
            // after the image is blanked.
            Glide.clear(view);
            view.setImageDrawable(null);
        }
    }


}
