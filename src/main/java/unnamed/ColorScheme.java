/*
 * Resolves a named color theme into concrete color ints read from app resources, plus the matching
 * icon and badge drawable ids. The constructor accepts seven theme names; an empty or unknown name
 * falls back to the normal theme, and the stored styleName is always one of the seven, which
 * getIconRes and getBadgeRes switch on. Divider and icon colors are the same for every theme. All
 * lookups go through the static DZMidlet.instance context, so it must exist before a scheme is
 * built.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

public final class ColorScheme {

    @ColorInt
    public final int primaryColor;
    @ColorInt
    public final int secondaryColor;
    @ColorInt
    public final int tertiaryColor;
    @ColorInt
    public final int accentColor;
    @ColorInt
    public final int textColor;
    @ColorInt
    public final int dividerColor;
    @ColorInt
    public final int iconColor;
    /**
     * Never null after construction: empty and unrecognized names are stored as "normal", so the
     * switches below cannot receive null.
     */
    private final String styleName;

    public ColorScheme(@Nullable final String styleName) {
        // Colors are read eagerly here, so each ColorScheme holds fixed ints and does not follow
        // later resource or configuration changes.
        final Context context = DZMidlet.instance;
        // TextUtils.isEmpty treats null and "" alike, so both take this branch; it uses the normal
        // colors except textColor, which comes from a different resource than the unknown-name and
        // "normal" cases.
        if (TextUtils.isEmpty(styleName)) {

            this.primaryColor = ContextCompat.getColor(context, 2131558432);
            this.secondaryColor = ContextCompat.getColor(context, 2131558434);
            this.tertiaryColor = ContextCompat.getColor(context, 2131558436);
            this.accentColor = ContextCompat.getColor(context, 2131558439);
            this.textColor = ContextCompat.getColor(context, 2131558430);
            this.styleName = "normal";
        } else {
            final boolean validThemeName;
            // First pass only checks membership in the seven known names; String switches are
            // case-sensitive, so "Blue" counts as unknown.
            switch (styleName) {
                case "blue":
                case "grey":
                case "green":
                case "orange":
                case "purple":
                case "darkblue":
                case "normal":

                    validThemeName = true;
                    break;
                default:
                    validThemeName = false;
                    break;
            }

            // Unknown names, for example "red", get the normal colors and are stored as "normal".
            if (!validThemeName) {
                this.primaryColor = ContextCompat.getColor(context, 2131558432);
                this.secondaryColor = ContextCompat.getColor(context, 2131558434);
                this.tertiaryColor = ContextCompat.getColor(context, 2131558436);
                this.accentColor = ContextCompat.getColor(context, 2131558439);
                this.textColor = ContextCompat.getColor(context, 2131558435);
                this.styleName = "normal";
            } else {
                // Second pass assigns the five per-theme colors; because every final field must be
                // assigned on every path, each case sets all five plus styleName.
                switch (styleName) {
                    case "darkblue":
                        this.primaryColor = ContextCompat.getColor(context, 2131558421);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558423);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558425);
                        this.accentColor = ContextCompat.getColor(context, 2131558428);
                        this.textColor = ContextCompat.getColor(context, 2131558424);
                        this.styleName = styleName;
                        break;
                    case "blue":
                        this.primaryColor = ContextCompat.getColor(context, 2131558413);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558415);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558417);
                        this.accentColor = ContextCompat.getColor(context, 2131558420);
                        this.textColor = ContextCompat.getColor(context, 2131558416);
                        this.styleName = styleName;
                        break;
                    case "orange":
                        this.primaryColor = ContextCompat.getColor(context, 2131558457);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558459);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558461);
                        this.accentColor = ContextCompat.getColor(context, 2131558464);
                        this.textColor = ContextCompat.getColor(context, 2131558460);
                        this.styleName = styleName;
                        break;
                    case "green":
                        this.primaryColor = ContextCompat.getColor(context, 2131558441);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558443);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558445);
                        this.accentColor = ContextCompat.getColor(context, 2131558448);
                        this.textColor = ContextCompat.getColor(context, 2131558444);
                        this.styleName = styleName;
                        break;
                    case "grey":
                        this.primaryColor = ContextCompat.getColor(context, 2131558449);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558451);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558453);
                        this.accentColor = ContextCompat.getColor(context, 2131558456);
                        this.textColor = ContextCompat.getColor(context, 2131558452);
                        this.styleName = styleName;
                        break;
                    case "purple":
                        this.primaryColor = ContextCompat.getColor(context, 2131558465);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558467);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558469);
                        this.accentColor = ContextCompat.getColor(context, 2131558472);
                        this.textColor = ContextCompat.getColor(context, 2131558468);
                        this.styleName = styleName;
                        break;
                    // Only "normal" arrives here because unknown names took the branch above; the
                    // default label is still needed for Java's definite-assignment check on the
                    // final fields.
                    case "normal":
                    default:
                        this.primaryColor = ContextCompat.getColor(context, 2131558432);
                        this.secondaryColor = ContextCompat.getColor(context, 2131558434);
                        this.tertiaryColor = ContextCompat.getColor(context, 2131558436);
                        this.accentColor = ContextCompat.getColor(context, 2131558439);
                        this.textColor = ContextCompat.getColor(context, 2131558435);
                        this.styleName = "normal";
                        break;
                }
            }
        }

        // Set after all branches because every theme shares these two colors.
        this.dividerColor = ContextCompat.getColor(context, 2131558431);
        this.iconColor = ContextCompat.getColor(context, 2131558429);
    }

    @DrawableRes
    public final int getIconRes() {
        // Maps each theme to its icon drawable, with "normal" falling to default; adding a theme
        // means adding it to the constructor's two switches and to both drawable switches.
        switch (this.styleName) {
            case "darkblue":
                return 2130838281;
            case "orange":
                return 2130838285;
            case "green":
                return 2130838283;
            case "purple":
                return 2130838286;
            case "grey":
                return 2130838284;
            case "blue":
                return 2130838280;
            default:
                return 2130838282;
        }
    }

    @DrawableRes
    public final int getBadgeRes() {
        // Same theme-to-drawable mapping as getIconRes but for the badge; both switches must list
        // the same names to stay in step.
        switch (this.styleName) {
            case "blue":
                return 2130838287;
            case "orange":
                return 2130838292;
            case "purple":
                return 2130838293;
            case "grey":
                return 2130838291;
            case "green":
                return 2130838290;
            case "darkblue":
                return 2130838288;
            default:
                return 2130838289;
        }
    }
}
