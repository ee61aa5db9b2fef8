package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.UserProfileModel;

/**
 * A user profile row: picture, name lines and the follow (love) icon.
 */
public class UserProfileWithCoverItemView extends CoverItemView<UserProfileModel> {

    public UserProfileWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param availability 1 when the profile can be played, 0 when it can't, 2 when not checked
     *                     (the row is then shown as it is)
     * @param displayFlags the holder's display flags; the love icon shows only when bit 1 is set
     */
    public final void bind(@NonNull UserProfileModel profile, int availability, int displayFlags) {
        setTexts(profile.getDisplayName(), profile.getSubtitle());
        setDeemphasized(availability == 0);
        loveIconView.setVisibility((displayFlags & 1) != 0 ? VISIBLE : GONE);
        setLoved(profile.isFavorite());
    }
}
