/*
 * Binds an offline album into a cover-card row and turns play-button taps into album callbacks.
 * The static factory inflates the row and pairs it with a non-round default cover transformation.
 * setItem and bind share one path: it stores the album in the base class, formats title and
 * description through a reused TrackSubtitle, and passes them with an artist byline to the base
 * bind. Play taps and analytics identifiers read the stored item back as an OfflineAlbum.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class AlbumRowHolder extends CoverCardViewHolder {

    private AlbumListener listener;
    /**
     * Reused for every bind; its title and description fields are read right after its bind call,
     * so they always hold the latest album's text.
     */
    private final TrackSubtitle titleFormatter = new TrackSubtitle();

    public AlbumRowHolder(View view,
        BitmapTransformation transformation,
        @NonNull AlbumListener listener,
        ItemsProvider provider) {
        super(view, transformation, provider,0);
        this.listener = listener;
    }

    public static AlbumRowHolder create(LayoutInflater layoutInflater,
        ViewGroup container, @NonNull AlbumListener listener,
        ItemsProvider provider) {

        // attachToRoot is false, so the row takes layout params from the container but is left for
        // the RecyclerView to attach.
        return new AlbumRowHolder(layoutInflater.inflate(
            2130968633,
            container,
            false
        ),
            TransformationFactory.createDefaultCoverTransformation(
                layoutInflater.getContext(),
                false
            ), listener, provider
        );
    }

    /**
     * Must call super.setItem. Calling this.setItem would re-enter bind() without end. The super
     * call also sets item, which the four-line bind is passed.
     */
    public final void bind(OfflineAlbum album) {
        super.setItem(album);
        titleFormatter.bind(album, 2);

        bind(
            titleFormatter.title,
            FormattedText.of("word.by.x", new String[]{album.getArtist()}),
            titleFormatter.description,
            item
        );
    }

    @Override
    protected final void onPlayRequested(boolean isPlaying) {
        OfflineAlbum album =
            (OfflineAlbum) item;
        // With no item bound the tap is ignored; otherwise a false flag goes to onAlbumClicked and
        // a true flag to onAlbumPlayClicked.
        if (album != null) {
            if (!isPlaying) {
                listener.onAlbumClicked(album);
            } else {
                listener.onAlbumPlayClicked(album);
            }
        }
    }

    @Override
    protected final int getPlaceholderRes() {
        return 2130838137;
    }

    @Override
    final DisplayItem toIdentifier(Object playlistItem) {
        OfflineAlbum album =
            (OfflineAlbum) playlistItem;
        // The cast throws ClassCastException for anything that is not an OfflineAlbum.
        return new DisplayItem(AnalyticsConstants.AnalyticsKey.album, album.getId());
    }

    @Override
    public final void setItem(Object item) {
        // Routes through bind so a setItem call from the base class also refreshes the texts.
        bind((OfflineAlbum) item);
    }
}
