/*
 * Extends a track list with offline metadata: added, modified and last-played dates, size, title,
 * artist, and download, sync, flag and enabled states. The read accessors sit beside deprecated
 * setters for the same properties. The getters marked @Nullable may return null.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.Date;

public interface OfflineContent<T extends PlayableTrack> extends TracksList<T> {

    @Nullable
    Date getAddedDate();

    @Nullable
    Date getModifiedDate();

    boolean isFlagged();

    @Nullable
    Date getLastPlayed();

    int getSize();

    String getTitle();

    boolean isDownloaded();

    boolean isSynced();

    @Nullable
    String getArtist();

    @Deprecated
    void setLastPlayed(@Nullable Date date);

    @Deprecated
    void setExpiry(@Nullable Date date);

    @Deprecated
    void setDate(@Nullable Date date);

    @Deprecated
    void setQuality(int quality);

    @Deprecated
    void setReady(boolean ready);

    @Deprecated
    void setUrl(String url);

    @Deprecated
    void setArtist(@Nullable String arg);

    @Deprecated
    void setFlagged(boolean flagged);

    @Deprecated
    void setSynced(boolean flag);

    @Deprecated
    void setEnabled(boolean flag);

    boolean isEnabled();
}
