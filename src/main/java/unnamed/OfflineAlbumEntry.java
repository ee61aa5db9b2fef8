package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Date;

/**
 * An offline album held as a list of tracks keyed by albumId, with sync handling from the shared
 * SyncStates mappers and policies.
 */
public final class OfflineAlbumEntry
        extends BaseOfflineItem<OfflineTrack>
        implements OfflineAlbum
{

    public int status2;

    public String url;
    public boolean downloaded;
    public String name;
    public long sizeBytes;
    public int quality;
    public Date date;
    public ArtistData metadata;

    /*
     * Last record applied by applyMetadata
     */
    private NamedGenre source;

    public OfflineAlbumEntry(@NonNull String albumId) {
        super(new InternalAlbum.Builder<OfflineTrack>(listBuilder(albumId).toPartialBuilder().build()).build(),
                SyncStates.syncStateMapper, SyncStates.syncStatePredicate, SyncStates.talkPlaylistMatcher, SyncStates.syncConsumer);
    }

    private static BaseTracksList.TracksListBuilder<OfflineTrack> listBuilder(String albumId) {
        BaseTracksList.TracksListBuilder<OfflineTrack> builder = new BaseTracksList.TracksListBuilder<OfflineTrack>();
        builder.listId = albumId;
        return builder;
    }

    @Override
    public final void setMetadata(ArtistData metadata) {
        this.metadata = metadata;
    }

    /*
     * Applies the record and its date; returns false if the record was already applied.
     */
    public final boolean updateFromRecord(TitledGenre record) {
        // Both update paths lock this entry, so concurrent calls apply the same record at most
        // once.
        synchronized (this) {
            boolean result = applyMetadata((NamedGenre) record);
            if (!result) {
                return false;
            }

            // The date changes only when the record was applied and has one; a null date keeps the
            // previous value.
            Long modDate = record.getAddedTime();
            if (modDate != null) {
                date = new Date(modDate);
            }

            return true;
        }
    }

    /*
     * Copies the record's fields into this entry; returns false if the record was already applied.
     */
    public final boolean applyMetadata(NamedGenre record) {
        synchronized (this) {
            // Skips a record that is the same object as the last one applied or equal to it; the
            // first record is compared with null.
            if (source == record || record.equals(source)) {
                return false;
            }
            // Set before any field is copied, so a failure partway through still counts this
            // record as applied.
            source = record;

            int nbTracks = ArtistRoleResolver.parseInt(record.getVersion(), -1);
            // A result of -1, the default passed, leaves the track count unchanged.
            if (nbTracks >= 0) {
                setNbTracks(nbTracks);
            }
            long length = ArtistRoleResolver.parseLong(record.getTimestamp());
            // Only a positive length updates the duration; zero or less keeps the old one.
            if (length > 0) {
                setDuration(length);
            }

            setName((CharSequence) record.getType());
            setCoverMd5(record.getLink());
            // Starts at 1 for each applied record; the record's count may replace it and a
            // non-zero quality then forces 2.
            status2 = 1;

            String artName = record.getSummary();
            if (!TextUtils.isEmpty(artName)) {
                // Image and thumbnail are only set when non-empty, so an empty value never clears
                // what the artist already has.
                ArtistData art = ArtistManager.getArtist(artName);
                String metadata = record.getImageUrl();
                if (!TextUtils.isEmpty(metadata)) {
                    art.setName(metadata);
                }
                metadata = record.getThumbnail();
                if (!TextUtils.isEmpty(metadata)) {
                    art.setPictureUrl(metadata);
                }
                this.metadata = art;
            }
            Integer quality = record.getLevel();
            if (quality != null) {
                this.quality = quality;
            }
            Long size = record.getDuration();
            if (size != null) {
                this.sizeBytes = size;
            }
            String url = record.getLabel();
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            // Unlike the fields around it, this flag is always copied, including false.
            this.downloaded = record.isEnabled();
            String file = record.getCategory();
            if (!TextUtils.isEmpty(file)) {
                this.name = file;
            }
            if (record.getCount2() != null) {
                this.status2 = record.getCount2();
            }

            // Runs last, so a non-zero quality overrides any count from the record.
            if (quality != null && quality != 0) {
                status2 = 2;
            }

            return true;
        }
    }

    /*
     * Forgets the last applied record so that the next one is applied again.
     */
    @Override
    public final void onRefresh() {
        source = null;
    }

    @Nullable
    @Override
    public String getCoverMd5Value() {
        return getCoverMd5();
    }

    public int getOrigin() {
        return 0;
    }

    @Override
    public Long getDuration() {
        return sizeBytes;
    }

    /** The album's kind, parsed from "TYPE" into status2. */
    @Override
    public final int getAlbumType() {
        return status2;
    }

    /** The artist's role on the album, parsed from "ROLE_ID" into quality (0: main artist). */
    @Override
    public final int getFeaturedStatus() {
        return quality;
    }

    /** The album parsers keep the release date in sizeBytes. */
    @Override
    public Long getReleaseDate() {
        return sizeBytes;
    }

    /*
     * Interfaces
     */

    public final int getTrackStatus() {
        return status2;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean isAvailable() {
        return downloaded;
    }

    @Override
    public void refresh() {
        downloaded = false;
    }

    @Override
    public final String getTitle() {
        // The album title is the list name (applyMetadata sets it from the title); the name field
        // holds the contributors.
        return getName() == null ? null : getName().toString();
    }

    @Override
    public final int getItemType() {
        return 1;
    }

    /** Picture type of the cover: an album always shows a "cover" picture (0, see PlaylistJsonParser.parsePictureType). */
    @Override
    public final int getPosition() {
        return 0;
    }

    /** Type code of an album (artists give 1, playlists 2 or 3, radios 5, shows 6, users 8). */
    @Override
    public final int getTypeCode() {
        return 4;
    }

    @Override
    public final String getDisplayName() {
        // With artist data this gives "Artist - Name"; otherwise just the name.
        return metadata == null ? getName().toString() : metadata.getName() + " - " + getName();
    }

    @Override
    public final String getItemId() {
        return getId2();
    }

    /** The album id. */
    @Override
    public final String getId() {
        return getListId();
    }

    public final String getListId2() {
        return getListId();
    }

    public final int getItemCount() {
        return 1;
    }

    @Override
    public final ArtistData getMetadata() {
        return metadata;
    }

    @Override
    public final int getQuality() {
        return quality;
    }

    @Nullable
    @Override
    public final Date getLastPlayed() {
        return date;
    }

    @NonNull
    @Override
    public final DownloadTask getDownloadTask() {
        // A new task on each call, wrapping this entry.
        return new AlbumDownloadTask(this);
    }

    /** Queues this entry's sync record through the same sink the entry was built with. */
    @Override
    public final void persist() {
        SyncStates.syncConsumer.accept(getDownloadTask());
    }

    @Nullable
    @Override
    public final String getArtist() {
        return metadata == null ? null : metadata.getName();
    }
}
