/*
 * Holds one user profile row with a cover. The item field is assigned from outside; while it is
 * null, clicks do nothing and matchesItem is false. A click on the love icon goes to
 * onItemLoveClick, a click from a view with the popup menu id is dropped, and any other click goes
 * to the listener's bindItem. Long clicks are never consumed.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.UserProfileWithCoverItemView;

public final class UserProfileViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @Nullable
    public UserProfileModel item;
    public final CoverTransformation imageLoader;
    public final UserProfileWithCoverItemView profileView;
    private final CoverClickListener listener;
    public final int position;

    private UserProfileViewHolder(UserProfileWithCoverItemView profileView, @NonNull CoverClickListener listener, int position) {
        super(profileView);
        this.listener = listener;
        this.profileView = profileView;
        this.position = position;
        this.profileView.getLoveIconView().setOnClickListener(this);
        this.profileView.setOnLongClickListener(this);
        this.profileView.setOnClickListener(this);
        Context context = profileView.getContext();
        // Builds the cover transformation from the user cover radius resource and the default crop
        // strategy.
        this.imageLoader = CoverTransformation.create(context, context.getResources().getDimensionPixelSize(R.dimen.radius_cover_user), CropStrategy.DEFAULT);
    }

    public static UserProfileViewHolder create(LayoutInflater inflater, ViewGroup parent, @NonNull CoverClickListener listener, int position) {
        return new UserProfileViewHolder((UserProfileWithCoverItemView) inflater.inflate(R.layout.view_user_profile_cover_item, parent, false), listener, position);
    }

    @Override
    public final boolean matchesItem(@NonNull Object item) {
        // Matching relies on UserProfileModel.equals, and an unbound holder matches nothing.
        if (this.item == null || !this.item.equals(item)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        if (this.item == null) {
            return;
        }
        // A click from a view with the popup menu id is dropped before the love check.
        if (view.getId() == R.id.track_popupmenu_button) {
            return;
        }
        if (view.getId() == R.id.track_lovebutton) {
            this.listener.onItemLoveClick(this.item);
        } else {
            this.listener.bindItem(this.item);
        }
    }

    /**
     * Always returns false, so the long press is left to default handling even though this holder
     * is registered for it.
     */
    public final boolean onLongClick(View view) {
        return false;
    }

}
