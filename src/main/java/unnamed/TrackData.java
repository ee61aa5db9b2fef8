/*
 * Declares the read-only view of one track row, shared by the cursor reader and its wrapper. Most
 * values are nullable and boxed. The track count, downloaded flag and id are primitives, so they
 * always carry a value.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface TrackData {

    @Nullable
    String getSubtitle();

    @Nullable
    String getCopyright();

    int getTrackCount();

    boolean isDownloaded();

    @Nullable
    String getLabel();

    @Nullable
    String getPublisher();

    @Nullable
    String getName4();

    @Nullable
    Integer getRank();

    /**
     * A primitive int, so implementations must produce a number even when no row value exists. The
     * implementations in this code compute it through Track.hashOf.
     */
    int getId();

    @Nullable
    String getArtistName();

    @Nullable
    Long getDuration();

    @Nullable
    Integer getTrackNumber();

    @Nullable
    Boolean getExplicit();

    @Nullable
    String getAlbumName();

    @Nullable
    String getAlbumArtist();

    @Nullable
    Integer getDiscNumber();

    @Nullable
    Long getPlayCount();

    @Nullable
    Long getLastPlayed();

    @Nullable
    Long getDateAdded();

    @Nullable
    Long getRating();

    @Nullable
    String getGenre();

    @Nullable
    String getUrl();

    @Nullable
    String getCoverUrl();

    @Nullable
    String getLyricsUrl();

    @Nullable
    String getSource();

    @Nullable
    Long getYear();

    @Nullable
    Long getBpm();

    @Deprecated
    @Nullable
    Long getSize();

    @Nullable
    Long getBitrate();

    @Nullable
    Long getSampleRate();

    @Nullable
    String getComment();
}
