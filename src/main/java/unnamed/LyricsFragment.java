/*
 * Shows the lyrics of the player's current track and keeps the highlighted line in step with
 * playback. The fragment is made through Builder, creates its adapter and scroll helper in
 * onCreate, and puts a LyricsViewHolder child into its frame. When that child reports itself in
 * onFragmentAttached, the adapter is bound, the header controller is created and the lyrics are
 * fetched. A fetch sets the adapter to mode 4 and ends in onLyricsLoaded or onLyricsNotReceived on
 * the main thread. Sticky EventBus events then drive the cursor: progress events and time jumps
 * pick the highlighted line, track events reload, and visitor callbacks seek the player and scroll
 * the list.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garlemex.android.ui.widget.player.LyricsGetReadyView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to show lyrics
 *
 */
public class LyricsFragment extends BaseFragment implements LyricsActionController.ActionCallback, LyricsVisitor {

    public static final String TAG = LyricsFragment.class.getSimpleName();

    /**
     * Media times below this never highlight a line
     */
    public static final Duration DELAY = Duration.ofTimeUnit(10L, TimeUnit.MILLISECONDS);

    /**
     * Detect the highlighted lyric
     */
    @NonNull
    public final LyricsHighlightCursor visitor;

    /**
     * The lyrics adapter
     */
    private LyricsAdapter lyricsAdapter;
    /**
     * Added to the list in onStartFragment and removed in onDestroyFragment, in each case only if
     * a RecyclerView is bound at that moment.
     */
    private final RecyclerView.OnScrollListener scrollListener = new LyricsScrollListener(this);
    /**
     * Holds the scroll cursor of the lyrics list
     */
    ScrollHelper scrollHelper;

    /**
     * Handler to use main thread to post
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The view holder for the fragment
     */
    @Nullable
    private LyricsViewHolder viewHolder;

    /**
     * Current loaded data
     */
    @Nullable
    private ParsedLyrics data;

    /**
     * The actual player state service
     */
    @NonNull
    private final MusicPlayer player;

    /**
     * The lyrics repository. Fetches the lyrics of a track
     */
    @NonNull
    private final LyricsFetcher lyricsRepository;

    /**
     * Subscription of the lyrics request
     */
    private Disposable lyricsSubscription;

    /**
     * Disabled while the player seeks to a selected line
     */
    private boolean autoScroll = true;

    /**
     * Subscription to the player state stream
     */
    @Nullable
    private Disposable stateSubscription;

    /**
     * Transformations applied to the track artwork
     */
    @Nullable
    private BitmapTransformation[] trans;
    /**
     * The player controller, the {@link #lyricsAdapter} listens to it
     */
    @NonNull
    private final MusicPlayer playerController;
    /**
     * This holds the state of the action header
     */
    private LyricsActionController lyricsPresenter;

    /**
     * Private, so instances come only from Builder. The highlight cursor is created here so it
     * already exists when onCreate hands it to the adapter and the scroll helper.
     */
    private LyricsFragment(@NonNull final Builder builder) {
        player = builder.playerState;
        lyricsRepository = builder.lyricsRepository;
        playerController = builder.playerController;
        visitor = new LyricsHighlightCursor();
    }

    /**
     * Makes the lyrics fragment over the player and the lyrics repository.
     */
    public static final class Builder {
        @NonNull
        final MusicPlayer playerState;
        @NonNull
        final LyricsFetcher lyricsRepository;
        @NonNull
        final MusicPlayer playerController;

        /**
         * The first player supplies the current track, playback state and seeking; the second is
         * passed to the adapter and asked whether it is ready.
         */
        public Builder(@NonNull final MusicPlayer playerState, @NonNull final LyricsFetcher lyricsRepository,
                       @NonNull final MusicPlayer playerController) {
            this.playerState = playerState;
            this.lyricsRepository = lyricsRepository;
            this.playerController = playerController;
        }

        @NonNull
        public final LyricsFragment build() {
            return new LyricsFragment(this);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation is null-guarded, so calling it again keeps the existing adapter and helper.
        initAdapterAndPresenter();
    }

