/*
 * Shares a downloadable item to a target and reports the result with a toast. share sends a
 * ShareAddRequest parsed by a boolean adapter. ShareResultCallback picks a localized message key
 * and its fields from the item's type code, in the same way for success and failure.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public final class ShareHandler extends WeakListenerRegistry {
    public ShareHandler(@NonNull ParserComponents parserComponents, MediaInfo2 mediaInfo2) {
        super(parserComponents, mediaInfo2);
    }

    /**
     * Nothing is returned to the caller; the toast is the only report of the outcome.
     */
    public final void share(@NonNull Downloadable downloadable, @NonNull String target) {
        ShareAddRequest request = new ShareAddRequest(dispatcher, downloadable, target);
        ParserComponents components = config;
        RequestSender guard = this.guard;
        ConverterFactory converterFactory = components.resolver;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, converterFactory.booleanAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        ShareResultCallback callback = new ShareResultCallback(downloadable);
        // The callback goes in the third argument of execute, not the second slot that the
        // settings requests use.
        guard.execute(builder.build(), null, callback);
    }

    /**
     * Holds the shared item so that both outcomes can build a message from its fields.
     */
    final class ShareResultCallback implements RequestResultCallback {
        private Downloadable item;

        public ShareResultCallback(@NonNull Downloadable item) {
            this.item = item;
        }

        @Override
        public final void onError(@NonNull SpongeExceptions e) {
            CharSequence text;
            // Type codes map to casts: 0 track, 1 album, 2 artist, 3 playlist, 4 radio mix, 6 talk
            // show, 7 episode. The item's class must match its code or a ClassCastException is
            // thrown. For example, a track titled Song by Band gives toast.share.track.failure
            // with Song and Band.
            switch (item.getItemType()) {
                case 0:
                    OfflineTrack track = (OfflineTrack) item;
                    // Tracks and episodes pass their two values in a String array, while albums
                    // and playlists pass theirs directly as arguments.
                    text = FormattedText.of("toast.share.track.failure", new String[]{track.getTitle(), track.getArtistName()});
                    break;
                case 1:
                    OfflineAlbum album = (OfflineAlbum) item;
                    text = FormattedText.of("toast.share.album.failure", album.getTitle(), album.getArtist());
                    break;
                case 2:
                    ArtistData artist = (ArtistData) item;
                    text = FormattedText.of("toast.share.artist.failure", new String[]{artist.getName()});
                    break;
                case 3:
                    PlaylistViewModel playlist = (PlaylistViewModel) item;
                    text = FormattedText.of("toast.share.playlist.failure", playlist.getTitle());
                    break;
                case 4:
                    RadioMix radio = (RadioMix) item;
                    text = FormattedText.of("toast.share.radio.failure", new String[]{radio.title});
                    break;
                // Code 5 and any unlisted code land here and give null text. Placing default
                // before cases 6 and 7 does not change which case matches.
                default:
                    text = null;
                    break;
                case 6:
                    Show shows = (Show) item;
                    text = FormattedText.of("toast.share.talkshow.failure", new String[]{shows.title});
                    break;
                case 7:
                    PlayerItem show = (PlayerItem) item;
                    text = FormattedText.of("toast.share.talkepisode.failure", new String[]{show.getTitle(), show.getDisplayName()});
                    break;
            }
            // Failure and success toasts both pass false as the second argument.
            Dialogs.showToast(text, false);
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            CharSequence text;
            // Same mapping as onError, with the success message keys.
            switch (item.getItemType()) {
                case 0:
                    OfflineTrack track = (OfflineTrack) item;
                    text = FormattedText.of("toast.share.track.success", new String[]{track.getTitle(), track.getArtistName()});
                    break;
                case 1:
                    OfflineAlbum album = (OfflineAlbum) item;
                    text = FormattedText.of("toast.share.album.success", album.getTitle(), album.getArtist());
                    break;
                case 2:
                    ArtistData artist = (ArtistData) item;
                    text = FormattedText.of("toast.share.artist.success", new String[]{artist.getName()});
                    break;
                case 3:
                    PlaylistViewModel playlist = (PlaylistViewModel) item;
                    text = FormattedText.of("toast.share.playlist.success", playlist.getTitle());
                    break;
                case 4:
                    RadioMix radio = (RadioMix) item;
                    text = FormattedText.of("toast.share.radio.success", new String[]{radio.title});
                    break;
                default:
                    text = null;
                    break;
                case 6:
                    Show shows = (Show) item;
                    text = FormattedText.of("toast.share.talkshow.success", new String[]{shows.title});
                    break;
                case 7:
                    PlayerItem show = (PlayerItem) item;
                    text = FormattedText.of("toast.share.talkepisode.success", new String[]{show.getTitle(), show.getDisplayName()});
                    break;
            }
            Dialogs.showToast(text, false);
        }
    }
}
