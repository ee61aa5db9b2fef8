/*
 * Presents a playlist for display and offline use. It wraps an OfflineDownloadable, forwards most
 * getters and setters to it, and adds a cover type, an owner profile and whether the owner is the
 * logged-in user. applyPlaylistData copies a TaggedNamed record into the wrapped playlist field by
 * field, and skips all work when the record equals the last one applied. updateFromRemote runs
 * that copy with the current-user helpers and then may replace the add-to-favourites date. Both
 * methods lock on this instance.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.Date;

public class PlaylistViewModel extends BaseOfflineItem<OfflineTrack> implements Identifiable<String>, OfflinePlaylistItem<OfflineTrack>, MediaItem {


    /**
     * Set by applyPlaylistData from the picture type, or from the cover id's length when no type
     * is given. getPosition and getCoverType both return it.
     */
    public int coverType = 0;
    public boolean isUserLoggedPlaylist = false;
    public volatile UserProfileModel owner = null;
    /**
     * The last record applied; it is used only to skip applying an equal record again.
     */
    private volatile TaggedNamed playlistSource;
    private final OfflineDownloadable<OfflineTrack> basePlaylist;

    private PlaylistViewModel(@NonNull OfflineDownloadable<OfflineTrack> basePlaylist) {
        // Hands the shared SyncStates helpers and the talk-playlist matcher to the base class.
        this(basePlaylist, SyncStates.syncStateMapper, SyncStates.syncStatePredicate, SyncStates.talkPlaylistMatcher, SyncStates.syncConsumer);
    }

    @VisibleForTesting
    private PlaylistViewModel(@NonNull OfflineDownloadable<OfflineTrack> basePlaylist,
            @NonNull ValueConverter<SyncStates.SyncStatus, DownloadState> syncStatusConverter,
            @NonNull ResultPredicate<DownloadState> syncStatusExtractor,
            @NonNull ResultPredicate<String> talkPlaylistMatcher,
            @NonNull ItemConsumer<DownloadTask> syncStateConsumer) {
        super(basePlaylist, syncStatusConverter, syncStatusExtractor, talkPlaylistMatcher, syncStateConsumer);
        this.basePlaylist = basePlaylist;
    }

    /**
     * The view model gets a base playlist that holds only listId. owner stays null and coverType
     * stays 0 until a record is applied.
     */
    @Deprecated
    public PlaylistViewModel(String listId) {
        this(basePlaylistFor(listId));
    }

    // Builds an empty playlist that only carries the given list id.
    private static InternalPlaylist<OfflineTrack> basePlaylistFor(String listId) {
        final BaseTracksList.TracksListBuilder<OfflineTrack> tracksBuilder = new BaseTracksList.TracksListBuilder<>();
        tracksBuilder.listId = listId;
        return new InternalPlaylist.PlaylistDataBuilder<>(tracksBuilder.toPartialBuilder().build())
                .build();
    }

    @Override
    @Nullable
    public final String getSource() {
        // Null while no owner has been applied; otherwise the owner's getReleaseDate value.
        return owner == null ? null : owner.getReleaseDate();
    }

    @Override
    public final int getPosition() {
        return coverType;
    }

    @Override
    public final void setLastPlayed(@Nullable Date date) {
        basePlaylist.setLastPlayed(date);
    }

    @Override
    public final void setDownloaded(boolean isCurrentDownloading) {
        basePlaylist.setDownloaded(isCurrentDownloading);
    }

    public final boolean updateFromRemote(TaggedItem remotePlaylist) {
        // Locks on this, and applyPlaylistData takes the same monitor again. Java monitors are
        // reentrant, so the apply and the date update happen as one step for anyone else locking
        // on this.
        synchronized (this) {
            if (applyPlaylistData(remotePlaylist, CurrentUserFilters.idExtractor, CurrentUserFilters.currentUserMatcher)) {
                final Long timestamp = remotePlaylist.getAddedTime();
                // Runs after the apply, so a non-null added time replaces the date that
                // applyPlaylistData set from getAddToFavoriteDate; a null time leaves that date.
                // True is returned whenever the apply ran, with or without a timestamp.
                if (timestamp != null) {
                    setDate(new Date(timestamp));
                }
                return true;
            }
            return false;
        }
    }

    public final boolean applyPlaylistData(@NonNull TaggedNamed playlistData, ValueConverter<UserProfileModel, String> stringAlbumModelFunction, ItemPredicate<UserProfileModel> currentUserMatcher) {
        synchronized (this) {
            // Both an identical and an equal record return false and change nothing. On the first
            // call playlistSource is null, and under the usual equals contract equals(null) is
            // false, so the record is applied.
            if (playlistSource == playlistData || playlistData.equals(playlistSource)) {
                return false;
            }
            playlistSource = playlistData;
            // The PlaylistFields getters read crossed columns (see PlaylistCursor): getOwnerId is
            // the md5 image, getOwnerName the checksum, getDescription the title, getTitle the
            // description, getCreator* the owner, getPublicFlag the loved flag, getOwned the public
            // flag. setName(String) stores the checksum (marking the list dirty when it changes),
            // setName(CharSequence) the shown name.
            final String updatedPlaylistOwnerId = playlistData.getOwnerId();
            // The cover id is stored even when it is null or empty, which replaces the old one.
            // coverType changes only when the id is non-empty and otherwise keeps its previous
            // value.
            setCoverMd5(updatedPlaylistOwnerId);
            if (!TextUtils.isEmpty(updatedPlaylistOwnerId)) {
                final String pictureType = playlistData.getMd5ImageType();
                // With no picture type, the id length decides: an id longer than 66 characters
                // gives 0, and a 32-character id gives 4. When a type is present, the parser's
                // result is used instead.
                coverType = TextUtils.isEmpty(pictureType) ? (updatedPlaylistOwnerId.length() > 66 ? 0 : 4) : PlaylistJsonParser.parsePictureType(pictureType);
            }
            // A null count becomes -1 and is skipped, so the stored count stays; a count of 0 is
            // applied.
            final int playlistTrackCount = NumberUtils.orDefault(playlistData.getTrackCount(), -1);
            if (playlistTrackCount >= 0) {
                setNbTracks(playlistTrackCount);
            }
            // Same rule for the duration, read from getSize: null leaves the stored value, and 0
            // or more is applied.
            final long playlistDuration = playlistData.getSize() != null ? playlistData.getSize() : -1L;
            if (playlistDuration >= 0) {
                setDuration(playlistDuration);
            }
            final String playlistTitle = playlistData.getOwnerName();
            // setName(String) runs only when the value differs from the current checksum, so an
            // unchanged checksum never marks the list dirty.
            if (!ObjectUtils.safeEquals(playlistTitle, getChecksum(), true)) {
                setName(playlistTitle);
            }
            final String jsonArtist = playlistData.getCreatorId();
            // An empty creator id leaves the previous owner and isUserLoggedPlaylist untouched. A
            // non-blank type or title overwrites the converted profile's value; a blank one keeps
            // whatever the converter produced.
            if (!TextUtils.isEmpty(jsonArtist)) {
                final UserProfileModel userProfile = stringAlbumModelFunction.convert(jsonArtist);
                final String userTypeTrimmed = playlistData.getOwnerType();
                if (!CommonUtils.isEmptyText(userTypeTrimmed)) {
                    userProfile.setType(userTypeTrimmed);
                }
                final String userTagsAsString = playlistData.getCreatorName();
                if (!CommonUtils.isEmptyText(userTagsAsString)) {
                    userProfile.setTitle(userTagsAsString);
                }
                owner = userProfile;
                // Recomputed from the new profile each time the owner is replaced.
                isUserLoggedPlaylist = currentUserMatcher.matches(userProfile);
            }
            final Boolean isTalkPlaylist = playlistData.getPublicFlag();
            // Only TRUE selects the loved-tracks title and sets the ready flag. False and null
            // both take the description branch and clear the flag.
            if (Boolean.TRUE.equals(isTalkPlaylist)) {
                setName(LovedTracks.LOVE_TRACKS_TITLE);
                setReady(true);
            } else {
                // The cast selects the setName(CharSequence) overload, so this sets the shown name
                // rather than the checksum.
                setName((CharSequence) playlistData.getDescription());
                setReady(false);
            }
            // Null means the record has no value and leaves the stored flag; the owned and
            // editable flags below follow the same rule.
            final Boolean isTopChart = playlistData.getAdsAllowed();
            if (isTopChart != null) {
                setSynced(Boolean.TRUE.equals(isTopChart));
            }
            if (playlistData.getTitle() != null) {
                setArtist(playlistData.getTitle());
            }
            final Boolean isPublic = playlistData.getOwned();
            if (isPublic != null) {
                setFlagged(Boolean.TRUE.equals(isPublic));
            }
            final Boolean isCollaborative = playlistData.getEditable();
            if (isCollaborative != null) {
                setDownloaded(Boolean.TRUE.equals(isCollaborative));
            }
            final String previewMd5 = playlistData.getPreviewMd5();
            if (!TextUtils.isEmpty(previewMd5)) {
                setUrl(previewMd5);
            }
            final Long creationDate = playlistData.getCreationDate();
            // A zero or negative timestamp is treated like null and leaves the stored date; the
            // update time below works the same way.
            if (creationDate != null && creationDate > 0) {
                setLastPlayed(new Date(creationDate));
            }
            final Long lastTrackAddDate = playlistData.getLastUpdateTime();
            if (lastTrackAddDate != null && lastTrackAddDate > 0) {
                setExpiry(new Date(lastTrackAddDate));
            }
            // Runs on every apply, so a null add-to-favourites date clears the stored one;
            // updateFromRemote may then overwrite it.
            setDate(playlistData.getAddToFavoriteDate());
            // A null rating count leaves the stored unseen count unchanged.
            if (playlistData.getRatingCount() != null) {
                //noinspection ConstantConditions
                setQuality(playlistData.getRatingCount());
            }
            // True means the record differed from the last one applied, not that any stored value
            // actually changed.
            return true;
        }
    }

    public final int getCoverType() {
        return coverType;
    }

    @Override
    public final int getSize() {
        return basePlaylist.getSize();
    }

    @Override
    public final boolean isDownloaded() {
        return basePlaylist.isDownloaded();
    }

    @Override
    public final void setReady(boolean isCurrentCached) {
        basePlaylist.setReady(isCurrentCached);
    }

    @Override
    public final void setDate(@Nullable Date date) {
        basePlaylist.setDate(date);
    }

    @Override
    public final void setExpiry(@Nullable Date expiry) {
        basePlaylist.setExpiry(expiry);
    }

    @Override
    public final void setUrl(@Nullable String position) {
        basePlaylist.setUrl(position);
    }

    @Override
    public final void setEnabled(boolean isTopChart) {
        basePlaylist.setEnabled(isTopChart);
    }

    @Override
    public final void setQuality(int unseenTrackCount) {
        basePlaylist.setQuality(unseenTrackCount);
    }

    @Override
    public final void setArtist(@Nullable String description) {
        basePlaylist.setArtist(description);
    }

    @Override
    public final void setSynced(boolean isTopChart) {
        basePlaylist.setSynced(isTopChart);
    }

    @Override
    public final boolean isSynced() {
        // True when the base reports synced, or when this is the loved-tracks list by id, so that
        // list counts as synced whatever its base flag says.
        if (!basePlaylist.isSynced() && !LovedTracks.lovedTrackId.equals(getId2())) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isFlagged() {
        return basePlaylist.isFlagged();
    }

    @Override
    public final void setFlagged(boolean isPublic) {
        basePlaylist.setFlagged(isPublic);
    }

    @Override
    public final boolean isEnabled() {
        return basePlaylist.isEnabled();
    }

    /**
     * True when the base isEnabled value is true, or when the owner's title equals username.
     * username must be non-null.
     */
    @Override
    public final boolean hasTag(String username) {
        final boolean basePlaylistHasTag = isEnabled();
        if (basePlaylistHasTag) {
            return true;
        }
        final UserProfileModel localOwner = owner;
        return localOwner != null && username.equals(localOwner.getTitle());

    }

    /**
     * Requires the same class and the base class's equals first. It then compares the cover type
     * and the logged-user flag, the owner (null equals only null) and the wrapped playlist.
     * hashCode folds the same members.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            PlaylistViewModel playlist = (PlaylistViewModel) o;

            if (coverType != playlist.coverType) {
                return false;
            }
            if (isUserLoggedPlaylist != playlist.isUserLoggedPlaylist) {
                return false;
            }
            if (owner != null ? !owner.equals(playlist.owner) : playlist.owner != null) {
                return false;
            }

            return basePlaylist.equals(playlist.basePlaylist);
        }
        return result;
    }

    @Override
    public final boolean isDownloaded2() {
        return basePlaylist.isDownloaded2();
    }

    @Override
    public final String getTitle() {
        // The title comes from the wrapped list's name, not from the base getTitle value; null is
        // passed as the fallback.
        return CommonUtils.toStringOrDefault(basePlaylist.getName(), null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + coverType;
        result = 31 * result + (isUserLoggedPlaylist ? 1 : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + basePlaylist.hashCode();
        return result;
    }

    @Override
    public final int getTypeCode() {
        // 3 when the inherited idProvider accepts this playlist's id, otherwise 2.
        return this.idProvider.accepts(getId2()) ? 3 : 2;
    }

    @Override
    public final String getDisplayName() {
        // String concatenation turns a null title into the text null, as in "Playlist - null".
        return "Playlist - " + getTitle();
    }

    @Override
    public final String getItemId() {
        return getId2();
    }

    @Override
    public final int getItemType() {
        // Fixed at 3 for every playlist, while getTypeCode varies with the id.
        return 3;
    }

    @Override
    @Nullable
    public final Date getAddedDate() {
        return basePlaylist.getAddedDate();
    }

    @Override
    @Nullable
    public final Date getModifiedDate() {
        return basePlaylist.getModifiedDate();
    }

    @Override
    @Nullable
    public final Date getLastPlayed() {
        return basePlaylist.getLastPlayed();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlaylistViewModel{");
        sb.append(", mCoverType=").append(coverType);
        sb.append(", mIsUserLoggedPlaylist=").append(isUserLoggedPlaylist);
        sb.append(", mOwner=").append(owner);
        sb.append(", mBasePlaylist=").append(basePlaylist);
        sb.append('}');
        return sb.toString();
    }

    @Override
    @NonNull
    public final DownloadTask getDownloadTask() {
        // Each call creates a new task bound to this view model.
        return new PlaylistDownloadTask(this);
    }

    @Override
    @Nullable
    public final String getArtist() {
        return basePlaylist.getArtist();
    }

    @Override
    public final UserProfileModel getOwner() {
        // Same value as the public owner field; null until a record with a creator id has been
        // applied.
        return owner;
    }
}
