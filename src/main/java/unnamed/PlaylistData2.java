package unnamed;

import android.support.annotation.Nullable;

/**
 * Playlist fields as read by wrappers and readers. Every getter may return null except
 * isDeletable.
 */
public interface PlaylistData2 {

    @Nullable
    String getTitle();

    @Nullable
    Boolean getPublicFlag();

    @Nullable
    String getDescription();

    @Nullable
    Long getSize();

    @Nullable
    Boolean getOwned();

    @Nullable
    Boolean getEditable();

    @Nullable
    String getOwnerName();

    @Nullable
    String getOwnerId();

    @Nullable
    String getPicture();

    @Nullable
    Integer getTrackCount();

    @Nullable
    String getLink();

    @Nullable
    String getShare();

    @Nullable
    String getMd5Image();

    @Nullable
    String getType();

    @Nullable
    Long getFans();

    @Nullable
    Long getRating();

    /**
     * This getter returns a primitive, so it has no null case.
     */
    boolean isDeletable();

    @Nullable
    Integer getRatingCount();

    @Nullable
    Boolean getAdsAllowed();

}