    /**
     * The views live in a child page ({@link LyricsViewHolder}), put in this container; it calls
     * {@link #onFragmentAttached} once its views exist.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The generated id is needed because onViewCreated uses this frame's id as the container
        // for the child fragment.
        final FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitNow runs the replace synchronously, so the child page is added before this method
        // returns.
        getChildFragmentManager().beginTransaction()
                .replace(view.getId(), createFragmentManagerCallbacks())
                .commitNow();
    }

    /**
     * A new view shows the lyrics anew: onStopFragment emptied the adapter but kept {@link #data},
     * so the data is dropped here and the reload binds the adapter again.
     */
    private void resetState() {
        this.data = null;
    }

    @Nullable
    private LyricLine getLyricAt(final int position) {
        // Callers check data before calling. A position outside the lines, such as the -1 cursor,
        // gives null instead of throwing.
        if (this.data == null) {
            throw new NullPointerException("Your Lyrics are Null but they should not be at this point");
        }
        return this.data.isValidIndex(position) ? this.data.lines.get(position) : null;
    }

    /**
     * Handle media time changes and move the scroll cursor
     */
    @MainThread
    private void handleMediaTimeChanged2(final long mediaTime) {
        // nothing to do without lyrics or for lyrics of sync type 1
        if (this.data == null || this.data.syncType == 1) {
            return;
        }

        // Searching starts from the current highlight, so media time still inside that line is
        // settled without a full scan.
        final int current = this.visitor.getHighlightedLyricIndex();

        int newCursor;
        // Below 10 ms nothing is highlighted, so a restart from 0 clears the cursor to -1.
        if (mediaTime < DELAY.toMillis()) {
            newCursor = -1;
        } else {
            // find the lyrics with the time most closely matching the given mediatime
            final ParsedLyrics data = this.data;
            int lastTimedIndex = current;
            boolean started = true;

            // Without a valid cursor the search begins at the first timed line. If no line is
            // timed, or that line starts after the media time, nothing is highlighted yet: a first
            // line at 1000 ms with media time 500 gives -1.
            if (!data.isValidIndex(current)) {
                // start looking from the first timed line if we have no cursor just yet
                lastTimedIndex = data.findNextTimedLineIndex(0);
                started = lastTimedIndex != -1 && data.lines.get(lastTimedIndex).timeMs <= mediaTime;
            }

            if (!started) {
                newCursor = -1;
            } else {
                final LyricLine lastTimedLine = data.lines.get(lastTimedIndex);
                final int nextTimedLineIndex = data.findNextTimedLineIndex(lastTimedIndex + 1);

                // Fast path: keep the current line while its start has been reached and the next
                // timed line, if any, has not yet started.
                if ((lastTimedLine.timeMs <= mediaTime) &&
                        ((nextTimedLineIndex == -1) || (data.lines.get(nextTimedLineIndex).timeMs > mediaTime))) {
                    newCursor = lastTimedIndex;
                } else {
                    // Otherwise every line is scanned from the top, skipping untimed ones, for the
                    // line that starts at or before the media time and before the next line
                    // starts. With lines at 1000, 5000 and 9000 ms, cursor 0 and media time 6000,
                    // the fast path fails because 5000 is not after 6000. The scan then stops at
                    // index 1, since 5000 ≤ 6000 < 9000. If no line matches, the cursor keeps
                    // lastTimedIndex.
                    int index = 0;

                    newCursor = lastTimedIndex;
                    for (final LyricLine line : data.lines) {
                        if (line.isUntimed()) {
                            index++;
                            continue;
                        }
                        // Compares with the next timed line, skipping untimed ones. A null next
                        // line means no timed line follows.
                        final LyricLine nextLine = data.getLine(index + 1);
                        if (nextLine == null) {
                            // The last line is chosen only when the media time is strictly after
                            // its start.
                            if (!line.isUntimed() && line.timeMs < mediaTime) {
                                newCursor = index;
                            }
                            break;
                        }

                        if ((line.timeMs <= mediaTime) && (mediaTime < nextLine.timeMs)) {
                            newCursor = index;
                            break;
                        }
                        index++;
                    }
                }
            }
        }

        // Only a changed index reaches the scroll helper. data is non-null here because of the
        // early return, and an index outside the lines is stored as -1 before the helper's
        // listener is told.
        if (current != newCursor) {
            String sb = "handleMediaTimeChanged() called with: currentIndex = [" + current + "] newIndex = ["
                    + newCursor + "]";
            DebugLog.debug();
            final ScrollHelper helper = this.scrollHelper;
            final ParsedLyrics data = this.data;
            final String tag = ScrollHelper.TAG;
            String scrollLog = "handleNewScrollPosition() called with: data = [" + data + "], cursorPosition = ["
                    + newCursor + "]";
            DebugLog.debug();
            if (data.isValidIndex(newCursor)) {
                helper.cursor = newCursor;
            } else {
                helper.cursor = -1;
            }
            helper.changeListener.onChanged(helper);
        }
    }

