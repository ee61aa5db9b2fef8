package unnamed;

import android.support.annotation.Nullable;

public final class RadioSettings extends PlaybackStringConfig {

    @Override
    @Nullable
    public final CharSequence getCtaPlayTitle(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        CharSequence name = super.getCtaPlayTitle(page, isMod);
        // The fallback applies only when no config was loaded.
        if (name == null) {
            name = FormattedText.of("action.play");
        }

        return name;
    }

}
