/*
 * Drives the player screen: it reads state from the playback session, its controller and the
 * playlist, and pushes the play button, cover, times, track info, volume, next button and error
 * state into the view. Bus events on the main thread call either the narrow update methods or the
 * full refresh. switchMode swaps the player holder, pager listener, mode state and labels before
 * refreshing. The main-thread Handler carries the progress tick, overlay hide and mode timeout
 * runnables, and refresh cancels and reposts the first two. Track details come from a store
 * subscription that updateInfo keeps per track key.
 */
package unnamed;

import unnamed.DelayedEventDispatcher.DelayListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Flowable;

import io.reactivex.BackpressureStrategy;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.transition.Transition;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerPresenter
        implements PlayerPresenterContract, TrackLoadCallback, DelayListener,
        PlayerCallback,
        PagerCallback {


    public static final String TAG = PlayerPresenter.class.getSimpleName();

    public static final Duration AUTO_HIDE_DELAY = Duration.ofMillis(8_000);

    public static final Duration SHORT_DELAY = Duration.ofMillis(3_000);

    public static final Duration TICK_DELAY = Duration.ofMillis(500);

    /**
     * Placeholder that keeps the runnable fields non-null before the constructor replaces them, so
     * removeCallbacks never receives null.
     */
    private static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };

    private Runnable progressUpdater;
    private final SessionFactory sessionFactory;
    /**
     * Starts at -1 from the constructor and changes only through setPlaybackMode; isDefaultMode
     * tests it against 0.
     */
    private int mode;
    @NonNull
    private final PlayerFactory playerFactory;
    @NonNull
    private final ControlsFactory controlsFactory;
    @NonNull
    private final TimeFormatter timeFormatter;
    @NonNull
    private final TimeStringFormatter timeStrings;
    @NonNull
    private final SkipPolicy skipPolicy;
    final PlayerView view;
    final EventBus eventBus;
    @NonNull
    public final QueueControls playlistController;
    final Handler sessionHandler;
    final MusicPlayer playlist;
    final CarrierInfo carrierInfo;
    /**
     * Only this field is asked about connectivity, for the like button.
     */
    final CarrierInfo connectivity;
    public final PlaybackSession playbackSession;
    @NonNull
    final PlaybackListener listener;
    /**
     * Null until switchMode enters a mode other than 0.
     */
    @Nullable
    ViewPager.OnPageChangeListener pageChangeListener;
    final DelayedEventDispatcher dispatcher;
    @NonNull
    PlayerHolder player;
    /**
     * Rebuilt by setPlaybackMode on every mode change, so its titles, details and footer follow
     * mode.
     */
    @NonNull
    ControlsProvider labels;
    @NonNull
    TrackLoader trackLoader;
    @NonNull
    final PlaylistLibraryController libraryController;
    private Transition transitions;
    private final ItemPredicate<MusicPlayer> trackSelector;
    @NonNull
    private ModeState modeState = ModeState.DEFAULT;
    private Runnable hideRunnable = NO_OP;
    private Runnable timeoutRunnable = NO_OP;

    public PlayerPresenter(@NonNull final PlayerView view, @NonNull final EventBus eventBus,
                           @NonNull final MusicPlayer playlist,
                           @NonNull final Transition transitions,
                           @NonNull final CarrierInfo connectivity,
                           @NonNull final Handler sessionHandler,
                           @NonNull final CarrierInfo carrierInfo,
                           @NonNull final ItemPredicate<MusicPlayer> trackSelector,
                           @NonNull final PlaybackSession session,
                           @NonNull final SessionFactory sessionFactory,
                           @NonNull final DelayedEventDispatcher dispatcher,
                           @NonNull final TimeFormatter timeFormatter,
                           @NonNull final ControlsFactory controlsFactory,
                           @NonNull final TrackLoader trackLoader,
                           @NonNull final PlaylistLibraryController libraryController,
                           @NonNull final PlaybackListener listener,
                           @NonNull final QueueControls playlistController,
                           @NonNull final PlayerFactory playerFactory,
                           @NonNull final SkipPolicy skipPolicy,
                           @NonNull final TimeStringFormatter timeStrings) {
        this.progressUpdater = NO_OP;
        this.view = view;
        this.eventBus = eventBus;
        this.transitions = transitions;
        this.sessionHandler = sessionHandler;
        this.playlist = playlist;
        this.connectivity = connectivity;
        this.carrierInfo = carrierInfo;
        this.trackSelector = trackSelector;
        this.playbackSession = session;
        this.dispatcher = dispatcher;
        this.timeFormatter = timeFormatter;
        this.controlsFactory = controlsFactory;
        this.timeStrings = timeStrings;
        // Sets mode to -1 and builds the labels for it before player is chosen, since both read
        // mode.
        setPlaybackMode(-1);
        this.labels = this.controlsFactory.create(mode);
        this.trackLoader = trackLoader;

        this.libraryController = libraryController;
        this.listener = listener;
        this.playlistController = playlistController;
        this.playerFactory = playerFactory;
        this.player = PlayerFactory.forMode(mode);
        this.sessionFactory = sessionFactory;
        this.skipPolicy = skipPolicy;

        view.setPresenter(this);

        // These runnables must exist before the refresh call below, because refresh cancels and
        // reposts progressUpdater and hideRunnable.
        hideRunnable = new HideOverlayRunnable(view);
        timeoutRunnable = new ModeTimeoutRunnable(view);
        progressUpdater = new ProgressUpdater(this.view, this, this.playbackSession);

        PlayerFactory.forMode(this.playbackSession.getState()).attach(this.view);

        // Paints the initial state once every field is set.
        refresh();
        updateControls();
    }

    /**
     * The length comes from the controller's current item, but the spoken descriptions use the
     * session's track; with no controller item the length is 0. Example: a length of 180000 and a
     * position of 60000 give a remaining value of 120000.
     */
    private void updateTimeLabels(final long position) {
        long length = 0;
        PlayableTrack currentTrack = playbackSession.controller.getCurrentItem();
        if (currentTrack != null) {
            length = currentTrack.getDuration();
        }

        view.setProgress(position, length);

        currentTrack = playbackSession.getTrack();
        if (currentTrack != null) {
            final String current = TimeStringFormatter.describe(currentTrack,
                    "Current elapsed time for track ",
                    position);

            final String left = TimeStringFormatter.describe(currentTrack,
                    "Remaining time for track ",
                    length - position);

            view.setTimeDescriptions(current, current, left);
        } else {
            // Empty out the time labels since there are no tracks loaded.
            view.setTimeDescriptions("", "", "");
        }
    }

    /**
     * Mode 0 always uses a fixed 200 by 200 cover, whatever defer says; other modes show the cover
     * only when defer is true, at the given size. A track with an empty id gets the default cover
     * in every mode.
     */
    private void showCover(@NonNull final PlayableTrack track, boolean defer, int width, int height) {
        // A placeholder entry has no id yet.
        if (TextUtils.isEmpty(track.getId())) {
            view.showDefaultCover();
            return;
        }

        if (mode == 0) {
            view.showCover(track, 200, 200);
            return;
        }

        if (defer) {
            view.showCover(track, width, height);
        }
    }

    /**
     * Always rebuilds the labels so they never lag behind mode.
     */
    private void setPlaybackMode(int newMode) {
        mode = newMode;
        this.labels = this.controlsFactory.create(mode);
    }

    private void showPlayError() {
        DebugLog.e();
        view.showError(FormattedText.of("auto.error.play.failed"),
                FormattedText.of("content.loading.error"),
                FormattedText.of("action.retry"),
                FormattedText.of("action.cancel"));
    }

    private void updateBuffer() {
        view.setBuffer(playbackSession.getBuffer());
    }

    /**
     * Enabled only when connected and when the selector accepts the playlist.
     */
    private void updateLikeButton() {
        view.setLikeEnabled(
                connectivity.isConnected() && trackSelector.matches(playlist)
        );
    }

    private void updateVolume() {
        final PlaybackSession session = this.playbackSession;
        final PlayableTrack track = session.getTrack();
        float volume;
        // The volume shows 0 whenever the session's track is not the controller's current item.
        if (IdGenerator.isSameTrack(track, session.controller.getCurrentItem())) {
            volume = session.controller.getVolume();
        } else {
            volume = 0.0F;
        }
        this.view.setVolume(volume);
    }

    private void updateTrackPosition() {
        final int p = playlist.getIndex();
        final int current = this.playbackSession.controller.getIndex();
        final PlayableTrack track = this.playbackSession.controller.getCurrentItem();
        // The high-quality flag is set only when the playlist index equals the controller index
        // and the current item's bitrate counts as high quality.
        view.setTrackPosition(
                p,
                p == current && track != null && BitrateCodes.isHighQuality(track.getBitrate())
        );
    }

    /**
     * Does nothing in mode 0.
     */
    private void updateState() {
        if (!isDefaultMode()) {
            view.setPlaybackState(playbackSession.getState());
        }
    }

    private void updateSpeed() {
        view.setSpeed(playbackSession.controller.getPlaybackSpeed());
    }

    /**
     * Full repaint, run at construction, on a mode switch and on shuffle event 5; it is also this
     * class's DelayListener.refresh.
     */
    public final void refresh() {
        // The seek bar is disabled only for a minimized view in mode 0.
        if (view.isMinimized() && isDefaultMode()) {
            view.setSeekBarEnabled(false);
        } else {
            view.setSeekBarEnabled(true);
        }

        final PlaybackSession session = this.playbackSession;

        // 0 - idle, 1 - playing, 2 - playing and the stop action is available
        int buttonState;
        // Example: controller state 3 without action 1 gives buttonState 1 and a pause button;
        // with action 1 it gives 2 and a stop button; any state other than 3 or 6 gives 0 and a
        // play button.
        if (session.controller.getPlaybackState().getState() != 3
                && session.controller.getPlaybackState().getState() != 6) {
            buttonState = 0;
        } else if (session.hasAction(1L)) {
            buttonState = 2;
        } else {
            buttonState = 1;
        }

        switch (buttonState) {
            case 1:
                view.showPauseButton();
                view.setPlayButtonDescription(FormattedText.of("action.pause"));
                break;
            case 2:
                view.showStopButton();
                view.setPlayButtonDescription("Stop");
                break;
            default:
                view.showPlayButton();
                view.setPlayButtonDescription(FormattedText.of("action.play"));
                break;
        }

        // Mode 0 uses ModeState.DEFAULT, while mode 1 uses the ActiveModeState built in
        // switchMode.
        modeState.apply();
        updateLikeButton();

        view.setMyTrackVisible(playlist.getCurrentItem() != null && playlist.getCurrentItem().isOwnTrack());

        // Cancelling first means this method leaves at most one pending tick and one pending hide.
        // While playing, the tick fires after 500 ms and the overlay hides after 3000 ms;
        // otherwise the overlay is hidden at once.
        sessionHandler.removeCallbacks(progressUpdater);
        sessionHandler.removeCallbacks(hideRunnable);
        if (this.playbackSession.isPlaying()) {
            sessionHandler.postDelayed(progressUpdater, TICK_DELAY.toMillis());
            sessionHandler.postDelayed(hideRunnable, SHORT_DELAY.toMillis());
        } else {
            view.setOverlayVisible(false);
            view.setSeekBarEnabled(!(view.isMinimized() && isDefaultMode()));
            view.setQualityOverlayVisible(false);
        }

        final PlayableTrack track = playlist.getCurrentItem();

        if (track != null) {
            final CoverSize size = view.getCoverSize();
            showCover(track, size.requested, size.width, size.height);
        }

        updateInfo((int) this.playlist.getPlaybackState().getPosition());

        // action 32 allows skipping to the next track
        if (isDefaultMode() && view.isMinimized()) {
            view.setNextButtonVisibility(View.GONE);
        } else if (!this.playbackSession.hasAction(32L) && mode != 1) {
            view.setNextButtonVisibility(View.INVISIBLE);
        } else {
            view.setNextButtonVisibility(View.VISIBLE);
            view.setNextButtonEnabled(this.playbackSession.hasAction(32L) && !view.isMinimized());
        }

        updateSpeed();

        boolean failed;
        // Controller state 7 counts as a failure, and the error with retry and cancel actions is
        // shown on every refresh while that state lasts.
        if (this.playbackSession.controller.getPlaybackState().getState() == 7) {
            failed = true;
        } else {
            failed = false;
        }

        if (failed) {
            showPlayError();
        }
    }

    /**
     * Order matters: the old mode is compared with newMode before setPlaybackMode overwrites it,
     * and refresh runs afterwards so it sees the new mode and labels.
     */
    public final void switchMode(int newMode) {
        player = PlayerFactory.forMode(newMode);
        player.attach(view);

        // Mode 1 pages through the session's tracks, and other non-zero modes get the factory's
        // listener; mode 0 keeps the current pager and listener.
        if (newMode == 1) {
            view.resetPager();
            pageChangeListener = new TrackPageChangeListener(playbackSession, view);
            view.setPageChangeListener(pageChangeListener);
        } else if (newMode != 0) {
            view.resetPager();
            pageChangeListener = sessionFactory.createPageChangeListener();
            view.setPageChangeListener(pageChangeListener);
        }

        // Entering mode 1 from another mode builds a fresh ActiveModeState, and switching to 1
        // while already in 1 keeps the existing one. Any other mode gets DEFAULT, and a switch to
        // mode 0 also cancels the pending timeout.
        if (mode != newMode && newMode == 1) {
            modeState = new ActiveModeState(this, transitions, view, sessionHandler, timeoutRunnable);
        } else if (newMode != 1) {
            if (newMode == 0) {
                sessionHandler.removeCallbacks(timeoutRunnable);
            }

            modeState = ModeState.DEFAULT;
        }

        setPlaybackMode(newMode);
        refresh();
        updateControls();
        updateInfo((int) this.playlist.getPlaybackState().getPosition());
    }

    /**
     * Forces defer to true, so outside mode 0 the cover is shown at the caller's size.
     */
    public final void showCoverSized(PlayableTrack track, int width, int height) {
        showCover(track, true, width, height);
    }

    @Override
    public final void setLoading(boolean loading) {
        view.setLoading(loading);
    }

    final void updateControls() {
        // Runs after refresh at construction and on a mode switch, and on its own for shuffle
        // event 2.
        view.setRepeatMode(this.playbackSession.controller.getRepeatMode());
        updateBuffer();
        final PlaybackSession session = this.playbackSession;
        final boolean seekable = session.controller.getCurrentItem() != null
                && !session.controller.getCurrentItem().isSourceLive();
        // Seeking is allowed when not streaming (a downloaded track). A streamed track must itself
        // be seekable: a live stream is not.
        view.setSeekEnabled(session.controller.getCurrentItem() == null
                || session.controller.getCurrentItem().isDownloaded() || seekable);
    }

    /**
     * Returns before touching the view or the loader when the session has no track, so the
     * previous info stays shown.
     */
    final void updateInfo(int position) {
        final PlayableTrack track = playbackSession.getTrack();
        if (track == null) {
            return;
        }

        view.setTrackInfo(timeFormatter.formatTitle(track, isDefaultMode(), false),
                timeFormatter.formatTitle(track, isDefaultMode(), true),
                timeFormatter.formatSubtitle(track, false),
                timeFormatter.formatSubtitle(track, true));

        final TrackLoader loader = this.trackLoader;
        // The store keys tracks by the id part of the track's key.
        final String key = TrackLoader.keyOf(track.getKey());
        // A matching key with a live subscription means this track's store entry is already being
        // observed, so no new query starts.
        if (key.equals(loader.lastKey) && ViewRxUtils.isActive(loader.subscriber)) {
            // the same track is already being observed, reuse the last known state
            setLoading(loader.cachedState);
        } else {
            // Stored before subscribing so the next call for the same track reuses this
            // subscription; the old subscription is disposed, so only one track is observed at a
            // time.
            loader.lastKey = key;
            ViewRxUtils.dispose(loader.subscriber);
            loader.subscriber = new TrackLoadSubscriber(loader, this);
            final CacheDatabase repository = loader.repository;
            // startWith emits the key first, so the track is looked up once at subscription and
            // again after each change to the tracks table.
            final Observable observable = repository.observeTablesChanged(new String[]{"tracks"})
                    .map(new TrackQueryFunction(key))
                    .startWith(key);
            // Only the latest value is kept when the subscriber falls behind.
            final Flowable backpressured = observable.toFlowable(BackpressureStrategy.LATEST);
            // The store is read off the main thread, one key at a time.
            backpressured.observeOn(Schedulers.io(), false, 1)
                    .map(new TrackCacheAction(repository, key))
                    .onErrorReturn(new TrackErrorHandler(repository))
                    .doOnNext(new TrackLoadAction(loader))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loader.subscriber);
        }

        view.setTitle(labels.getTitle());
        view.setSubtitle(labels.getSubtitle());

        final int state = playbackSession.getState();
        // The session state decides this: states 3, 4 and 7 mark playback as active.
        view.setPlaybackActive(state == 3 || state == 4 || state == 7);

        boolean showActions;
        if (!isDefaultMode()) {
            final PlayableTrack current = playbackSession.getTrack();
            // Track actions appear only outside mode 0, for a track that is not offline-sourced
            // and has type 1.
            showActions = current != null && !current.isSourceOffline() && current.getType() == 1;
        } else {
            showActions = false;
        }
        view.setTrackActionsVisible(showActions);

        view.setDetails(labels.getDetails());
        DebugLog.e();
        // The caller supplies the position; refresh and the event handlers read it from the
        // playlist's playback state, truncated to int.
        updateTimeLabels((long) position);
        view.setFooter(labels.getFooter());
        updateVolume();
    }

    public final void refreshTrackPosition() {
        updateTrackPosition();
    }

    final boolean isDefaultMode() {
        return mode == 0;
    }

    /**
     * updateState ignores this event in mode 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEventMainThread(final PlayerEvent e) {
        updateState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEventMainThread(final PlayerModeEvent e) {
        switchMode(e.mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackErrorEvent event) {
        new StringBuilder("PlayerPresenter, onEventMainThread with event = ").append(event);
        DebugLog.e();
        if (event.failed) {
            showPlayError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEventMainThread(PlayerStateEvent event) {
        // Only type 1 is handled, and it refreshes the speed.
        switch (event.type) {
            case 1:
                updateSpeed();
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEventMainThread(ShuffleEvent event) {

        // Type 2 redraws the cover (mode 0 only), the controls and the info; type 5 runs a full
        // refresh; other types are ignored.
        switch (event.type) {
            case 2: {
                final PlayableTrack track = playlist.getCurrentItem();
                if (track != null && mode == 0) {
                    showCover(track, true, 200, 200);
                }
                updateControls();
                updateInfo((int) playlist.getPlaybackState().getPosition());
                return;
            }
            case 5: {
                refresh();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEventMainThread(final PlayerTrackEvent e) {
        boolean skipPoll = false;
        switch (e.type) {
            case 1:
                final PlayableTrack track = this.playlist.getCurrentItem();
                if (track != null && mode == 0) {
                    showCover(track, true, 200, 200);
                }
                if (e.item != null) {
                    final EventSource source = e.source;
                    // When the event comes from the view pager itself, the session item and info
                    // are left alone, and only the cover and state are updated.
                    skipPoll = source != null && source.tag.equals("update_from_view_pager");
                    if (!skipPoll) {
                        this.playbackSession.currentItem = e.item;
                        updateInfo((int) this.playlist.getPlaybackState().getPosition());
                        updateBuffer();
                    }
                }

                updateState();
                return;

            // No break: type 7 updates the time labels, then falls into 10 for the track position
            // and into 3 for the volume. Type 10 does the last two steps, and type 3 only the
            // volume.
            case 7:
                updateTimeLabels((long) e.position);

            case 10:
                updateTrackPosition();

            case 3:
                updateVolume();
                return;

            case 8: {
                // Example: a skip count of 3 gives skip 2 and the plural toast with 2, and a count
                // of 2 gives the single-skip toast. Any other count, or no skip limit, shows no
                // toast.
                if (skipPolicy.isSkipLimited()) {
                    long skip = PlayerManager.getInstance().getSkipCount() - 1L;
                    if (skip == 1L) {
                        view.showToast(FormattedText.of("toast.skip.left.1"));
                        return;
                    }
                    if (skip == 2L) {
                        view.showToast(FormattedText.of("toast.skip.left.x", skip));
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }


}
