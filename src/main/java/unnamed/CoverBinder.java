/*
 * Creates profile view holders wired to the click listener and placeholder resource. On bind it
 * stores the model in the holder, computes the state passed to the profile view, and starts a
 * Glide image load into the cover view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * Binds a UserProfileModel into a UserProfileViewHolder, with a state of 0, 1 or 2 passed to the
 * profile view.
 */
public final class CoverBinder implements LyricsViewHolderFactoryBase<UserProfileModel> {
    @NonNull
    private final CoverClickListener presenter;
    private final int placeholderRes;

    public CoverBinder(@NonNull CoverClickListener presenter, int placeholderRes) {
        this.presenter = presenter;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return UserProfileViewHolder.create(layoutInflater, parent, this.presenter, this.placeholderRes);
    }

    @Override
    public final void bindViewHolder(Object object, LyricsViewHolderRoot.ViewHolder viewHolder, List list) {
        int isAvailable = 2;
        UserProfileModel profile = (UserProfileModel) object;
        UserProfileViewHolder holder = (UserProfileViewHolder) viewHolder;
        holder.item = profile;
        // Bit 0 of the holder's position enables the check. An odd position whose session token
        // differs from the profile's title gives 1 if the profile is playable, else 0; otherwise
        // the state stays 2. Example: position 3 with a playable profile gives 1, while position 4
        // gives 2.
        boolean canInteract = (holder.position & 1) != 0;
        if (canInteract && !TextUtils.equals(SessionManager2.getSessionToken(), profile.getTitle())) {
            isAvailable = profile.isPlayable() ? 1 : 0;
        }
        holder.profileView.bind(holder.item, isAvailable, holder.position);
        // Glide loads the model into the cover view with fixed placeholder and error drawables and
        // applies the holder's transformation.
        Glide.with(holder.profileView.getContext()).load(holder.item).placeholder(2130838143).error(2130838153).transform(new BitmapTransformation[]{holder.imageLoader}).into(holder.profileView.getCoverView());
    }
}
