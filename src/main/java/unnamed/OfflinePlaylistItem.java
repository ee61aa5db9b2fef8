package unnamed;

import android.support.annotation.Nullable;

/**
 * Downloadable offline list item with a position; getSource may return null.
 */
public interface OfflinePlaylistItem<T extends OfflineTrack> 
			extends OfflineDownloadable<T>, OfflineItem<T>, Downloadable
{
	@Nullable
    String getSource();

	int getPosition();

    boolean hasTag(String tag);

    UserProfileModel getOwner();

    /** When true the list passes the owner checks (see hasTag) whoever owns it. */
    boolean isEnabled();
}
