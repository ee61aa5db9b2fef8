/*
 * Read-only playlist values that PlaylistWrapper forwards to its reader one getter at a time.
 * Every value may be null except the deletable flag.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PlaylistFields {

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
    String getMd5ImageType();

    @Nullable
    Integer getTrackCount();

    @Nullable
    String getCreatorId();

    @Nullable
    String getCreatorName();

    @Nullable
    String getCreatorMd5Image();

    @Nullable
    String getPreviewMd5();

    @Nullable
    Long getCreationDate();

    @Nullable
    Long getLastUpdateTime();

    /**
     * Returns a primitive, so an implementation must produce a value for every row and cannot
     * answer null.
     */
    boolean isDeletable();

    @Nullable
    Integer getRatingCount();

    @Nullable
    Boolean getAdsAllowed();

}
