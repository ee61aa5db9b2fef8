/*
 * Holds a playlist's own flags, dates, preview id, description and unseen-track count, and wraps a
 * TracksList that supplies the list id, name, checksum, cover, track count, duration and tracks.
 * The interface setter and getter names do not match the fields they use. Each setter writes one
 * field, and a differently named getter reads it back: setLastPlayed stores creationDate, which
 * getAddedDate returns, setExpiry pairs with getModifiedDate, and setDate pairs with
 * getLastPlayed. Instances come from the package-level constructor or from PlaylistDataBuilder.
 * equals, hashCode and toString cover every field plus the wrapped list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public final class InternalPlaylist<T extends PlayableTrack> implements OfflineDownloadable {
    private boolean isFavorite = false;
    private boolean isPublic = true;
    private boolean isCollaborative = false;
    private boolean isFavoriteSongsPlaylist = false;
    /**
     * The string, date and count fields are volatile, so a single write is seen by other threads.
     * The boolean flags are plain fields and have no such guarantee.
     */
    @Nullable
    private volatile String previewMd5 = null;
    @Nullable
    private volatile Date creationDate = null;
    @Nullable
    private volatile Date lastTrackAddDate = null;
    @Nullable
    private volatile Date addToFavoriteDate = null;
    @Nullable
    private volatile String description = null;
    /**
     * No initializer here; the only constructor always assigns it, as it does every other field,
     * so the starting values written on these declarations are always overwritten.
     */
    private volatile int unseenTrackCount;
    private boolean isTopChart = false;
    @NonNull
    private final TracksList<T> baseTracksListModel;

    /**
     * Parameters are positional, so callers must pass the flags and count in exactly this order:
     * isFavorite, isPublic, isCollaborative, isFavoriteSongsPlaylist, unseenTrackCount,
     * isTopChart. The nullable strings and dates follow.
     */
    InternalPlaylist(@NonNull TracksList<T> playlist,
            boolean isFavorite,
            boolean isPublic,
            boolean isCollaborative,
            boolean isFavoriteSongsPlaylist,
            int unseenTrackCount,
            boolean isTopChart,
            @Nullable String previewMd5,
            @Nullable Date creationDate,
            @Nullable Date lastTrackAddDate,
            @Nullable Date addToFavoriteDate,
            @Nullable String description) {
        this.baseTracksListModel = playlist;
        this.isFavorite = isFavorite;
        this.isPublic = isPublic;
        this.isCollaborative = isCollaborative;
        this.isFavoriteSongsPlaylist = isFavoriteSongsPlaylist;
        this.previewMd5 = previewMd5;
        this.creationDate = creationDate;
        this.lastTrackAddDate = lastTrackAddDate;
        this.addToFavoriteDate = addToFavoriteDate;
        this.description = description;
        this.unseenTrackCount = unseenTrackCount;
        this.isTopChart = isTopChart;
    }

    /**
     * Read straight from the wrapped list on each call; getId2 returns the same value.
     */
    @Override
    public final String getListId() {
        return baseTracksListModel.getListId();
    }

    @Override
    public final void setNbTracks(int trackCount) {
        baseTracksListModel.setNbTracks(trackCount);
    }

    @Override
    public final void setDuration(long duration) {
        baseTracksListModel.setDuration(duration);
    }

    @Override
    public final void setName(CharSequence subtitle) {
        baseTracksListModel.setName(subtitle);
    }

    @Override
    public final void setChecksum(String title) {
        baseTracksListModel.setChecksum(title);
    }

    /**
     * Writes the creation date, not a play time; getAddedDate returns it, and null clears it.
     */
    @Override
    public final void setLastPlayed(@Nullable Date lastAccess) {
        creationDate = lastAccess;
    }

    @Override
    public final void setTracks(List tracks) {
        baseTracksListModel.setTracks(tracks);
    }

    /**
     * Stores the collaborative flag, which isDownloaded2 reads back.
     */
    @Override
    public final void setDownloaded(boolean isCurrentDownloading) {
        isCollaborative = isCurrentDownloading;
    }

    @Override
    public final void onRefresh() {
        baseTracksListModel.onRefresh();
    }

    @Override
    public final void clearTracks() {
        baseTracksListModel.clearTracks();
    }

    /**
     * Returns the unseen-track count set through setQuality or the constructor, not the number of
     * tracks; getNbTracks gives that count from the wrapped list.
     */
    @Override
    public final int getSize() {
        return unseenTrackCount;
    }

    @Override
    public final String getChecksum() {
        return baseTracksListModel.getChecksum();
    }

    @Override
    public final void setCoverMd5(String ownerName) {
        baseTracksListModel.setCoverMd5(ownerName);
    }

    /**
     * Stores the last-track-added date, read back by getModifiedDate.
     */
    @Override
    public final void setExpiry(@Nullable Date expiry) {
        lastTrackAddDate = expiry;
    }

    /**
     * Stores the favourite-songs flag, which isSynced reads back.
     */
    @Override
    public final void setReady(boolean isCurrentCached) {
        this.isFavoriteSongsPlaylist = isCurrentCached;
    }

    @Override
    public final boolean isDownloaded2() {
        return isCollaborative;
    }

    /**
     * Stores the add-to-favourites date, read back through getLastPlayed; null clears it.
     */
    @Override
    public final void setDate(@Nullable Date date) {
        addToFavoriteDate = date;
    }

    /**
     * Stored in previewMd5 and read back through getTitle.
     */
    @Override
    public final void setUrl(@Nullable String position) {
        previewMd5 = position;
    }

    /**
     * Stores the favourite flag, which isDownloaded reads back.
     */
    @Override
    public final void setEnabled(boolean isTopChart) {
        this.isFavorite = isTopChart;
    }

    /**
     * Sets the count returned by getSize; any int, including a negative one, is kept as given.
     */
    @Override
    public final void setQuality(int unseenTrackCount) {
        this.unseenTrackCount = unseenTrackCount;
    }

    @Override
    public final boolean isSynced() {
        return isFavoriteSongsPlaylist;
    }

    /**
     * Stores the description, which getArtist reads back.
     */
    @Override
    public final void setArtist(@Nullable String description) {
        this.description = description;
    }

    /**
     * Stores the top-chart flag, which isFlagged reads back.
     */
    @Override
    public final void setSynced(boolean isTopChart) {
        this.isTopChart = isTopChart;
    }

    @Override
    public final boolean isFlagged() {
        return isTopChart;
    }

    /**
     * Stored in isPublic and read back through isEnabled.
     */
    @Override
    public final void setFlagged(boolean isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public final boolean isDownloaded() {
        return isFavorite;
    }

    @Override
    public final boolean isEnabled() {
        return isPublic;
    }

    @Override
    @Nullable
    public final String getTitle() {
        return previewMd5;
    }

    @Override
    public final String getCoverMd5() {
        return baseTracksListModel.getCoverMd5();
    }

    @Override
    public final CharSequence getName() {
        return baseTracksListModel.getName();
    }

    @Override
    public final List<T> getTracks() {
        return baseTracksListModel.getTracks();
    }

    @Override
    public final int getNbTracks() {
        return baseTracksListModel.getNbTracks();
    }

    /**
     * Always 2, whatever the fields hold.
     */
    @Override
    public final int getPendingCount() {
        return 2;
    }

    /**
     * The id is the underlying list's getListId value.
     */
    @Override
    public final String getId2() {
        return getListId();
    }

    @Override
    @Nullable
    public final Date getAddedDate() {
        return creationDate;
    }

    @Override
    @Nullable
    public final Date getModifiedDate() {
        return lastTrackAddDate;
    }

    @Override
    @Nullable
    public final Date getLastPlayed() {
        return addToFavoriteDate;
    }

    @Override
    @Nullable
    public final String getArtist() {
        return description;
    }

    /**
     * Requires the exact same class. The flags and the unseen count are compared first. The
     * nullable strings and dates come next, where null equals only null. The wrapped list is
     * compared last by its own equals. The type argument T is not compared.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            // Raw cast; the fields read below do not depend on T.
            InternalPlaylist that = (InternalPlaylist) o;

            if (isFavorite != that.isFavorite) {
                return false;
            }
            if (isPublic != that.isPublic) {
                return false;
            }
            if (isCollaborative != that.isCollaborative) {
                return false;
            }
            if (isFavoriteSongsPlaylist != that.isFavoriteSongsPlaylist) {
                return false;
            }
            if (unseenTrackCount != that.unseenTrackCount) {
                return false;
            }
            if (isTopChart != that.isTopChart) {
                return false;
            }
            if (previewMd5 != null ? !previewMd5.equals(that.previewMd5) : that.previewMd5 != null) {
                return false;
            }
            if (creationDate != null ? !creationDate.equals(that.creationDate) : that.creationDate != null) {
                return false;
            }
            if (lastTrackAddDate != null ? !lastTrackAddDate.equals(that.lastTrackAddDate) : that.lastTrackAddDate != null) {
                return false;
            }
            if (addToFavoriteDate != null ? !addToFavoriteDate.equals(that.addToFavoriteDate) : that.addToFavoriteDate != null) {
                return false;
            }
            if (description != null ? !description.equals(that.description) : that.description != null) {
                return false;
            }

            return baseTracksListModel.equals(that.baseTracksListModel);
        }

        return result;

    }

    /**
     * Folds the same fields as equals into a chain that multiplies by 31, counting a boolean as 1
     * or 0 and a null as 0, so equal instances get equal hashes. For example, with only isFavorite
     * true and everything else false or null, the chain starts at 1, then multiplies by 31 once
     * per later field.
     */
    @Override
    public final int hashCode() {
        int result = isFavorite ? 1 : 0;
        result = 31 * result + (isPublic ? 1 : 0);
        result = 31 * result + (isCollaborative ? 1 : 0);
        result = 31 * result + (isFavoriteSongsPlaylist ? 1 : 0);
        result = 31 * result + (previewMd5 != null ? previewMd5.hashCode() : 0);
        result = 31 * result + (creationDate != null ? creationDate.hashCode() : 0);
        result = 31 * result + (lastTrackAddDate != null ? lastTrackAddDate.hashCode() : 0);
        result = 31 * result + (addToFavoriteDate != null ? addToFavoriteDate.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + unseenTrackCount;
        result = 31 * result + (isTopChart ? 1 : 0);
        result = 31 * result + baseTracksListModel.hashCode();
        return result;
    }

    /**
     * Labels carry an m prefix, and the text opens with Playlist{. Null strings print as null
     * inside the quotes, and the wrapped list appears through its own toString.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Playlist{");
        sb.append("mIsFavorite=").append(isFavorite);
        sb.append(", mIsPublic=").append(isPublic);
        sb.append(", mIsCollaborative=").append(isCollaborative);
        sb.append(", mIsFavoriteSongsPlaylist=").append(isFavoriteSongsPlaylist);
        sb.append(", mPreviewMD5='").append(previewMd5).append('\'');
        sb.append(", mCreationDate=").append(creationDate);
        sb.append(", mLastTrackAddDate=").append(lastTrackAddDate);
        sb.append(", mAddToFavoriteDate=").append(addToFavoriteDate);
        sb.append(", mDescription='").append(description).append('\'');
        sb.append(", mUnseenTrackCount=").append(unseenTrackCount);
        sb.append(", mIsTopChart=").append(isTopChart);
        sb.append(", mBaseTracksListModel=").append(baseTracksListModel);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Keeps the wrapped list plus the starting values that build() passes to the constructor. The
     * fields are private and no setter is declared, so each build() uses the values shown here.
     */
    public final static class PlaylistDataBuilder<T extends PlayableTrack> {
        private boolean isFavorite = false;
        private boolean isPublic = false;
        private boolean isCollaborative = true;
        private boolean isFavoriteSongsPlaylist = false;
        private boolean isTopChart = false;
        @NonNull
        private final TracksList<T> baseTracksListModel;
        @Nullable
        private volatile String previewMd5 = null;
        @Nullable
        private volatile Date creationDate = null;
        @Nullable
        private volatile Date lastTrackAddDate = null;
        @Nullable
        private volatile Date addToFavoriteDate = null;
        @Nullable
        private volatile String description = null;
        private volatile int unseenTrackCount;

        /**
         * Only the wrapped list is supplied; it is shared by every playlist this builder builds.
         */
        PlaylistDataBuilder(@NonNull TracksList<T> playlist) {
            this.baseTracksListModel = playlist;
        }

        @NonNull
        public final InternalPlaylist<T> build() {
            // Creates a new InternalPlaylist on each call, all wrapping the same list instance.
            return new InternalPlaylist<>(baseTracksListModel,
                    isFavorite,
                    isCollaborative,
                    isFavoriteSongsPlaylist,
                    isTopChart,
                    unseenTrackCount,
                    isPublic,
                    previewMd5,
                    creationDate,
                    lastTrackAddDate,
                    addToFavoriteDate,
                    description
            );
        }
    }

}
