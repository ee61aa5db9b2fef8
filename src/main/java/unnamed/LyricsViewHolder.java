package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The views of the lyrics screen, as a child page of {@link LyricsFragment}: the track artwork,
 * the header (title, subtitle) and the list of lines. Once its views exist it hands itself to the
 * lyrics fragment ({@link LyricsFragment#onFragmentAttached}).
 */
public final class LyricsViewHolder extends Fragment {

    @Nullable
    public RecyclerView recyclerView;
    /** Title of the header: the track title, or the picked line. */
    public TextView headerView;
    /** Subtitle of the header. */
    public TextView playButton;
    @Nullable
    private ImageView coverView;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lyrics_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.lyrics_lines);
        this.headerView = (TextView) view.findViewById(R.id.lyrics_title_view);
        this.playButton = (TextView) view.findViewById(R.id.lyrics_subtitle_view);
        this.coverView = (ImageView) view.findViewById(R.id.lyrics_cover_view);
        final Fragment parent = getParentFragment();
        if (parent instanceof LyricsFragment) {
            ((LyricsFragment) parent).onFragmentAttached(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.recyclerView = null;
        this.coverView = null;
    }

    public final void setBinder(@NonNull final ViewBinder binder) {
        if (this.recyclerView != null) {
            binder.bind(this.recyclerView);
        }
    }

    /**
     * Shows the artwork of the track, with the given transformations (none when null or empty).
     */
    public final void bindTrack(@NonNull final PlayableTrack track, @Nullable final BitmapTransformation[] trans) {
        final ImageView cover = this.coverView;
        final String url = track.getCoverUrl();
        if (cover == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (trans != null && trans.length > 0) {
            Glide.with(this).load(url).transform(trans).into(cover);
        } else {
            Glide.with(this).load(url).into(cover);
        }
    }

    /**
     * Puts the lyrics adapter on the list.
     */
    public static final class ViewBinder {

        @NonNull
        private final LyricsAdapter adapter;

        public ViewBinder(@NonNull final LyricsAdapter adapter) {
            this.adapter = adapter;
        }

        final void bind(@NonNull final RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(this.adapter);
        }
    }
}