    /**
     * The data has loaded
     *
     * @param track the Track to load
     */
    @MainThread
    private void onTrackLoaded(@NonNull final PlayableTrack track) {
        // When the track's type is not 1 the hosting activity is finished, but the track is still
        // bound and the lyrics are still fetched below.
        if (track.getType() != 1) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing the cursor first keeps the previous track's highlighted line from carrying over
        // to the new lyrics.
        this.visitor.clear();
        // bind the new track
        if (this.viewHolder != null) {
            this.viewHolder.bindTrack(track, this.trans);
        }
        // lyricsPresenter is assigned in onFragmentAttached, so this path expects the child page
        // to have attached first.
        this.lyricsPresenter.updateViews(track);
        // fetch the lyrics
        this.loadLyrics();
    }

    /**
     * No lyrics were received for the current track
     */
    private void onLyricsNotReceived() {
        // Mode 8 replaces the list with a single placeholder row. The header is then unbound and
        // an error is shown with the track id, or "MISSING" when no track is current.
        this.lyricsAdapter.setMode(8);
        this.lyricsPresenter.bindTrack(null);

        final PlayableTrack track = this.player.getCurrentItem();
        final String id = track != null ? track.getId() : "MISSING";
        final Bundle bundle = ErrorReporter.createArguments(id, "invalid id",
                "Lyrics were expected for track: " + track + " but never received.");
        ErrorReporter.show(activity, bundle);
    }

    /**
     * The lyrics have been received
     *
     * @param lyrics the received lyrics
     */
    private void onLyricsLoaded(final ParsedLyrics lyrics) {
        // Lyrics equal to the ones already held only switch the adapter to mode 1. New lyrics are
        // stored and pushed to the adapter when they differ from its own copy. They are then bound
        // to the header and logged with the track id and sync type.
        if (lyrics.equals(this.data)) {
            this.lyricsAdapter.setMode(1);
        } else {
            this.data = lyrics;
            final LyricsAdapter adapter = this.lyricsAdapter;
            if (lyrics == null || !lyrics.equals(adapter.data)) {
                adapter.data = lyrics;
                adapter.refresh();
                adapter.changeListener.onChanged(adapter);
            }
            this.lyricsPresenter.bindTrack(lyrics);
            final PlayableTrack track = this.player.getCurrentItem();
            if (track != null) {
                BaseApplication.getApplicationComponent(activity).getPlayerListener()
                        .log(new LyricsEventLog.Builder(track.getId(), lyrics.syncType).build());
            }
        }
    }

    private void postPlayerStatus(final PlaybackStateCompat status) {
        // The state is read on the calling thread and the callback is posted to the main looper;
        // buffering is true only for STATE_BUFFERING.
        this.mainHandler.post(() -> onPlayerBufferingChanged(status.getState() == PlaybackStateCompat.STATE_BUFFERING));
    }

