/*
 * A Track extended with four nullable playlist fields: added time, rank variation, track rank and
 * playlist id. Getters for the first three override inherited methods, while equality, hashing and
 * the string form fold all four onto the Track base state.
 */
package unnamed;

import android.support.annotation.Nullable;

public class PlaylistTrack extends Track implements SelectableBox {

    @Nullable
    public Long addedTime;
    @Nullable
    public Integer rankVariation;
    @Nullable
    public Integer trackRank;
    /**
     * This field has no getter in this class. It is read directly, and takes part in equals,
     * hashCode and toString.
     */
    @Nullable
    public String playlistId;

    @Nullable
    @Override
    public final Long getAddedTime() {
        return addedTime;
    }

    @Nullable
    @Override
    public final Integer getRankVariation() {
        return rankVariation;
    }

    @Nullable
    @Override
    public final Integer getTrackRank() {
        return trackRank;
    }

    /**
     * Equal only to an object of exactly this class whose Track state and all four fields match. A
     * null field matches only null, and a plain Track or any subclass instance is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PlaylistTrack that = (PlaylistTrack) o;

        if (addedTime != null ? !addedTime.equals(that.addedTime) : that.addedTime != null)
            return false;
        if (rankVariation != null ? !rankVariation.equals(that.rankVariation) : that.rankVariation != null)
            return false;
        if (trackRank != null ? !trackRank.equals(that.trackRank) : that.trackRank != null)
            return false;
        return playlistId != null ? playlistId.equals(that.playlistId) : that.playlistId == null;

    }

    /**
     * Mixes the Track hash with each field by multiplying by 31 and adding, where a null field
     * adds 0. With all four fields null the result is the Track hash times 31^4, and equal objects
     * always hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (addedTime != null ? addedTime.hashCode() : 0);
        result = 31 * result + (rankVariation != null ? rankVariation.hashCode() : 0);
        result = 31 * result + (trackRank != null ? trackRank.hashCode() : 0);
        result = 31 * result + (playlistId != null ? playlistId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackForPlaylist{" +
                super.toString() +
                "mAddedTime=" + addedTime +
                ", mRankVariation=" + rankVariation +
                ", mTrackRank=" + trackRank +
                ", mAddedTime=" + addedTime +
                ", mPlaylistId=" + playlistId +
                '}';
    }
}
