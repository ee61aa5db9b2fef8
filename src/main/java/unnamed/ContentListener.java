package unnamed;

import android.support.annotation.Nullable;

/**
 * Told when loading starts and ends, when data arrives, and of later updates. The data may be
 * null.
 */
public interface ContentListener extends Listener {
	void onLoading();

	void onLoaded();

	void onDataReady(@Nullable ContentData data);

	void onDataUpdated(ContentUpdate data);
}
