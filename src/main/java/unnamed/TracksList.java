/*
 * Read access to a track list plus deprecated setters that change it in place; BaseTracksList
 * implements it, and its getPendingCount always returns -1.
 */
package unnamed;

import java.util.List;

public interface TracksList<T extends PlayableTrack> extends Identifiable<String> {
    String getListId();

    @Deprecated
    void setNbTracks(int nb);

    @Deprecated
    void setDuration(long duration);

    @Deprecated
    void setName(CharSequence name);

    @Deprecated
    void setChecksum(String checksum);

    @Deprecated
    void setTracks(List<T> tracks);

    @Deprecated
    void onRefresh();

    @Deprecated
    void clearTracks();

    String getChecksum();

    @Deprecated
    void setCoverMd5(String coverMd5);

    String getCoverMd5();

    CharSequence getName();

    List<T> getTracks();

    int getNbTracks();

    int getPendingCount();
}
