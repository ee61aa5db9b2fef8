/*
 * Builds PlaylistItem entries. Three fixed entries, HistoryItem, MyMp3sItem and TopTracksItem,
 * share BaseItem, which stores a subtitle and reports flags 1 and state 2; each supplies its own
 * label, title key, icon and stable id. TrackItem wraps a PlaylistViewModel and reads most values
 * from it. It uses a list of playlists to fix its sort index and a source id to decide its state.
 * create is the public way to make a TrackItem.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public final class PlaylistItems {

    public static final class HistoryItem extends BaseItem {
        public HistoryItem(CharSequence charSequence) {
            super(charSequence);
        }

        @Override
        public final int getLabelResId() {
            return 2131755044;
        }

        @Override
        public final CharSequence getTitle() {
            return FormattedText.of("title.justHeard");
        }

        @Override
        public final int getIconRes() {
            return 2130838144;
        }

        @Override
        public final Date getAddedDate() {
            // The largest possible date, so this entry compares as newer than any real added date.
            return new Date(Long.MAX_VALUE);
        }

        @Override
        @NonNull
        public final String getStableId() {
            return "playlist_history";
        }
    }

    public static final class MyMp3sItem extends BaseItem {

        public MyMp3sItem(CharSequence charSequence) {
            super(charSequence);
        }

        @Override
        public final int getLabelResId() {
            return 2131755045;
        }

        @Override
        public final CharSequence getTitle() {
            return FormattedText.of("title.mymp3s");
        }

        @Override
        public final int getIconRes() {
            return 2130838145;
        }

        @Override
        @NonNull
        public final String getStableId() {
            return "playlist_mp3s";
        }
    }

    public static final class TopTracksItem extends BaseItem {
        public TopTracksItem(CharSequence charSequence) {
            super(charSequence);
        }

        @Override
        public final int getLabelResId() {
            return 2131755047;
        }

        @Override
        public final CharSequence getTitle() {
            return FormattedText.of("title.top.tracks");
        }

        @Override
        public final int getIconRes() {
            return 2130838146;
        }

        @Override
        public final int getIndex() {
            // The smallest int, so this entry sorts before every other item by index.
            return Integer.MIN_VALUE;
        }

        @Override
        @NonNull
        public final String getStableId() {
            return "playlist_toptracks";
        }
    }

    static abstract class BaseItem extends BasePlaylistItem {
        private final CharSequence subtitle;
        private final int flags;

        public BaseItem(CharSequence subtitle) {
            this.subtitle = subtitle;
            // Every fixed entry reports flags 1 and state 2, whatever its subtitle.
            this.flags = 1;
        }

        @Override
        public final CharSequence getSubtitle() {
            return this.subtitle;
        }

        @Override
        public final int getFlags() {
            return this.flags;
        }

        @Override
        public final int getState() {
            return 2;
        }
    }

    static final class TrackItem extends BasePlaylistItem<PlaylistViewModel> {
        private final int flags;
        @Nullable
        private final String sourceId;
        private final int index;

        TrackItem(@NonNull PlaylistViewModel model, int flags, @Nullable String sourceId, @Nullable List<PlaylistViewModel> playlists) {
            super(model);
            this.flags = flags;
            this.sourceId = sourceId;
            // Position in the given list, found with equals. A null list, or a model not in it,
            // falls back to the base class index. Example: a model third in the list gets index 2.
            int index = playlists == null ? -1 : playlists.indexOf(model);
            this.index = index < 0 ? super.getIndex() : index;
        }

        @Override
        public final int getLabelResId() {
            return 2131755046;
        }

        @Override
        public final boolean matchesItem(Object item) {
            // Compares the wrapped model with the other object using the model's equals.
            return this.value.equals(item);
        }

        @Override
        public final CharSequence getTitle() {
            return this.value.getTitle();
        }

        @Override
        public final CharSequence getSubtitle() {
            return this.value.getSource();
        }

        @Override
        public final boolean isAvailable() {
            return this.value.isDownloaded();
        }

        @Override
        public final boolean isFavorite() {
            // The base playlist keeps its favourite flag behind isDownloaded (InternalPlaylist).
            return this.value.isDownloaded();
        }

        @Override
        public final int getCount() {
            // The playlist's track count.
            return this.value.getNbTracks();
        }

        @Override
        public final int getFlags() {
            int flags = this.flags;
            if (this.value.isUserLoggedPlaylist) {
                // -9 is ~8, so bit 8 is cleared for user-logged playlists. Example: flags 12
                // become 4.
                flags &= -9;
            }
            return flags;
        }

        @Override
        public final int getSourceType() {
            return this.value.getSize();
        }

        @Override
        public final Object getSource() {
            return this.value;
        }

        @Override
        public final Date getAddedDate() {
            return this.value.getModifiedDate();
        }

        @Override
        public final Date getSortDate() {
            // User-logged playlists sort by added date, others by last-played date.
            return this.value.isUserLoggedPlaylist ? this.value.getAddedDate() : this.value.getLastPlayed();
        }

        @Override
        public final int getIndex() {
            return this.index;
        }

        @Override
        @NonNull
        public final String getStableId() {
            return this.value.getId2();
        }

        @Override
        public final int getState() {
            PlaylistViewModel playlist = this.value;
            boolean activityId;
            int state;

            // State 2 means the owner id matches sourceId and the playlist is synced. State 0
            // means the ids match but it is not synced. State 1 means there is no owner or the id
            // differs.
            if (playlist.owner != null && ObjectUtils.safeEquals(this.sourceId, playlist.owner.getId(), false)) {
                activityId = true;
            } else {
                activityId = false;
            }

            if (activityId) {
                if (this.value.isSynced()) {
                    state = 2;
                } else {
                    state = 0;
                }
            } else {
                state = 1;
            }

            return state;
        }
    }

    public static PlaylistItem<PlaylistViewModel> create(@NonNull PlaylistViewModel playlist, int flags, @Nullable String sourceId, @Nullable List<PlaylistViewModel> playlists) {
        // Pass the full list of playlists so the item takes its position in that list as its
        // index.
        return new TrackItem(playlist, flags, sourceId, playlists);
    }
}
