/*
 * Shares an item with friends. It sends the item's type as a decimal string, the item id, the
 * session token as USER_ID and the friend ids as FRIEND_LIST, and its key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ShareAddRequest extends SpongeRequest {

    public ShareAddRequest(MediaInfo2 info, @NonNull Downloadable item, String... friendIds) {
        super(info);
        setParams("TYPE", Integer.toString(item.getItemType()),
                "ID", item.getItemId(),
                "USER_ID", SessionManager2.getSessionToken(),
                "FRIEND_LIST", friendIds);
    }

    @Override
    public final String getMethodName() {
        return "share_add";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