    /**
     * Call this to scroll this fragment to give position
     *
     * @param visitor Current visitor
     */
    private void scrollToCurrentLyricLine(@NonNull final LyricsHighlightCursor visitor) {
        String sb = "gscrollToCurrentLyricLine with visitor.getHighlightedLyricIndex(): "
                + visitor.getHighlightedLyricIndex();
        DebugLog.debug();
        // Nothing is done before the child page binds or the lyrics load; this guard also keeps
        // getLyricAt below from throwing.
        if ((this.viewHolder == null) || (this.data == null)) {
            return;
        }
        final LyricsActionController presenter = this.lyricsPresenter;
        // The header shows the highlighted line's text, or no text when the cursor is -1 or past
        // the lines.
        final LyricLine line = getLyricAt(visitor.getHighlightedLyricIndex());
        if (line == null) {
            presenter.text = null;
        } else {
            presenter.text = line.text.toString();
        }
        presenter.updateViews(presenter.source.getCurrentItem());

        final PlayableTrack track = this.player.getCurrentItem();
        this.lyricsPresenter.updateViews(track);

        final RecyclerView recyclerView = getRecyclerView();
        final int position = visitor.getScrollPosition();
        if (recyclerView != null) {
            final ScrollHelper helper = this.scrollHelper;
            // Scrolls only when the list is idle and the helper allows scrolling, so a drag or
            // fling in progress is not interrupted. The visitor's position counts header rows:
            // with one header row, position 3 is checked as data index 2.
            final boolean isScroll = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && helper.scrollEnabled;
            if (isScroll && this.data.isValidIndex(position - this.lyricsAdapter.getHeaderCount())) {
                this.lyricsAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Start lyric loading for the track of the {@link #player}.
     * Dispose the {@link #lyricsSubscription} if its not already disposed
     */
    @VisibleForTesting
    private void loadLyrics() {

        final PlayableTrack playerTrack = this.player.getCurrentItem();
        if (playerTrack != null) {
            // Mode 4 shows a single placeholder row until the response arrives.
            this.lyricsAdapter.setMode(4);
            // first dispose old request
            ViewRxUtils.dispose(this.lyricsSubscription);
            // Because the previous request is disposed first, only the latest fetch can reach the
            // callbacks. Parsing runs before observeOn, on whatever thread the fetch emits; only
            // the callbacks move to the main thread. Any error, including a parse failure, ends in
            // onLyricsNotReceived.
            this.lyricsSubscription = this.lyricsRepository.fetchLyrics(playerTrack)
                    .map(new LyricsDataMapper(new LyricsJsonParser())::convert)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLyricsLoaded,
                            error -> this.onLyricsNotReceived());
        }
    }

    @Nullable
    private RecyclerView getRecyclerView() {
        return this.viewHolder != null ? viewHolder.recyclerView : null;
    }

    protected final Fragment createFragmentManagerCallbacks() {
        // The new child is stored so that onFragmentAttached can recognise it by identity.
        this.viewHolder = new LyricsViewHolder();
        return this.viewHolder;
    }

    protected final void onFragmentAttached(final Fragment fragment) {
        // Any fragment other than the current child is ignored, so an attach callback from an
        // older child does nothing.
        if ((this.viewHolder != null) && (this.viewHolder == fragment)) {
            this.resetState();

            final LyricsViewHolder.ViewBinder binder;
            binder = new LyricsViewHolder.ViewBinder(this.lyricsAdapter);
            this.viewHolder.setBinder(binder);
            // instantiate presenter
            if (activity != null) {
                // The controller gets the activity's resources when an activity is present;
                // otherwise the shorter constructor is used.
                this.lyricsPresenter = new LyricsActionController(this.player, this.viewHolder.headerView, this.viewHolder.playButton, this
                        , activity.getResources());
            } else {
                this.lyricsPresenter = new LyricsActionController(this.player, this.viewHolder.headerView, this.viewHolder.playButton, this);
            }
            final PlayableTrack track = this.player.getCurrentItem();
            if (track != null) {
                // trans is rebuilt here after onStopFragment nulled it, so the artwork
                // transformations use the current activity. The result is then cached for later
                // bindTrack calls.
                this.viewHolder.bindTrack(track, this.trans = initLyricsStyle());
                this.lyricsPresenter.updateViews(track);
            }

            // reload the lyrics
            this.loadLyrics();
        }
    }

    /**
     * The visitor to update the scroll position
     */
    @MainThread
    @Override
    public final void visitorChanged2(@NonNull final LyricsHighlightCursor visitor, final int flags) {
        // update only if data loaded
        if (this.data != null) {
            String sb = "visitorChanged() called with: visitor = [" + visitor + "], property = [" + flags + ']';
            DebugLog.debug();
            // Update the header when playable is selected
            if ((flags & 4) == 4 && this.playerController.isReady()) {
                final boolean isSelectedEmpty = visitor.isSelectionEmpty();

                this.lyricsPresenter.selected = isSelectedEmpty;
                this.lyricsPresenter.setPlaying(false);
            }
            // Go to playable position
            if ((flags & 1) == 1) {
                // Bit 1 seeks to the highlighted line. autoScroll is off during the seek so
                // progress events cannot move the cursor meanwhile. Pending posts are removed so
                // an earlier queued scroll or clear cannot run after the seek. An untimed line or
                // a -1 cursor skips the seek but still scrolls.
                if (this.playerController.isReady()) {
                    this.autoScroll = false;
                    this.scrollHelper.scrollEnabled = true;
                    // must remove all pending post runnable here first
                    this.mainHandler.removeCallbacksAndMessages(null);
                    final LyricLine line = this.getLyricAt(visitor.getHighlightedLyricIndex());
                    if ((line != null) && !line.isUntimed()) {
                        String toLog = "goToMediaPosition() called for line: line = [" + line.text + "] " + "and time = [" + line.timeMs + ']';
                        DebugLog.debug();
                        this.player.seekTo(line.timeMs);
                        this.lyricsAdapter.notifyDataSetChanged();
                    }
                    // set scrolling to true
                    this.scrollHelper.scrollEnabled = true;
                    this.scrollToCurrentLyricLine(visitor);
                    this.autoScroll = true;
                }
            }
            // Scroll to highlighted line
            if ((flags & 2) == 2) {
                // Bit 2 posts the scroll so it runs after the current main-thread work; with flags
                // 3 the seek happens first and the posted scroll follows.
                this.mainHandler.post(() -> scrollToCurrentLyricLine(visitor));
            }
        }
    }

    public final void onPlayerBufferingChanged(final boolean isBuffering) {
    }

    @Override
    protected final void onStartFragment() {
        super.onStartFragment();
        // Subscribers are sticky, so registering at once replays the latest progress and track
        // events.
        EventBus.getDefault().register(this);

        this.visitor.addListener(this);
        this.lyricsAdapter.notifier.start();
        // The playback state is read once at start; its single item is posted so that
        // onPlayerBufferingChanged runs on the main thread.
        this.stateSubscription = Observable.just(this.player.getPlaybackState())
                .subscribe(this::postPlayerStatus);

        final RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.addOnScrollListener(this.scrollListener);
        }
        // Load the lyrics
        this.loadLyrics();
    }

    @Override
    protected final void onStopFragment() {
        // The adapter's data is emptied but the fragment's data is kept; resetState drops it when
        // a new child attaches. The EventBus registration, visitor listener and subscriptions stay
        // until onDestroyFragment.
        final LyricsAdapter adapter = this.lyricsAdapter;
        adapter.data = null;
        adapter.refresh();
        // Detach all callbacks
        this.mainHandler.removeCallbacksAndMessages(null);
        // Only detach view relate callbacks
        this.viewHolder = null;
        // Clear the visitor
        this.visitor.clear();
        // Set transformation to null, to recompute transformation with a new activity
        this.trans = null;
    }

    @Override
    protected final void onDestroyFragment() {
        super.onDestroyFragment();
        // Unregister from eventbus
        EventBus.getDefault().unregister(this);
        // Remove the visitor's listeners
        this.visitor.clearListeners();
        // Let's clean the adapter...
        this.lyricsAdapter.notifier.stop();
        // Release player state
        ViewRxUtils.dispose(this.stateSubscription);
        // Release lyrics subscription, if any
        ViewRxUtils.dispose(this.lyricsSubscription);
        // Reset reference
        this.stateSubscription = null;
        final RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.removeOnScrollListener(this.scrollListener);
        }
    }

    public final boolean canShowNowPlaying() {
        return false;
    }

    public final boolean isLyricsEmpty() {
        return false;
    }

    /**
     * Returns the artwork transformations, creating them if needed
     */
    private BitmapTransformation[] initLyricsStyle() {
        // Returns the cached array when present; otherwise it builds a flat transformation plus
        // CenterCrop, or an empty array without an activity. It does not store the result;
        // onFragmentAttached does that.
        if (null == trans) {
            if (activity != null) {
                return new BitmapTransformation[]{TransformationFactory.createFlatTransformation(activity), new CenterCrop(activity)};
            } else {
                return new BitmapTransformation[0];
            }
        }
        return trans;
    }

    @Nullable
    public final Title getToolbarTitle() {
        return new Title(FormattedText.of("lyrics.title"));
    }

    public final void onLyricsClosed() {

    }

    public final Fragment getCurrentFragment() {
        return viewHolder;
    }

    @Nullable
    protected final String getSubtitle() {
        return null;
    }

    protected final void initAdapterAndPresenter() {
        // The adapter and the scroll helper share the fragment's cursor, and the adapter also
        // receives the player controller.
        if (this.lyricsAdapter == null) {
            this.lyricsAdapter = new LyricsAdapter(this.playerController, this.visitor);
        }
        if (this.scrollHelper == null) {
            this.scrollHelper = new ScrollHelper(this.visitor);
        }
    }

    @Override
    public final void onAction() {
        // Ignored until lyrics load. The clear is posted, so it runs after the current main-thread
        // work, after the header already shows the not-playing state.
        if (this.data != null) {
            this.scrollHelper.scrollEnabled = true;
            this.lyricsPresenter.setPlaying(false);
            this.mainHandler.post(() -> this.visitor.clear());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @MainThread
    public void onEventMainThread(@NonNull final PlaybackProgressEvent event) {
        // Skipped while a line seek is in progress, so progress from before the seek cannot pull
        // the cursor back.
        if (this.autoScroll) {
            this.handleMediaTimeChanged2(event.mediaTime);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @MainThread
    public void onEventMainThread(@NonNull final PlayerTrackEvent event) {
        final PlayableTrack track = event.track;
        // Types 1, 4 and 5 load the event's track; 4 also restarts the get-ready animation and 5
        // stops it. Type 7 is a time jump, and other types are ignored.
        switch (event.type) {
            case 1:
                if (track != null) {
                    this.onTrackLoaded(track);
                }
                break;
            case 4:
                if (track != null) {
                    this.onTrackLoaded(track);
                }
                // get ready icon
                final LyricsAdapter adapter = this.lyricsAdapter;
                if (adapter.getReadyHeader != null) {
                    final LyricsGetReadyView icon = adapter.getReadyHeader.getIconView();
                    // Only a running animation is restarted, from progress 0, for the time left
                    // until maxTime. With maxTime 4000 and position 1500 it runs for 2500.
                    if (icon.started) {
                        icon.progress = 0.0F;
                        icon.startAnimation(icon.maxTime - PlayerManager.getInstance().getCurrentPosition());
                    }
                }
                break;
            case 5:
                if (track != null) {
                    this.onTrackLoaded(track);
                }
                final LyricsAdapter adapter2 = this.lyricsAdapter;
                if (adapter2.getReadyHeader != null) {
                    adapter2.getReadyHeader.getIconView().stopAnimation();
                }
                break;
            case 7:
                long time = event.mediaTime;
                // The cursor is updated even while autoScroll is off, since this path does not
                // check it.
                this.handleMediaTimeChanged2(time);
                final LyricsAdapter adapter3 = this.lyricsAdapter;
                if (adapter3.getReadyHeader != null) {
                    final LyricsGetReadyView readyIcon = adapter3.getReadyHeader.getIconView();
                    final String tag = LyricsGetReadyView.TAG;
                    String log = "handleTimeJump : mediaTime : " + time + " / mMaxTime : " + readyIcon.maxTime;
                    DebugLog.debug();
                    // Before maxTime a running animation resumes at the matching fraction, such as
                    // 0.25 for time 1000 and maxTime 4000. At or past maxTime, or with maxTime 0
                    // and progress not yet 1, it stops at phase 1.
                    if (time < readyIcon.maxTime && (readyIcon.maxTime > 0L || readyIcon.progress == 1.0F)) {
                        if (readyIcon.started) {
                            readyIcon.progress = (float) time / readyIcon.maxTime;
                            readyIcon.startAnimation(readyIcon.maxTime);
                        }
                    } else {
                        readyIcon.stopAnimation();
                        readyIcon.setPhase(1.0F);
                    }
                }
                break;
            default:
                break;
        }
    }
}
