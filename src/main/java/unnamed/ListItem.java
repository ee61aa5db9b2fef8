/*
 * Abstract row model for lists: text, icon, action and state flags, with getViewType choosing the
 * row kind.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public abstract class ListItem {
    @DrawableRes
    public int iconRes;

    @Nullable
    public ClickListener icon;

    @Nullable
    public CardPair action;

    public boolean highlighted;


    public abstract int getViewType();


    @Nullable
    public CharSequence title;

    /**
     * Rows start visible, enabled and unselected.
     */
    public boolean visible = true;

    public boolean enabled = true;

    @Nullable
    public CharSequence subtitle;

    public boolean selected = false;
}
