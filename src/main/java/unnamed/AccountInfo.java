package unnamed;

import android.support.annotation.Nullable;

/**
 * The account and its devices as the server gave them. Saved with the session.
 */
public final class AccountInfo {
    public String accountId;
    public String avatarUrl = "";
    public String userId;
    /** 0 none, 1 active offer, 2 expired offer. */
    public int offerState = 0;
    public boolean isB2b = false;
    public String defaultPlaylistId;
    public boolean deviceAlreadyLinked = false;
    public int maxDevices = 0;
    public int linkedDevices = 0;
    public boolean trackingAllowed = false;
    /** The account's phone profile; null when it has none. */
    @Nullable
    public AccountProfile profile;
}
