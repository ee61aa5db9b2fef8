package unnamed;

import android.support.annotation.NonNull;

/**
 * Receives the taps on a cover row of a content list (UserProfileViewHolder): the love icon, and
 * the row itself, which opens the item.
 */
public interface CoverClickListener {

    /** The love icon of the row was tapped. */
    void onItemLoveClick(@NonNull UserProfileModel item);

    /** The row was tapped: the item it shows is to be opened. */
    void bindItem(@NonNull UserProfileModel item);
}
