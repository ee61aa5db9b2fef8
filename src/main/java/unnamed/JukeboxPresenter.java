/*
 * Adapts the player interface to a jukebox service that runs apart from the UI. Most commands
 * become an Android Message with a numeric code and an optional Bundle, and sendOrQueueMessage
 * puts each one on the service bridge's outbox under the bridge lock. Play, pause, seek, skip and
 * stop go through the media controller's TransportControls instead, and are dropped while those
 * controls are null. Queue edits pass through confirmExternalAndRun and then loadTracks, which
 * checks licence rights and connectivity before applying the edit on the player thread. start must
 * run first: it binds the service, builds the session, queues the start-up messages and subscribes
 * to connectivity and licence changes, and destroy undoes all of this.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garlemex.core.jukebox.JukeboxService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player that drives the jukebox service through queued messages and controls
 * playback through a media controller.
 */
public class JukeboxPresenter extends BaseJukeboxPlayer implements
        MusicPlayer, TrackRecognitionSession.FingerprintListener {

    final static String logTag = JukeboxPresenter.class.getSimpleName();

    /**
     * Settings source shared with the player state, the session and the queue holder. It supplies
     * the smart-replace flag and stores the fade duration, and clearSession resets it.
     */
    private final QueueApi playerSettings;

    /**
     * Action of the local broadcast that carries the media session token to listeners in the app
     * process.
     */
    private static final String SERVICE_ACTION = "getMediaSessionToken";
    private final PlayerState playerState;

    @Nullable
    MediaControllerCompat mediaController;
    /**
     * Null until assigned from outside this class, and null again after destroy. Every transport
     * command here returns silently while it is null.
     */
    @Nullable
    MediaControllerCompat.TransportControls transportControls;

    private final SourceFactory sourceFactory;
    private final AccessPolicy accessPolicy;
    /**
     * Created only in start. applyPlaybackMode and refreshSession dereference it, so they must not
     * run before start.
     */
    private JukeboxSession sessionManager;
    /**
     * Its disconnect listener, set in the constructor, clears initialized so that a later start
     * binds the service again.
     */
    private ServiceBridge serviceBridge;
    @NonNull
    private final ServiceLauncher serviceLauncher;
    @NonNull
    private final TrackRepository trackRepository;
    Context appContext;
    private SessionHelper sessionHelper;
    /**
     * Built in the constructor with queueListener, so every queue change made through it reaches
     * that listener.
     */
    final QueueHolder queueHolder;
    private ExternalContentDialogHelper dialogHelper;
    @NonNull
    private final CarrierInfo networkState;

    private final QueueHolder.Listener queueListener = new QueueHolder.Listener() {
        @Override
        public void onQueueChanged() {
            // A channel's next batch comes without a play request: the service still gets it.
            if (!queueEditor.hasPendingPlay()) {
                sendOrQueueMessage(buildStateMessage());
            }
            // Listeners are notified on every queue change, whether or not a state message was
            // queued for the service.
            notifyStateChanged();
        }
    };

    private long positionMs;
    long durationMs;
    int queueIndex;
    float playbackSpeed;
    /**
     * Guards start against running twice. It is set at the end of start and cleared when the
     * service disconnects.
     */
    private boolean initialized;
    @NonNull
    private final PositionHolder settingsStore;
    /**
     * Connectivity subscription. It is disposed before each new subscribe in start and again in
     * destroy, so only one stays active.
     */
    @Nullable
    private Disposable pendingSubscription;
    /**
     * Licence subscription made in start and disposed in destroy.
     */
    @Nullable
    private Disposable jukeboxSubscription;
    /**
     * Channel-backed source of the current queue. updateQueue releases it before loading the next
     * one, and start and clearSession drop it.
     */
    @Nullable
    QueueSource currentQueue;
    final OfflineNotifier offlineNotifier;
    /**
     * Token published by sendMediaSessionToken. publishSessionToken only broadcasts it when it is
     * non-null.
     */
    @Nullable
    MediaSessionCompat.Token sessionToken;

    // Forwards connectivity changes to the service as an offline flag.
    @NonNull
    private final Consumer<Boolean> booleanSubject = new Consumer<Boolean>() {
        @Override
        public void accept(final Boolean offline) throws Exception {
            sendOfflineState(offline);
        }
    };

    /**
     * Re-evaluates the recognition session on each playback state change. destroy unregisters it
     * from the media controller.
     */
    final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            updateRecognitionSession(state);
        }
    };

    /**
     * Only stores collaborators and wires listeners; nothing reaches the service until start. The
     * bridge listener clears initialized on disconnect, which allows start to rebind.
     */
    JukeboxPresenter(@NonNull Context context, @NonNull PlayerEventBridge bridge, @NonNull AudioDecoder decoder, @NonNull QueueEditor editor, @NonNull PlayerFader fader, @NonNull QueueApi settings, @NonNull QueueHolderFactory emitter, @NonNull PlayerStateFactory stateHandler, @NonNull TrackRepository repository, @NonNull ApiClient apiClient, @NonNull UrlProvider urlProvider, @NonNull SessionHelper helper, @NonNull CarrierInfo state, @NonNull AccessPolicy globalPolicy, @NonNull ServiceBridge bridgeService, @NonNull SourceFactory factory, @NonNull PositionHolder seeker, @NonNull ServiceLauncher launcher) {
        super(bridge, decoder, editor, fader);
        this.appContext = context;
        this.settingsStore = seeker;
        this.serviceBridge = bridgeService;
        this.serviceLauncher = launcher;
        this.serviceBridge.listener = new ServiceBridge.Listener() {
            @Override
            public void onServiceDisconnected() {
                initialized = false;
            }
        };
        this.playerSettings = settings;
        this.queueHolder = emitter.create(queueListener);
        this.sessionHelper = helper;
        this.sourceFactory = factory;
        // Needs queueHolder and playerSettings, so the order of the assignments above it must stay
        // as it is.
        this.playerState = stateHandler.create(context, this.playerSettings, super.eventBridge, this, queueHolder, this.sessionHelper);
        this.trackRepository = repository;
        this.accessPolicy = globalPolicy;
        this.offlineNotifier = new DefaultOfflineNotifier(context);
        this.networkState = state;
        this.dialogHelper = new ExternalContentDialogHelper(this.trackRepository, urlProvider, apiClient, super.eventBridge);
    }

    // Starts or stops the recognition session of a live track depending on the playback state.
    private void updateRecognitionSession(PlaybackStateCompat state) {
        QueueTrack track = currentTrack;
        // A session runs only when all of these hold: a live stream, a non-null PLAYING state, a
        // current track, and a track that supports recognition. Any other case falls through to
        // stop.
        if (isLiveStream() && state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING && track != null && track.supportsRecognition()) {
            SessionHelper helper = sessionHelper;
            FingerprintClient client = FingerprintClient.create(appContext, AppServices.getServiceContainer().fingerprintConfig);
            String streamId = track.getStreamId();
            // If the stream is already being watched, the running session is kept. A session for a
            // different stream is stopped before the new one starts.
            if (helper.watcher != null) {
                if (helper.watcher.trackId.equals(streamId)) {
                    return;
                }
                helper.stop();
            }
            String helperTag = SessionHelper.TAG;
            DebugLog.logDebug();
            helper.listener = this;
            helper.watcher = new TrackRecognitionSession(client);
            TrackRecognitionSession watcher = helper.watcher;
            watcher.trackId = streamId;
            watcher.listener = helper;
            // The watcher is registered on the EventBus before start, so events it posts or
            // receives from that moment are delivered.
            EventBus.getDefault().register(watcher);
            watcher.start();
            // Metadata is fetched only when no live track is known yet. The previous load is
            // disposed first, and errors end as an empty stream rather than an error.
            if (helper.liveTrack == null) {
                ViewRxUtils.dispose(helper.loadSubscription);
                helper.loadSubscription = helper.repository.loadTrack(streamId)
                        .map(new SessionHelper.ResponseMapper(helper))
                        .onErrorResumeNext(Observable.empty())
                        .subscribe(new SessionHelper.ResultConsumer(helper));
            }
            return;
        }
        // Reached for every case that fails the check, including a null state, and it ends any
        // running session.
        sessionHelper.stop();
    }

    /**
     * Null emissions from the licence stream are ignored.
     */
    private void onLicenceChanged(Licence licence) {
        if (licence != null) {
            applyPlaybackMode(licence);
        }
    }

    /**
     * Sends the flag under "is_offline" with message code 401. Through booleanSubject, it runs for
     * each value the connectivity stream emits.
     */
    private void sendOfflineState(boolean offline) {
        Bundle bundle = new Bundle(1);
        bundle.putBoolean("is_offline", offline);
        Message message = Message.obtain(null, 401);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    /**
     * The service gets the mode derived from the given licence, while the session manager gets the
     * mode derived from SessionManager2.getNetworkStatus(). This needs sessionManager, so it must
     * run after start.
     */
    final void applyPlaybackMode(@NonNull Licence licence) {
        sendOrQueueMessage(MessageFactory.create(accessPolicy.getPlaybackMode(licence)));
        sessionManager.setPlaybackMode(accessPolicy.getPlaybackMode(SessionManager2.getNetworkStatus()));
    }

    /**
     * The interceptor travels to the service as a Parcelable in the message bundle.
     */
    @Override
    public final void setPlaybackStateInterceptor(final PlaybackStateInterceptor interceptor) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_playback_state_interceptor", interceptor);
        Message msg = Message.obtain(null, 212);
        msg.setData(bundle);
        sendOrQueueMessage(msg);
    }

    /**
     * Returns a JukeboxHandler bound to the given looper and this presenter.
     */
    @NonNull
    protected final Handler createHandler(@NonNull final Looper looper) {
        return new JukeboxHandler(looper, this);
    }

    /**
     * Acts only on live sources. It refreshes the source at its current position when both the
     * analytics track id and the key match the source's info.
     */
    @Override
    public final void onTrackChanged(@NonNull String analyticsTrackId, @NonNull AnalyticsConstants.AnalyticsKey analyticsKey) {
        if (this.currentQueue instanceof LiveQueueSource) {
            LiveQueueSource source = (LiveQueueSource) this.currentQueue;
            boolean matches = analyticsTrackId.equals(source.info.trackId) && analyticsKey.equals(source.info.key);
            if (matches) {
                source.refresh(false, false, false, source.position);
            }
        }
    }

    /**
     * The event is sticky and handled on a background thread, so one posted before registration is
     * still delivered. A default queue load is requested only if the base class has not loaded
     * one, with no instant start and position -1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(LoadDefaultQueueEvent event) {
        if (!super.queueLoaded) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_instantly", false);
            bundle.putInt("position", -1);
            bundle.putInt("stream_type", 3);
            bundle.putBoolean("key_load_at_start_up", true);
            Message message = Message.obtain(null, 100);
            message.setData(bundle);
            sendOrQueueMessage(message);
        }
    }

    /**
     * Saves a bookmark only when length is positive, and both values are cast to int. With a
     * length of 0, only a debug log is written. A missing bookmark manager skips the save
     * silently.
     */
    static void reportStreamTime(@NonNull final String key, final long time, final long length) {
        if (length > 0L) {
            BookmarkManager bookmarkManager = AppServices.getServiceContainer().bookmarkManager;
            if (bookmarkManager != null) {
                bookmarkManager.saveBookmark(key, (int) time, (int) length);
            }
            return;
        }
        DebugLog.logDebug();
    }

    @Override
    @NonNull
    public final PlayerQueue<QueueItem> getPlayQueue() {
        return queueHolder.getQueue();
    }

    /**
     * Broadcasts through LocalBroadcastManager on the application context, so only receivers in
     * this process get it. It does not check sessionToken itself.
     */
    final void sendMediaSessionToken() {
        final Intent broadcastIntent = new Intent(SERVICE_ACTION);
        broadcastIntent.putExtra("media_session_token", sessionToken);
        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    /**
     * Notifies listeners only on a real change. With positionMs at 5000, setPosition(5000) does
     * nothing, while setPosition(6000) stores the value and notifies.
     */
    final void setPosition(long position) {
        if (this.positionMs != position) {
            this.positionMs = position;
            notifyPositionChanged();
        }
    }

    @Override
    public final void requestStatus() {
        sendOrQueueMessage(Message.obtain(null, 215));
    }

    @Override
    public final boolean refreshSession() {
        // Depends on sessionManager, so start must have run.
        return sessionManager.refresh(true);
    }

    /**
     * The minutes go under the sleep-timer key as a long, and the duration key is always 10000.
     */
    @Override
    public final void setSleepTimer(final int minutes) {
        DebugLog.logDebug();
        long time = minutes;
        Bundle bundle = new Bundle(1);
        bundle.putInt(SetDurationMessage.BUNDLE_KEY_DURATION, 10000);
        bundle.putLong(SetDurationMessage.BUNDLE_KEY_SLEEP_TIMER, time);
        Message msg = Message.obtain(null, 107);
        msg.setData(bundle);
        sendOrQueueMessage(msg);
    }

    @Override
    public final void reorderQueue(final int fromPosition, final int toPosition) {
        // Edit type 4 moves the item at fromPosition to toPosition. It passes no track list, so no
        // external-content dialog can appear. It starts playback only when getPlayerMode() is 5.
        final QueueEditConfig editConfig = new QueueEditConfig(4);
        editConfig.position = fromPosition;
        editConfig.targetPosition = toPosition;
        editConfig.playPosition = -2;
        QueueTrack track = super.currentTrack;
        boolean shouldPlay = getPlayerMode() == 5;
        confirmExternalAndRun(null, null, editConfig, track, shouldPlay);
    }

    @Override
    public final void seekTo(int positionMs) {
        if (transportControls == null) {
            return;
        }
        // Does nothing when transportControls is null.
        transportControls.seekTo(positionMs);
    }

    @Override
    public final void setDuration(int durationMs) {
        DebugLog.logDebug();
        // The duration goes to the service as an int under the shared "duration" key with code
        // 102.
        Bundle bundle = new Bundle(1);
        bundle.putInt(SetDurationMessage.BUNDLE_KEY_DURATION, durationMs);
        Message message = Message.obtain(null, SetDurationMessage.HANDLE_SET_DURATION);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    @Override
    public final void replaceTracksShuffled(List<? extends PlayableTrack> tracks,
                                            AnalyticsConstants analyticsConstants) {
        logQueueEdit("REPLACE / replaceTracksInQueueShufflePlay : " + analyticsConstants);
        // Replaces the whole queue with shuffle on, sets play index 0 and always asks to play.
        final QueueEditConfig editConfig = QueueEditConfig.replace();
        editConfig.shuffle = true;
        editConfig.playPosition = 0;
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, null, true);
    }

    @Override
    public final void addUniqueTracksToEnd(@NonNull List<? extends PlayableTrack> tracks,
                                           @NonNull AnalyticsConstants analyticsConstants, int playPosition) {
        logQueueEdit("ADD / addUniquesTracksToEndOfTheQueue : " + analyticsConstants
                + " / silent=false / playAtPos=" + playPosition);
        // The edit is anchored at the current index. startPlaying is always false, and playback is
        // requested only when playPosition is 0 or more.
        boolean shouldPlay = playPosition >= 0;
        QueueEditConfig editConfig = new QueueEditConfig(5);
        editConfig.position = getCurrentIndex();
        editConfig.playPosition = playPosition;
        editConfig.startPlaying = false;
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, null, shouldPlay);
    }

    @Override
    public final void playQueueItemAt(final int position) {
        // Out-of-range indices only log a warning. With three tracks, position 3 is rejected and
        // position 2 is accepted.
        if (position >= 0 && position < getTracks().size()) {
            QueueTrack track = (QueueTrack) getTracks().get(position);
            final QueueEditConfig editConfig = new QueueEditConfig(3);
            editConfig.position = position;
            editConfig.playPosition = -2;
            boolean shouldPlay = getPlayerMode() == 5;
            // No analytics are passed, so the edit skips the dialog and the restriction checks.
            // The track event is dispatched right after the edit is scheduled, not after it is
            // applied.
            confirmExternalAndRun(null, null, editConfig, track, shouldPlay);
            PlayerEventBridge bridge = super.eventBridge;
            String bridgeTag = PlayerEventBridge.TAG;
            DebugLog.logDebug();
            bridge.dispatch(this, PlayerTrackEvent.create(2, track, position));
            return;
        }
        DebugLog.logWarning();
    }

    @Override
    public final void publishSessionToken() {
        // Skips the broadcast while no token is known.
        if (sessionToken != null) {
            sendMediaSessionToken();
        }
    }

    @Override
    public final void disconnect() {
        sendOrQueueMessage(Message.obtain(null, -20));
    }

    @Override
    public final void togglePlayPause() {
        if (transportControls == null) {
            return;
        }
        // Every non-playing state listed below resumes playback. Any state not listed, such as
        // connecting or rewinding, is ignored.
        switch (getPlaybackState().getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
                transportControls.play();
                return;
            case PlaybackStateCompat.STATE_PLAYING:
                // A playing live stream is stopped rather than paused.
                if (isLiveStream()) {
                    transportControls.stop();
                    return;
                }
                transportControls.pause();
                return;
            default:
                return;
        }
    }

    @Override
    public final void skipToNext() {
        if (transportControls == null) {
            return;
        }
        transportControls.skipToNext();
    }

    @Override
    public final void skipToPrevious() {
        if (transportControls == null) {
            return;
        }
        transportControls.skipToPrevious();
    }

    @Nullable
    @Override
    public final PlayableChannel getCurrentChannel() {
        // With no current source there is no channel.
        if (currentQueue == null) {
            return null;
        }
        return currentQueue.getChannel();
    }

    @Override
    public final void restartQueue() {
        // Restarting means skipping to index 0 of the queue.
        skipToIndex(0);
    }

    @Override
    public final void resetPlayer() {
        sendOrQueueMessage(Message.obtain(null, 303));
    }

    @Override
    public final void suspend() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void interruptPlayback() {
        QueueTrack track = super.currentTrack;
        // An extra message is queued first only when the current track is interruptible. Message
        // 209 is sent in every case, after it.
        if (track != null && track.isInterruptible()) {
            sendOrQueueMessage(MessageFactory.create(false, -3, 0, 3));
        }
        sendOrQueueMessage(Message.obtain(null, 209));
    }

    @Override
    public final void sendBlindTestState() {
        DebugLog.logDebug();
        // Reads the blind-test fields from the PlayerManager singleton. When enabled, the bundle
        // carries the flag plus four strings; otherwise it carries only the flag set to false.
        PlayerManager bt = PlayerManager.getInstance();
        Bundle data;
        if (bt.blindTestEnabled) {
            data = new Bundle(5);
            data.putBoolean("blind_test_enabled", true);
            data.putString("blind_test_track", bt.blindTestTrack);
            data.putString("blind_test_album", bt.blindTestAlbum);
            data.putString("blind_test_artist", bt.blindTestArtist);
            data.putString("blind_test_cover", bt.blindTestCover);
        } else {
            data = new Bundle(1);
            data.putBoolean("blind_test_enabled", false);
        }
        final Message blindTestMessage = Message.obtain(null, 104);
        blindTestMessage.setData(data);
        sendOrQueueMessage(blindTestMessage);
        // After the blind-test message, a full state message follows and listeners are notified,
        // so the service and the UI see the new state.
        sendOrQueueMessage(buildStateMessage());
        notifyStateChanged();
    }

    @Override
    public final void refreshAudioSink() {
        DebugLog.logDebug();
        sendOrQueueMessage(Message.obtain(null, SetDurationMessage.HANDLE_SET_AUDIOSINK));
    }

    @Override
    public final void updateCurrentTrack() {
        DebugLog.logDebug();
        sendOrQueueMessage(Message.obtain(null, SetSparkTrackMessage.HANDLE_UPDATE_CURRENT_TRACK));
    }

    @Override
    public final void seekWithBookmark(int offsetMs, boolean isBookmarking, String bookmarkTag) {
        // Position, bookmark flag and tag all travel in one seek message with code 101.
        Bundle bundle = new Bundle(3);
        bundle.putInt("position", offsetMs);
        bundle.putBoolean("save_bookmark", isBookmarking);
        bundle.putString("generic_tag", bookmarkTag);
        Message msg = Message.obtain(null, SetSeekToMessage.HANDLE_SEEKTO);
        msg.setData(bundle);
        sendOrQueueMessage(msg);
    }

    @Override
    public final void addTrackToQueue(PlayableTrack track, AnalyticsConstants analyticsConstants) {
        logQueueEdit("ADD / addTrackToQueue : " + analyticsConstants + " - " + track);
        // Wraps the single track in a list and reuses the base class's appendTracks.
        appendTracks(Collections.singletonList(track), analyticsConstants);
    }

    @Override
    public final void insertTrackAtPosition(QueueTrack track, int position) {
        logQueueEdit("INSERT / insertTrackAtPos : " + track + " @" + position);
        final List<QueueTrack> tracks = Collections.singletonList(track);
        // Analytics are taken from the track itself, and the edit never starts playback.
        final AnalyticsConstants analyticsConstants = track.getAnalytics();
        final QueueEditConfig editConfig = QueueEditConfig.insert();
        editConfig.position = position;
        editConfig.playPosition = -2;
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, track, false);
    }

    @Override
    public final void addTracksToQueue(List<? extends PlayableTrack> tracks,
                                       AnalyticsConstants analyticsConstants, QueueEditConfig editConfig) {
        logQueueEdit("ADD / addTracksToQueue : " + analyticsConstants + " / queueEditConfig="
                + editConfig);
        // The caller's config is used unchanged; playback starts only when getPlayerMode() is 5.
        boolean startPlaying = getPlayerMode() == 5;
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, null, startPlaying);
    }

    @Override
    public final void addTracks(List<? extends PlayableTrack> tracks,
                                AnalyticsConstants analyticsConstants, boolean startPlaying) {
        // Inserts at position -1. The caller's flag goes into startPlaying on the config, while
        // addTracksToQueue still decides shouldPlay from the player mode.
        QueueEditConfig queueConfig = QueueEditConfig.insert();
        queueConfig.position = -1;
        queueConfig.playPosition = -2;
        queueConfig.startPlaying = startPlaying;
        addTracksToQueue(tracks, analyticsConstants, queueConfig);
    }

    @Override
    @Nullable
    public final QueueTrack getPlayingTrack() {
        // A track found by the recognition session takes priority over the queue's track.
        if (sessionHelper.liveTrack != null) {
            return sessionHelper.liveTrack;
        }
        return super.getPlayingTrack();
    }

    private void updateQueue(@NonNull final PlayableChannel mq2, final String key, final int position, final boolean shouldPlay, final int streamType) {
        new StringBuilder("updateQueue(").append(mq2).append(", ").append(key).append(")");
        DebugLog.logDebug();
        // The previous source is released before the checks, so a refused request also leaves
        // currentQueue null.
        final AnalyticsConstants analytics = ChannelAnalytics.create(mq2, key);
        if (currentQueue != null) {
            currentQueue.release();
            currentQueue = null;
        }
        if (handleTrackRestriction(analytics, null)
                || handleOffline(analytics)) {
            return;
        }
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                // currentQueue is assigned on the player thread when the load runs, not when
                // updateQueue returns.
                currentQueue = queueHolder.load(mq2, analytics, position, shouldPlay, streamType);
            }
        });
    }

    // Returns true when the source needs a licence right the user lacks; a fallback channel may be started instead.
    private boolean handleTrackRestriction(@Nullable AnalyticsConstants analytics, @Nullable PlayableTrack track) {
        boolean restricted = false;
        // Only CATALOG analytics are checked; any other field, or null analytics, is never
        // restricted.
        if (analytics != null && analytics.getField().equals(AnalyticsConstants.AnalyticsField.CATALOG)) {
            Licence.Feature right = Licence.Feature.MOD;
            // Users whose licence has the MOD feature pass. Without it the result is true, even
            // for whitelisted ids, for which the message and the fallback are both skipped.
            if (!SessionManager2.getNetworkStatus().hasFeature(right)) {
                if (!this.accessPolicy.isWhitelisted(analytics.getId())) {
                    // A fallback channel is tried only if the notifier allows it, the track is not
                    // user-uploaded, and a category exists. Otherwise the restriction message is
                    // shown.
                    if (offlineNotifier.canStartFallback() && (track == null || !track.isUserUploaded()) && analytics.getCategory() != null) {
                        PlayableChannel channel = ChannelFactory.create(analytics.getId(), analytics.getCategory(), track);
                        if (channel != null) {
                            QueueTrack current = super.currentTrack;
                            ChannelKey channelKey = new ChannelKey(channel.getType(), channel.getId());
                            // When the restricted track is the current one and the current
                            // analytics already name the fallback channel, nothing is restarted.
                            // With EMPTY analytics it always restarts.
                            if (track != null && track.equals(current)) {
                                AnalyticsConstants currentAnalytics = getCurrentAnalytics();
                                boolean sameChannel;
                                if (currentAnalytics == AnalyticsConstants.EMPTY) {
                                    sameChannel = false;
                                } else {
                                    sameChannel = channelKey.equals(new ChannelKey(currentAnalytics.getCategory(), currentAnalytics.getId()));
                                }
                                if (!sameChannel) {
                                    playTrackFromSource(channel, null, false);
                                }
                            } else {
                                playTrackFromSource(channel, null, false);
                            }
                        } else {
                            offlineNotifier.showRestrictionMessage();
                        }
                    } else {
                        offlineNotifier.showRestrictionMessage();
                    }
                }
                restricted = true;
            }
        }
        return restricted;
    }

    // Returns true when there is no connection and offline playback is not allowed.
    private boolean handleOffline(@Nullable AnalyticsConstants analytics) {
        if (!networkState.isConnected()) {
            Licence.Feature right = Licence.Feature.OFFLINE;
            if (!SessionManager2.getNetworkStatus().hasFeature(right)) {
                // The message is shown only for non-null, non-whitelisted analytics, but the
                // result is true whenever there is no connection and no OFFLINE feature.
                if (analytics != null && !accessPolicy.isWhitelisted(analytics.getId())) {
                    offlineNotifier.showOfflineMessage();
                }
                return true;
            }
        }
        return false;
    }

    protected final void replaceTracksAndPlayTrack(List<? extends PlayableTrack> tracks,
                                                   final PlayableTrack track, int position,
                                                   AnalyticsConstants analyticsConstants, boolean shouldPlay) {
        logQueueEdit("REPLACE / replaceTracksInQueueAndPlayTrack : " + analyticsConstants
                + " - " + track);
        final QueueEditConfig queueConfig = QueueEditConfig.replace();
        // The caller's position becomes startPosition, while playPosition below is the track's
        // index in the list, which is -1 if the track is absent.
        queueConfig.startPosition = position;
        // With smart replace, a replacement from the same source as the current track sets shuffle
        // on the config. In every other case, including a null current track, shuffle is switched
        // off on the player state.
        if (playerSettings.isSmartReplaceEnabled()) {
            QueueTrack current = super.currentTrack;
            if (current != null && current.getAnalytics() != null && analyticsConstants != null &&
                    analyticsConstants.isSameSource(current.getAnalytics())) {
                queueConfig.shuffle = true;
            } else {
                postPlayerState(false);
            }
        } else {
            postPlayerState(false);
        }
        queueConfig.playPosition = tracks.indexOf(track);
        confirmExternalAndRun(tracks, analyticsConstants, queueConfig, track, shouldPlay);
    }

    @Override
    @Deprecated
    public final void replaceTracksAndSetPosition(List<? extends PlayableTrack> tracks, int startIndex,
                                                  AnalyticsConstants analyticsConstants) {
        logQueueEdit("REPLACE / replaceTracksInQueueAndSetPos : " + analyticsConstants
                + " #" + startIndex);
        // Only adds logging before delegating to the base class.
        super.replaceTracksAndSetPosition(tracks, startIndex, analyticsConstants);
    }

    @Override
    public final void replaceTracksAndPlay(List<? extends PlayableTrack> tracks,
                                           final PlayableTrack startTrack, int position,
                                           final AnalyticsConstants analyticsConstants) {
        // Never requests playback; it always passes shouldPlay as false.
        replaceTracksAndPlayTrack(tracks, startTrack, position, analyticsConstants,
                false);
    }

    @Override
    public final void playTrack(@NonNull PlayableChannel channel, int offset) {
        // The offset becomes the start position, with no playback and stream type 3.
        updateQueue(channel, null, offset, false, 3);
    }

    @Override
    protected final void applyPlayerEvent(@NonNull final PlayerEvent event) {
        super.applyPlayerEvent(event);
    }

    @Override
    public final void playTrackFromSource(@NonNull final PlayableChannel channel, final String source,
                                          boolean isUserPlayback) {
        int streamType;
        // User-started playback uses stream type 4, other playback type 3. Both load from position
        // 0 and play.
        if (isUserPlayback) {
            streamType = 4;
        } else {
            streamType = 3;
        }
        updateQueue(channel, source, 0, true, streamType);
    }

    // Asks for confirmation before queueing external content, then loads the tracks.
    private void confirmExternalAndRun(@Nullable final List<? extends PlayableTrack> tracks, @Nullable final AnalyticsConstants analytics, @NonNull final QueueEditConfig editConfig,
                                       @Nullable final PlayableTrack track, final boolean shouldPlay) {
        ExternalContentDialogHelper helper = dialogHelper;
        Runnable externalTracksDialogListener = new Runnable() {
            @Override
            public void run() {
                // The caller's list is wrapped in a PositionedList. A null list stays null, which the
                // edits without tracks (reorder, play at index) pass.
                loadTracks(tracks == null ? null : PositionedList.wrap((List<PlayableTrack>) tracks), analytics, editConfig, track, shouldPlay);
            }
        };
        // With the check disabled, the edit always runs directly.
        if (NetworkClient.isExternalContentCheckEnabled()) {
            boolean isExternal = false;
            if (analytics != null) {
                if (analytics.getField().equals(AnalyticsConstants.AnalyticsField.EXTERNAL)
                        || analytics.getField().equals(AnalyticsConstants.AnalyticsField.EXTERNAL_SHARE)) {
                    isExternal = true;
                } else if (analytics.getField().equals(AnalyticsConstants.AnalyticsField.PLAYLIST)) {
                    // For PLAYLIST analytics the tracks are scanned, so a null list must not reach
                    // this branch. The first external track is enough.
                    for (PlayableTrack t : tracks) {
                        if (TrackUtils.isExternal(t)) {
                            isExternal = true;
                            break;
                        }
                    }
                }
            }
            // The runnable goes to the dialog's confirm callback instead of running here, and
            // source plus a fixed suffix serves as the dialog's tag.
            if (isExternal) {
                AnalyticsConstants.AnalyticsField source = analytics.getField();
                Dialogs.showConfirmation(source + "2131755052",
                        FormattedText.of("attention.content.external.title", new String[]{helper.sourceLabels.get(source)}),
                        FormattedText.of("attention.content.external.text"),
                        FormattedText.of("action.ok"),
                        FormattedText.of("action.cancel"),
                        new ExternalContentDialogHelper.ConfirmCallback(helper, externalTracksDialogListener));
                return;
            }
        }
        // Without a dialog, the edit runs at once on the calling thread.
        externalTracksDialogListener.run();
    }

    public final void loadTracks(@Nullable final PositionedList<PlayableTrack> tracks, @Nullable final AnalyticsConstants analytics,
                                 @NonNull final QueueEditConfig editConfig, @Nullable final PlayableTrack track, final boolean shouldPlay) {
        // Restriction is checked before connectivity, and either one stops the edit before
        // anything is scheduled.
        if (handleTrackRestriction(analytics, track) || handleOffline(analytics)) {
            return;
        }
        // Adverts and previews interrupt the current playback before the queue changes.
        if (track != null && (track.isAdvert() || track.isPreview())) {
            interruptPlayback();
        }
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                // The edit is applied on the player thread, after loadTracks has returned.
                applyQueueEdit(tracks, analytics, editConfig, shouldPlay);
            }
        });
    }

    @Override
    public final void setRepeatMode(int repeatMode) {
        sendOrQueueMessage(MessageFactory.create(repeatMode));
    }

    @Override
    public final void start() {
        // A second start only logs a warning until the service disconnects or the presenter is
        // rebuilt.
        if (initialized) {
            DebugLog.logWarning();
            return;
        }

        // Runs before super.handler is read below.
        super.start();
        // The listen logger (LogManager's ListenTracker) hears the player's events from its start.
        BaseApplication.getApplicationComponent(appContext).getPlayerListener();

        ServiceLauncher.prepare(appContext);

        ServiceBridge serviceConnector = serviceBridge;
        Intent intent = new Intent(appContext, JukeboxService.class);
        Handler handler = super.handler;
        // Connection state, reply messenger, start and bind change together under the bridge lock,
        // the same lock that sendOrQueueMessage takes. startService is called before bindService,
        // with bind flags 0.
        synchronized (serviceConnector.lock) {
            serviceConnector.state = ServiceBridge.ConnectionState.CONNECTING;
            serviceConnector.replyMessenger = new Messenger(handler);
            serviceConnector.context.startService(intent);
            serviceConnector.context.bindService(intent, serviceConnector.connection, 0);
        }

        // Clears what is left of an earlier run before the new session is built.
        sessionHelper.stop();
        durationMs = 0L;
        positionMs = 0L;
        currentQueue = null;
        // The session persists through its own single-thread executor.
        sessionManager = new JukeboxSession(appContext, new DbBackgroundExecutor(Executors.newSingleThreadExecutor()), new SessionStore(), playerSettings);
        sessionManager.setPlaybackMode(accessPolicy.getPlaybackMode(SessionManager2.getNetworkStatus()));
        // The start-up messages reach the outbox in this order: 1, the playback mode, 3, 2 with
        // the track URL factory, the device id hash, then an int preference with default 0.
        sendOrQueueMessage(Message.obtain(null, 1));
        sendOrQueueMessage(MessageFactory.create(accessPolicy.getPlaybackMode(SessionManager2.getNetworkStatus())));
        sendOrQueueMessage(Message.obtain(null, 3));
        TrackUrlFactory factory = new TrackUrlFactory();
        final Bundle bundle = new Bundle(1);
        bundle.putParcelable("track_url_factory", factory);
        Message message = Message.obtain(null, 2);
        message.setData(bundle);
        sendOrQueueMessage(message);
        sendOrQueueMessage(MessageFactory.create(AppStartup.deviceIdHash));
        sendOrQueueMessage(MessageFactory.create(AppPreferences.getInstance().getInt("418195CAEDB", 0)));
        // The queue holder is set up only after the start-up messages are queued.
        queueHolder.init(appContext, playerSettings);
        initialized = true;
        runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // EventBus registration happens on the main thread, so sticky events such as
                // LoadDefaultQueueEvent can arrive after start returns.
                EventBus.getDefault().register(JukeboxPresenter.this);
            }
        });
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier connectivity subscription is disposed first, so repeated starts do
                // not stack subscriptions.
                ViewRxUtils.dispose(pendingSubscription);
                pendingSubscription = networkState.observeOfflineState().subscribe(booleanSubject);
            }
        });
        // The licence holder's stream is cast to a raw Observable. Each licence it emits reaches
        // onLicenceChanged, which ignores nulls.
        jukeboxSubscription = ((Observable) BaseApplication.getApplicationComponent(appContext).getLicenceHolder().licence).subscribe(new Consumer<Licence>() {
            @Override
            public void accept(final Licence licence) throws Exception {
                onLicenceChanged(licence);
            }
        });
    }

    @Override
    public final void playOrRewind(PlayableTrack track) {
        // Does something only for live streams. A track not yet in the queue is inserted at the
        // end with the current analytics and is not played at once.
        if (isLiveStream()) {
            if (!TrackRecognitionSession.isInQueue(track, getPlayQueue())) {
                PositionedList<PlayableTrack> tracks = PositionedList.wrap(Collections.singletonList(track));
                AnalyticsConstants analytics = getCurrentAnalytics();
                QueueEditConfig editConfig = QueueEditConfig.insert();
                editConfig.position = -1;
                editConfig.playPosition = -4;
                loadTracks(tracks, analytics, editConfig, track, false);
                return;
            }
            // A track already in the queue steps back one entry: index 3 goes to 2, and at index 0
            // nothing happens.
            if (getPlayQueue().getCurrentIndex() > 0) {
                skipToIndex(getPlayQueue().getCurrentIndex() - 1);
                return;
            }
        }
    }

    @Override
    public final String getPlayerName() {
        // The name depends on whether the device supports the full jukebox.
        if (DeviceCapabilities.supportsFullJukebox(appContext)) {
            return "jukebox";
        }
        return "jukebox_lite";
    }

    @Override
    public final void pause() {
        if (transportControls == null) {
            return;
        }
        transportControls.pause();
    }

    @Override
    public final void stop() {
        if (transportControls == null) {
            return;
        }
        transportControls.stop();
    }

    @Override
    public final void play() {
        if (transportControls == null) {
            return;
        }
        transportControls.play();
    }

    @Override
    public final void clearSession() {
        DebugLog.logDebug();
        // Runs after the base class is cleared: message 400 first, then the settings and
        // recognition reset, then a final message, and last the bridge's messageBuffer is emptied.
        super.clearSession();
        sendOrQueueMessage(Message.obtain(null, 400));
        playerSettings.reset();
        sessionHelper.stop();
        currentQueue = null;
        sendOrQueueMessage(MessageFactory.create(false, -2, 0, 3));
        serviceBridge.messageBuffer.clear();
    }

    @Override
    public final void destroy() {
        // The shutdown message is queued before unbind, while the bridge is still bound. The
        // controller callback is removed before the reference is dropped.
        super.destroy();
        sessionHelper.stop();
        queueHolder.release();
        sendOrQueueMessage(Message.obtain(null, EqualizerMessage.HANDLE_SHUTDOWN_SERVICE));
        serviceBridge.unbind();
        ViewRxUtils.dispose(jukeboxSubscription);
        jukeboxSubscription = null;
        transportControls = null;
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        super.eventBridge.unregister(this);
        ViewRxUtils.dispose(pendingSubscription);
        pendingSubscription = null;
    }

    @Override
    public final void setFadeDuration(final int fadeDurationMs) {
        // Stored in the settings rather than sent as a message, unlike the fade-in duration.
        playerSettings.setFadeDuration(fadeDurationMs);
    }

    @Override
    public final void onPlaylistIds(List<String> playlistIds) {
        // Playlist ids are not used here; they only cause a warning to be logged.
        DebugLog.logWarning();
    }

    @Override
    public final void setFadeInDuration(int fadeInDurationMs) {
        DebugLog.logDebug();
        Bundle bundle = new Bundle(1);
        bundle.putInt(SetDurationMessage.BUNDLE_KEY_DURATION, fadeInDurationMs);
        // The fade-in duration uses the shared "duration" key with code 103.
        Message msg = Message.obtain(null, 103);
        msg.setData(bundle);
        sendOrQueueMessage(msg);
    }

    @Override
    public final void insertTrackAfterCurrent(PlayableTrack track, AnalyticsConstants analyticsConstants) {
        logQueueEdit("INSERT / insertTrackAfterCurrent : " + analyticsConstants + " - " +
                track);
        // Wraps the track in a list and uses the multi-track insert.
        insertTracksAfterCurrent(Collections.singletonList(track), analyticsConstants);
    }

    @Override
    public final void setEqualizerEnabled(boolean enabled) {
        final Message msg = Message.obtain(null, EqualizerMessage.HANDLE_SET_EQUALIZER);
        final Bundle data = new Bundle(1);
        data.putBoolean(EqualizerMessage.BUNDLE_KEY_EQUALIZER_ENABLE, enabled);
        msg.setData(data);
        sendOrQueueMessage(msg);
    }

    @Override
    public final void setNextTrack(PlayableTrack track, AnalyticsConstants analyticsConstants) {
        Bundle bundle = new Bundle();
        // The track goes as a Parcelable under the next-track key with code 207.
        bundle.putParcelable(TempTrackMessage.BUNDLE_KEY_NEXT_TRACK, track);
        Message message = Message.obtain(null, TempTrackMessage.HANDLE_TRACK_NEXT);
        message.setData(bundle);
        sendOrQueueMessage(message);
    }

    @Override
    public final void refreshSettings(boolean packetDroppedDetectionPreferenceChange) {
        // Only the device id hash message is queued again.
        sendOrQueueMessage(MessageFactory.create(AppStartup.deviceIdHash));
    }

    @Override
    public final void insertTracksAfterCurrent(final List<? extends PlayableTrack> tracks,
                                               final AnalyticsConstants analyticsConstants) {
        logQueueEdit("INSERT / insertTracksAfterCurrent : " + analyticsConstants);
        QueueEditConfig queueConfig = QueueEditConfig.insert();
        queueConfig.position = -2;
        queueConfig.playPosition = -1;
        // The first track serves for the advert, preview and restriction checks, and an empty list
        // gives null. The insert never starts playback.
        PlayableTrack track = tracks.size() > 0 ? tracks.get(0) : null;
        confirmExternalAndRun(tracks, analyticsConstants, queueConfig, track, false);
    }

    @Override
    public final void insertTrackAndPlayNext(PlayableTrack track, AnalyticsConstants analyticsConstants) {
        logQueueEdit("INSERT / insertTracksAfterCurrentAndPlayFirst : " +
                analyticsConstants);
        List<PlayableTrack> tracks = Collections.singletonList(track);
        QueueEditConfig editConfig = QueueEditConfig.insert();
        editConfig.position = -2;
        // Plays the inserted track right after the current one: with current index 4, playPosition
        // is 5.
        editConfig.playPosition = getCurrentIndex() + 1;
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, track, true);
    }

    @Override
    public final void insertTracksAndPlayAt(final List<? extends PlayableTrack> tracks,
                                            final AnalyticsConstants analyticsConstants, final int trackIndex, final boolean forceInsert) {
        logQueueEdit("INSERT / insertTracksAfterCurrentAndPlayAtPos : " +
                analyticsConstants + " @" + trackIndex);
        QueueEditConfig editConfig = QueueEditConfig.insert();
        editConfig.position = -2;
        // With current index 2 and trackIndex 1, playPosition is 4. tracks.get throws if
        // trackIndex is outside the list.
        editConfig.playPosition = getCurrentIndex() + trackIndex + 1;
        PlayableTrack startTrack = tracks.get(trackIndex);
        confirmExternalAndRun(tracks, analyticsConstants, editConfig, startTrack, true);
    }

    @Override
    public final int getBufferedPercent() {
        // Read from the player state, not from the fields of this class.
        return playerState.getBufferedPercent();
    }

    @Override
    public final long getPositionMs() {
        // Comes from playerState, whereas getPosition returns the positionMs field.
        return playerState.getPosition();
    }

    @Override
    public final void toggleShuffle() {
        // The flip uses the value read now, but it is applied later on the player thread.
        boolean enable = !isShuffleEnabled();
        postPlayerState(enable);
    }

    /**
     * Schedules the shuffle change on the player thread, so callers on any thread do not touch
     * playerState directly.
     */
    private void postPlayerState(final boolean enable) {
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                playerState.setShuffleEnabled(enable);
            }
        });
    }

    @Override
    public final boolean isShuffleEnabled() {
        return playerState.isShuffleEnabled();
    }

    /**
     * Nothing is sent directly here. Each message is enqueued on the bridge outbox under the lock
     * that start also holds, and its delivery is left to the bridge.
     */
    public final void sendOrQueueMessage(@NonNull final Message msg) {
        new StringBuilder("sendOrQueueMessage(").append(msg.what).append(")");
        DebugLog.logDebug();
        ServiceBridge serviceConnector = this.serviceBridge;
        synchronized (serviceConnector.lock) {
            serviceConnector.outbox.enqueue(msg);
        }
    }

    @Override
    public final void sendSettingsBundle(Bundle settings) {
        // The caller's bundle is attached to code 213 as it is.
        Message settingmsg = Message.obtain(null, 213);
        settingmsg.setData(settings);
        sendOrQueueMessage(settingmsg);
    }

    @Override
    public final boolean hasSession() {
        // Always reports a session.
        return true;
    }

    @Override
    public final void sendError(String error) {
        Bundle bundle = new Bundle(1);
        // The error text goes under "error" with code 214.
        bundle.putString("error", error);
        Message msg = Message.obtain(null, 214);
        msg.setData(bundle);
        sendOrQueueMessage(msg);
    }

    @Override
    public final boolean isLocal() {
        // Always reports a player that is not local.
        return false;
    }

    @Override
    public final float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public final boolean isLive() {
        // Live when the player state says so, or when the current channel's metadata field is
        // LIVE. No channel or no metadata counts as not live.
        if (!playerState.isLive() && (getCurrentChannel() == null || getCurrentChannel().getMetadata() == null
                || getCurrentChannel().getMetadata().getField() != AnalyticsConstants.AnalyticsField.LIVE)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getPosition() {
        return (int) positionMs;
    }

    @Override
    public final long getDuration() {
        return (int) durationMs;
    }

    @Override
    public final int getQueueIndex() {
        return queueIndex;
    }

    /**
     * Message codes and bundle keys for the duration, sleep timer and audio sink messages.
     */
    private final static class SetDurationMessage {

        final static String BUNDLE_KEY_SLEEP_TIMER = "timer_duration";
        final static String BUNDLE_KEY_DURATION = "duration";

        final static int HANDLE_SET_DURATION = 102;
        final static int HANDLE_SET_AUDIOSINK = 108;

    }

    /**
     * Message code and bundle key used by setNextTrack.
     */
    private final static class TempTrackMessage {

        final static int HANDLE_TRACK_NEXT = 207;
        final static String BUNDLE_KEY_NEXT_TRACK = "next_track";

    }

    /**
     * Code of the message that asks the service to update the current track.
     */
    private final static class SetSparkTrackMessage {

        final static int HANDLE_UPDATE_CURRENT_TRACK = 500;

    }

    /**
     * Code of the seek message sent by seekWithBookmark.
     */
    private final static class SetSeekToMessage {

        final static int HANDLE_SEEKTO = 101;
    }

    /**
     * Codes for the equalizer switch and the service shutdown, and the bundle key for the
     * equalizer flag.
     */
    private final static class EqualizerMessage {

        private final static int HANDLE_SET_EQUALIZER = 106;
        private final static int HANDLE_SHUTDOWN_SERVICE = -9;
        final static String BUNDLE_KEY_EQUALIZER_ENABLE = "equalizer_enabled";
    }
}
