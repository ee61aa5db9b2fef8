package unnamed;

import android.support.annotation.NonNull;

/**
 * The home page's native ad section ("ads"): its native item is the large ad card
 * (LargeNativeAdPresenter) of the ad the home page's ad networks answered (AdCoordinator), which
 * the item carries as its extra.
 */
public final class NativeAdSection extends BaseSection {

    public NativeAdSection(@NonNull SectionBindListener clickListener, HomeSection section, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    final int getLayoutId(int position) {
        return R.layout.native_ad_large;
    }
}
