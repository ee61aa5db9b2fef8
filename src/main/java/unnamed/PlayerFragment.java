package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The player shown in the host's sliding panel: the current track (title and artist) with
 * previous, play/pause and next buttons. The host adds {@link #listener} to the panel, so the
 * fragment refreshes whenever the panel settles, and whenever the player's track or state changes.
 */
public final class PlayerFragment extends Fragment implements View.OnClickListener {

    @Nullable
    private TextView trackView;
    @Nullable
    private ImageButton playButton;
    @Nullable
    private ImageButton previousButton;
    @Nullable
    private ImageButton nextButton;

    /** Told of the panel's moves by the host. */
    public final SlidingUpPanelLayout.PanelSlideListener listener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
            refresh();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        trackView = new TextView(inflater.getContext());
        trackView.setMaxLines(2);
        root.addView(trackView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        previousButton = addButton(root, android.R.drawable.ic_media_previous);
        playButton = addButton(root, android.R.drawable.ic_media_play);
        nextButton = addButton(root, android.R.drawable.ic_media_next);
        return root;
    }

    private ImageButton addButton(@NonNull LinearLayout root, int icon) {
        ImageButton button = new ImageButton(root.getContext());
        button.setImageResource(icon);
        button.setOnClickListener(this);
        root.addView(button);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackEvent2 event) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        trackView = null;
        playButton = null;
        previousButton = null;
        nextButton = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        PlayerManager player = PlayerManager.getInstance();
        if (view == playButton) {
            player.togglePlayback();
        } else if (view == previousButton) {
            player.skipPrevious();
        } else if (view == nextButton) {
            player.skipNext();
        }
        refresh();
    }

    /** Shows the player's current track and state. */
    final void refresh() {
        if (trackView == null || playButton == null) {
            return;
        }
        PlayerManager player = PlayerManager.getInstance();
        QueueItem track = player.getCurrentTrack();
        trackView.setText(track == null ? "" : track.getTitle() + "\n" + track.getArtistName());
        playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
