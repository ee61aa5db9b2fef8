/*
 * Shows a custom cast controller inside the media route controller dialog, with the now-playing
 * title, subtitle, description, cover art and a play button. Player events reach onEventMainThread
 * on the main thread through EventBus and are turned into flags on a CastControlState. The state's
 * change notification reaches a DataSetObserver, which posts a message to a Handler, and the
 * Handler redraws the views from that state and the current item. Registration with EventBus and
 * with the state happens on window attach and is undone on detach. Tapping the control view opens
 * the page of the playing item and closes the dialog, and the play button toggles playback.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastControllerDialog extends MediaRouteControllerDialog implements View.OnClickListener {

    private static final String TAG = CastControllerDialog.class.getCanonicalName();
    /**
     * Turns each state change into a handler message, and is registered with viewState only while
     * the dialog is attached.
     */
    protected DataSetObserver observer = new ChangeObserver();
    // Refreshes the control view from the current playback state
    private final Handler handler = new Handler() {

        // Reads the views assigned in onCreateMediaControlView, so it relies on that having run
        // first. The message contents are ignored, so every message does a full refresh.
        @Override
        public final void handleMessage(Message msg) {
            Logger.trace();
            PlayingItem playing = PlayerManager.getInstance().currentItem;
            // With nothing playing, the controls and artwork are hidden, but the play button state
            // below is still applied.
            if (playing == null) {
                controlView.setVisibility(View.GONE);
                artworkView.setVisibility(View.GONE);
            } else {
                controlView.setVisibility(View.VISIBLE);
                artworkView.setVisibility(View.VISIBLE);
            }
            int playState = viewState.playState;
            Logger.trace();
            // onEventMainThread sets playState from the player state. Values 0 and 2 leave the
            // button enabled and 1 disables it. The image level selects the button drawable's
            // state: 1 for 0 and unknown values, 0 for 1 and 2.
            switch (playState) {
                case 0:
                    playButton.setEnabled(true);
                    playButton.setImageLevel(1);
                    break;
                case 1:
                    playButton.setEnabled(false);
                    playButton.setImageLevel(0);
                    break;
                case 2:
                    playButton.setEnabled(true);
                    playButton.setImageLevel(0);
                    break;
                default:
                    playButton.setEnabled(true);
                    playButton.setImageLevel(1);
                    break;
            }
            // Before M the button is invalidated explicitly after its level changes, so that it
            // redraws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                playButton.invalidate();
            if (playing != null) {
                // During an ad the text is hidden and the artwork becomes INVISIBLE, which keeps
                // its space. The early return skips setting the text and loading the cover.
                if (viewState.adPlaying) {
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    detailView.setVisibility(View.GONE);
                    artworkView.setVisibility(View.INVISIBLE);
                    return;
                }
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                artworkView.setVisibility(View.VISIBLE);
                titleView.setText(playing.title);
                subtitleView.setText(playing.subtitle);
                detailView.setText(playing.description);
                Context context = CastControllerDialog.this.getContext();
                // The cover loads only while the context is alive. The placeholder shows while
                // loading, the error image shows on failure, and the result is center-cropped into
                // the artwork view.
                if (!Util.isContextDestroyed(context))
                    Glide.with(context).

                            load(playing.getCoverUrl()).

                            placeholder(R.drawable.default_radio).

                            error(R.drawable.error_radio).

                            centerCrop().

                            into(artworkView);
            }
        }
    };
    private View controlView;
    /**
     * Holds the derived play and button flags; onEventMainThread writes them, and the handler
     * reads playState and adPlaying.
     */
    private CastControlState viewState;
    private TextView subtitleView;
    private TextView detailView;
    private TextView titleView;
    private ImageView artworkView;
    private ImageButton playButton;

    public CastControllerDialog(Context context) {
        super(context);
        // The view state wraps the player that PlayerManager holds when the dialog is built.
        viewState = new CastControlState(PlayerManager.getInstance());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.trace();
        // Both registrations happen before the forced refresh. The direct onChanged call draws the
        // current state at once instead of waiting for the next player event.
        EventBus.getDefault().register(this);
        viewState.registerObserver(observer);
        observer.onChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the play button uses this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.play_pause:
                PlayerManager.getInstance().togglePlayback();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        Logger.trace();
        controlView = getLayoutInflater().inflate(R.layout.cast, null);
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String tag = CastControllerDialog.TAG;
                Logger.trace();
                // The builder stays null when nothing plays or the item type has no case, and then
                // the dialog just closes.
                DeepLink.Builder builder = null;
                PlayingItem playing = PlayerManager.getInstance().currentItem;
                if (playing != null) {
                    DisplayItem item = playing.media;
                    // The page of what plays opens: the item's own page, or the profile section
                    // of a user's top or history list.
                    switch (item.type) {
                        case album:
                            builder = new AlbumDeepLink.Builder(item.id);
                            break;
                        case episode:
                        case show:
                        case track:
                        case radio:
                            builder = new DeepLink.Builder(item.type.name(), item.id);
                            break;
                        case playlist:
                        case loved:
                        case playlist_radio:
                            builder = new PlaylistDeepLink.Builder(item.id);
                            break;
                        case tops:
                        case profile_top:
                            builder = new ProfileDeepLink.Builder(item.id).setSection("top");
                            break;
                        case history:
                            builder = new ProfileDeepLink.Builder(item.id).setSection("history");
                            break;
                        case user:
                        case profile:
                            builder = new ProfileDeepLink.Builder(item.id);
                            break;
                        case artist:
                        case artist_radio:
                            builder = new ArtistDeepLink.Builder(item.id);
                            break;
                        default:
                            break;
                    }
                }
                // Navigation happens only when a link was built; the dialog is dismissed in every
                // case.
                if (builder != null)
                    DeepLinkNavigator.Builder.from(getContext()).withDeepLink(builder.build()).navigate();
                dismiss();
            }
        });
        // These views are kept in fields because the handler updates them on each refresh.
        playButton = (ImageButton) controlView.findViewById(R.id.play_pause);
        // Tints the play button's drawable grey through the compat wrapper, which also works on
        // older versions.
        Drawable overrideDrawable = DrawableCompat.wrap(playButton.getDrawable());
        DrawableCompat.setTint(overrideDrawable, ContextCompat.getColor(this.controlView.getContext(), R.color.grey_9B));
        playButton.setOnClickListener(this);
        subtitleView = (TextView) controlView.findViewById(R.id.subtitle);
        detailView = (TextView) controlView.findViewById(R.id.details);
        titleView = (TextView) controlView.findViewById(R.id.title);
        artworkView = (ImageView) controlView.findViewById(R.id.artwork);
        // Logs the menu opening with status 1 when a cast session is active and 0 otherwise.
        boolean isConnected = BaseApplication.getApplicationComponent(getContext()).getCastComponent().isCastActive();
        AppServices.getCurrentSession().logEventWithPairs("chromecast_open_menu_click", "chromecast_status",
                String.valueOf(!isConnected ? 0 : 1));
        Logger.trace();
        return controlView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.trace();
        // Mirrors onAttachedToWindow, so no events or state changes reach a detached dialog.
        EventBus.getDefault().unregister(this);
        viewState.unregisterObserver(observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event) {
        // Only event types 1, 4, 5 and 6 recompute the state; other types are ignored.
        switch (event.type) {
            case 1:
            case 4:
            case 5:
            case 6:
                CastControlState viewState = this.viewState;
                int state = viewState.player.getState();
                Logger.trace();
                // Player states 1, 5 and 6 map to playState 0, states 2 and 3 map to 1, and any
                // other state maps to 2.
                switch (state) {
                    case 1:
                    case 5:
                    case 6:
                        viewState.playState = 0;
                        break;
                    case 2:
                    case 3:
                        viewState.playState = 1;
                        break;
                    default:
                        viewState.playState = 2;
                        break;
                }
                viewState.adPlaying = viewState.isPlayingAd();
                // Previous is enabled only when there are ads and none is playing; next is enabled
                // whenever no ad plays.
                viewState.prevEnabled = viewState.hasAds() && !viewState.adPlaying;
                viewState.nextEnabled = !viewState.adPlaying;
                QueueItem track = viewState.player.getCurrentTrack();
                // A missing current track counts as live.
                boolean isTheStreamLive = track == null || track.isSourceLive();
                boolean hasAds = viewState.hasAds();
                // Any nonzero buffered position counts as buffering done.
                boolean bufferingDone = viewState.player.getPlaybackState().getBufferedPosition() != 0;
                // Example traced through the branches below. With no ad playing, ads present and a
                // live stream, forward stays off until the buffered position leaves 0. With no
                // ads, forward is on only for a stream that is not live. While an ad plays, all
                // controls and forward are off.
                if (viewState.adPlaying) {
                    viewState.controlsEnabled = false;
                    viewState.forwardEnabled = false;
                } else {
                    viewState.controlsEnabled = true;
                    if (hasAds) {
                        boolean forwardEnabled;
                        if (isTheStreamLive)
                            forwardEnabled = bufferingDone;
                        else
                            forwardEnabled = true;
                        viewState.forwardEnabled = forwardEnabled;
                    } else viewState.forwardEnabled = !isTheStreamLive;
                }
                // Notifying the observers sends a handler message, which redraws the dialog from
                // these flags.
                viewState.notifyChanged();
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.trace();
    }

    final class ChangeObserver
            extends DataSetObserver {
        @Override
        public final void onChanged() {
            // Every change posts message 0, so the view work runs on the handler's looper
            // whichever thread calls notifyChanged.
            handler.sendEmptyMessage(0);
        }
    }
}
