/*
 * Gives the album screen's play-button title: the configured cta_play string, or a formatted
 * fallback picked by isMod when the parent returns null.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class AlbumSettings extends PlaybackStringConfig {

    @Override
    @Nullable
    public final CharSequence getCtaPlayTitle(AnalyticsConstants.AnalyticsCategory page, boolean isMod) {
        CharSequence name = super.getCtaPlayTitle(page, isMod);

        // Null only when no config object is loaded for this mode; a missing cta_play key gives
        // optString's empty string, which is returned unchanged.
        if (name == null) {
            if (isMod) {
                name = FormattedText.of("action.play");
            } else {
                name = FormattedText.of("title.shuffleplay");
            }
        }

        return name;
    }

}
