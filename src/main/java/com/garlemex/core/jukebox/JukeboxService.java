/*
 * Everything runs through one main-looper handler: Messenger commands, media session callbacks,
 * and the posted ticker, sleep timer and fade steps. Each MediaPlayer is also made on the main
 * thread, so every field is touched only from that thread. Commands and session callbacks meet in
 * play, pause, stopPlayback, seekTo, skip and prepare. prepare turns a queue entry into a URL, and
 * startStream builds a fresh MediaPlayer whose listeners drive the rest. Every state change goes
 * through setState, which publishes the session state, replies with a status and starts or stops
 * the one-second ticker. Message 2 must arrive before entries are played, since without a URL
 * factory every prepare ends in STATE_ERROR.
 */
package com.garlemex.core.jukebox;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioDecoder;
import unnamed.BookmarkManager;
import unnamed.DebugLog;
import unnamed.PlayableTrack;
import unnamed.PlaybackStateInterceptor;
import unnamed.TrackUrlFactory;

/**
 * The local player's audio: it holds the queue the player sends it, streams its tracks with
 * Android's MediaPlayer (URLs from the TrackUrlFactory it is handed) and is driven through its
 * media session (play, pause, stop, seek, next, previous). It talks to the player with Messenger
 * messages; the replies (REPLY_*) go to the replyTo of the last message received.
 *
 * Messages it handles: 1 register (answered with the media session token), 2 track URL factory,
 * 3 status request, 100 load the queue / play an entry, 101 seek, 102 fade-out and 103 fade-in
 * durations, 104 blind test, 105 playback mode, 106 equalizer, 107 sleep timer (minutes),
 * 108 audio sink, 109 repeat mode, 110 device id, 111 stream format, 112 volume, 113 speed,
 * 114 play a URL over the queue, 207 next track, 209 interrupt, 212 state interceptor,
 * 213 settings, 214 error, 215 status request, 303 reset, 400 clear, 401 offline, 500 update
 * current track, -9 shut down, -20 disconnect.
 */
public class JukeboxService extends Service {

    /** The media session token (extra "media_session_token"). */
    public static final int REPLY_SESSION_TOKEN = 1000;
    /**
     * The playback status: "state" (PlaybackStateCompat.STATE_*), "position", "duration",
     * "buffered_position" (ms), "index" (the queue entry playing), "speed", "repeat_mode".
     */
    public static final int REPLY_STATUS = 1001;
    /** The position reached in an episode: "key" (the episode id), "time", "length" (ms). */
    public static final int REPLY_BOOKMARK = 1002;

    /** A previous goes back to the start of the track once this much of it played. */
    private static final long RESTART_THRESHOLD_MS = 3000L;
    /**
     * Period of the status replies that statusTicker sends while playing.
     */
    private static final long STATUS_INTERVAL_MS = 1000L;

    /**
     * Uses the main looper, so commands run on the same thread as the MediaPlayer and session
     * callbacks. A false from onCommand leaves the message unhandled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return onCommand(msg);
        }
    });
    /**
     * onBind returns its binder, and clients send their commands through it.
     */
    private final Messenger messenger = new Messenger(handler);
    @Nullable
    private Messenger client;
    private MediaSessionCompat session;
    @Nullable
    private MediaPlayer player;
    @Nullable
    private TrackUrlFactory urlFactory;
    @Nullable
    private PlaybackStateInterceptor interceptor;

    /**
     * Holds the entries sent with message 100. index points into it, and is -1 when nothing is
     * selected.
     */
    private final List<PlayableTrack> queue = new ArrayList<>();
    private int index = -1;
    private int state = PlaybackStateCompat.STATE_NONE;
    /**
     * True only from the current player's onPrepared until its release. Position, duration, seek
     * and start use the player only while this holds.
     */
    private boolean prepared;
    /**
     * Set by a play request made while the stream is still preparing, so that onStreamPrepared
     * starts it. pause clears it.
     */
    private boolean playWhenPrepared;
    /**
     * The seek applied once the stream is prepared, and the position reported until then.
     */
    private int startOffsetMs;
    /**
     * The last buffering update of the current stream, from 0 to 100. It is reset for each new
     * stream.
     */
    private int bufferedPercent;
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    /**
     * Passed to the URL factory for each entry prepared. Message 111 changes it for later streams
     * only.
     */
    private int format = AudioDecoder.FORMAT_MP3_128;
    private int fadeInMs;
    /**
     * Ranges from 0 to 1 and comes from message 112's percent. It is also the level a fade-in
     * climbs to.
     */
    private float volume = 1f;
    private float speed = 1f;
    /**
     * The next forward skip inserts it right after the current entry, then clears it.
     */
    @Nullable
    private PlayableTrack nextTrack;
    /** Whether the stream is a URL played over the queue rather than a queue entry. */
    private boolean playingUrl;

    /**
     * Re-posts itself every second, but only while playing. setState removes it before
     * rescheduling, so at most one copy is pending.
     */
    private final Runnable statusTicker = new Runnable() {
        @Override
        public void run() {
            sendStatus();
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                handler.postDelayed(this, STATUS_INTERVAL_MS);
            }
        }
    };

    /**
     * Posted by message 107. Any pause removes it, so the timer does not survive a pause.
     */
    private final Runnable sleepTimer = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "jukebox");
        // Callbacks are delivered on handler, so controller buttons and Messenger commands never
        // run at the same time.
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public void onPause() {
                pause();
            }

            @Override
            public void onStop() {
                stopPlayback();
            }

            @Override
            public void onSeekTo(long pos) {
                seekTo((int) pos);
            }

            @Override
            public void onSkipToNext() {
                // A skip from a controller keeps the play or pause state it found.
                skip(true, true);
            }

            @Override
            public void onSkipToPrevious() {
                previous();
            }

            @Override
            public void onSkipToQueueItem(long id) {
                // The id is the queue index, the same value publishState sets as the active queue
                // item.
                prepare((int) id, true, 0);
            }

            // A host's play request of an item of the media browser's tree goes to the media
            // browser service, which makes its channel.
            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                LocalBroadcastManager.getInstance(JukeboxService.this).sendBroadcast(
                        new Intent("playFromMediaId").putExtra("mediaId", mediaId).putExtra("extras", extras));
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                // Only the query is forwarded in the local broadcast; the extras are not.
                LocalBroadcastManager.getInstance(JukeboxService.this).sendBroadcast(
                        new Intent("playFromSearch").putExtra("query", query));
            }
        }, handler);
        // Publishes STATE_NONE with the allowed actions right away, before any command arrives.
        session.setActive(true);
        publishState();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it; it lives through its binding.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Drops the pending ticker, sleep timer and fade steps, so none of them touches the player
        // after release.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        session.release();
        super.onDestroy();
    }

    /** Handles a message of the player; returns whether it was one. */
    final boolean onCommand(@NonNull Message msg) {
        // A message without a replyTo keeps the previous reply target.
        if (msg.replyTo != null) {
            client = msg.replyTo;
        }
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1:
                // Answers registration with the session token, then the current status.
                reply(REPLY_SESSION_TOKEN, tokenBundle());
                sendStatus();
                return true;
            case 2:
                // The Bundle needs the app's class loader to find this type when unparcelling it.
                data.setClassLoader(TrackUrlFactory.class.getClassLoader());
                urlFactory = data.getParcelable("track_url_factory");
                return true;
            case 3:
            case 215:
            case 500:
                sendStatus();
                return true;
            case 100:
                load(data);
                return true;
            case 101:
                seekTo(data.getInt("position"));
                if (data.getBoolean("save_bookmark")) {
                    sendBookmark();
                }
                return true;
            case 103:
                fadeInMs = data.getInt("duration");
                return true;
            case 107:
                handler.removeCallbacks(sleepTimer);
                // For example, 15 minutes posts the pause 900000 ms later. A value of 0 or less
                // only cancels the earlier timer.
                long minutes = data.getLong("timer_duration");
                if (minutes > 0) {
                    handler.postDelayed(sleepTimer, minutes * 60000L);
                }
                return true;
            case 109:
                // A missing key means no repeat.
                repeatMode = data.getInt("repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                publishState();
                return true;
            case 111:
                format = data.getInt("format", format);
                return true;
            case 112:
                // Converts percent to a factor: 50 gives 0.5, and a missing key gives full volume.
                // onStreamPrepared applies it again to each new stream.
                volume = data.getInt("volume", 100) / 100f;
                if (player != null) {
                    player.setVolume(volume, volume);
                }
                return true;
            case 113:
                // Stored even without a player. applySpeed uses it only while playing, and play
                // applies it again after each start.
                speed = data.getFloat("speed", 1f);
                applySpeed();
                publishState();
                return true;
            case 114:
                playUrl(data.getString("url"));
                return true;
            case 207:
                data.setClassLoader(PlayableTrack.class.getClassLoader());
                // Not played now. The next forward skip puts it after the current entry.
                nextTrack = data.getParcelable("next_track");
                return true;
            case 209:
                pause();
                return true;
            case 212:
                data.setClassLoader(PlaybackStateInterceptor.class.getClassLoader());
                interceptor = data.getParcelable("key_playback_state_interceptor");
                publishState();
                return true;
            case 214:
                // Only the state changes; the MediaPlayer is kept.
                state = PlaybackStateCompat.STATE_ERROR;
                publishState();
                return true;
            case 303:
                releasePlayer();
                // Keeps the queue and index. The state becomes STOPPED when entries remain and
                // NONE when the queue is empty.
                setState(queue.isEmpty() ? PlaybackStateCompat.STATE_NONE : PlaybackStateCompat.STATE_STOPPED);
                return true;
            case 400:
                releasePlayer();
                queue.clear();
                // A cleared queue has no current entry, so every index check fails.
                index = -1;
                setState(PlaybackStateCompat.STATE_NONE);
                return true;
            case -9:
                stopSelf();
                return true;
            case -20:
                // Replies are dropped until a message with a replyTo comes in.
                client = null;
                return true;
            case 102:
            case 104:
            case 105:
            case 106:
            case 108:
            case 110:
            case 213:
            case 401:
                // Fade-out, blind test, playback mode, equalizer, audio sink, device id, settings
                // and offline state: the player keeps them; the streams played here do not change.
                return true;
            default:
                // Other codes are not handled here.
                return false;
        }
    }

    /** Message 100: takes the queue when there is one, then plays, prepares or keeps an entry. */
    private void load(@NonNull Bundle data) {
        data.setClassLoader(PlayableTrack.class.getClassLoader());
        ArrayList<PlayableTrack> tracks = data.getParcelableArrayList("tracks");
        // The default -2 is neither an entry nor the -3 stop code, so without a position the
        // current entry is kept; -1 acts the same.
        int position = data.getInt("position", -2);
        boolean start = data.getBoolean("start_instantly");
        // Captured before the queue is replaced, so it can be found again in the new queue.
        PlayableTrack playing = index >= 0 && index < queue.size() ? queue.get(index) : null;
        if (tracks != null) {
            queue.clear();
            queue.addAll(tracks);
            // The new queue's selected entry. A valid position below overrides it.
            index = data.getInt("current_index", -1);
        }
        // For example, position 2 of 5 with offset 30000 prepares entry 2 to start 30000 ms in. It
        // plays at once only when start_instantly is set.
        if (position >= 0 && position < queue.size()) {
            prepare(position, start, data.getInt("offset"));
            return;
        }
        if (position == -3) {
            stopPlayback();
            return;
        }
        // The entry playing keeps playing, wherever the new queue put it; gone from it, it stops.
        if (playing != null) {
            // Found with indexOf, so the index follows the track to its new place: an entry moved
            // from slot 0 to slot 3 gives index 3.
            index = queue.indexOf(playing);
            if (index < 0) {
                stopPlayback();
                return;
            }
        }
        // Playback is unchanged, but the player still learns the new index.
        sendStatus();
    }

    /** Streams the queue entry at position; start plays it once it is ready. */
    final void prepare(int position, boolean start, int offsetMs) {
        // An out-of-range position is ignored, and the state and current stream stay as they were.
        if (position < 0 || position >= queue.size()) {
            return;
        }
        // The index is set before the URL lookup, so an error state still points at the failed
        // entry.
        index = position;
        PlayableTrack track = queue.get(position);
        // An episode started from its beginning resumes where it was left.
        if (offsetMs == 0 && track.isEpisode()) {
            // An offset of 0 means from the start, so it is replaced by the episode's saved
            // bookmark time.
            offsetMs = BookmarkManager.getBookmarkTime(track.getEpisodeId());
        }
        // Without a factory, or with an empty URL, the entry ends in STATE_ERROR.
        String url = urlFactory == null ? null : urlFactory.getUrl(track, format);
        if (TextUtils.isEmpty(url)) {
            DebugLog.logWarning();
            setState(PlaybackStateCompat.STATE_ERROR);
            return;
        }
        // Cleared for a queue entry, so that completion advances the queue.
        playingUrl = false;
        startStream(url, start, offsetMs);
    }

    private void startStream(@NonNull String url, boolean start, int offsetMs) {
        // Releases the old stream first. Any late callback from it is then filtered out by the
        // player identity checks.
        releasePlayer();
        prepared = false;
        playWhenPrepared = start;
        startOffsetMs = offsetMs;
        bufferedPercent = 0;
        // A new MediaPlayer for each stream. It is made on this thread, so its listeners run on
        // the main looper.
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                onStreamPrepared(prepared);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completed) {
                onStreamCompleted();
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer buffering, int percent) {
                bufferedPercent = percent;
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                DebugLog.logWarning();
                // An error from a player that has already been replaced does not release the new
                // one.
                if (failed == player) {
                    releasePlayer();
                }
                setState(PlaybackStateCompat.STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            // BUFFERING is published first because prepareAsync returns at once. onPrepared
            // follows later on this thread.
            setState(PlaybackStateCompat.STATE_BUFFERING);
            mp.prepareAsync();
        } catch (Exception e) {
            DebugLog.error();
            releasePlayer();
            setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    final void onStreamPrepared(@NonNull MediaPlayer mp) {
        // Ignores a prepare callback from a player that a newer stream replaced.
        if (mp != player) {
            return;
        }
        prepared = true;
        // Applies any volume that was set while the stream prepared.
        mp.setVolume(volume, volume);
        if (startOffsetMs > 0) {
            // Seeks before starting, so playback begins at the offset.
            mp.seekTo(startOffsetMs);
        }
        if (playWhenPrepared) {
            play();
        } else {
            // Prepared but not asked to play, so it waits paused at the offset.
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /** A track ended: the next one plays, as the repeat mode says. */
    final void onStreamCompleted() {
        // Sent while the finished player is still held, so position and duration are known.
        sendBookmark();
        // A URL played over the queue stops at its end, and the queue is not advanced.
        if (playingUrl) {
            releasePlayer();
            setState(PlaybackStateCompat.STATE_STOPPED);
            return;
        }
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            // Plays the same entry again from offset 0. For an episode, prepare turns that 0 into
            // its bookmark time.
            prepare(index, true, 0);
            return;
        }
        // An automatic advance passes userAction false, so the next entry always starts.
        skip(true, false);
    }

    final void play() {
        // A prepared stream starts; one still preparing plays when ready; with no stream, the
        // current entry or else the first one is prepared. An empty queue does nothing.
        if (player != null && prepared) {
            player.start();
            // Speed is applied only while playing, so it is set again after each start.
            applySpeed();
            if (fadeInMs > 0) {
                // Restarts the fade at a tenth of the volume.
                fadeIn(0);
            }
            setState(PlaybackStateCompat.STATE_PLAYING);
        } else if (player != null) {
            playWhenPrepared = true;
        } else if (index >= 0 && index < queue.size()) {
            prepare(index, true, 0);
        } else if (!queue.isEmpty()) {
            prepare(0, true, 0);
        }
    }

    final void pause() {
        // Pausing cancels any pending sleep timer.
        handler.removeCallbacks(sleepTimer);
        // A bookmark is sent only when something was actually playing.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            sendBookmark();
        }
        playWhenPrepared = false;
        // Without a player the state stays as it was, for example STOPPED or ERROR.
        if (player != null) {
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    final void stopPlayback() {
        // The bookmark goes first because it needs the prepared player for position and duration.
        sendBookmark();
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    final void seekTo(int positionMs) {
        if (player != null && prepared) {
            // Negative positions clamp to 0. For a stream still preparing, the position is kept as
            // its start offset instead.
            player.seekTo(Math.max(0, positionMs));
            publishState();
            sendStatus();
        } else {
            startOffsetMs = Math.max(0, positionMs);
        }
    }

    /** Goes to the next entry; at the end of the queue it starts again when repeating all. */
    final void skip(boolean forward, boolean userAction) {
        // Computed before nextTrack is inserted at index + 1, so next then points at it: at index
        // 2 of 5, the track goes to 3 and next is 3.
        int next = index + (forward ? 1 : -1);
        if (forward && nextTrack != null) {
            // With no current entry (index -1), the track goes to the head and next is 0.
            queue.add(Math.max(0, index + 1), nextTrack);
            nextTrack = null;
        }
        // Past the end, index 4 of 5 gives next 5. Repeat-all wraps to 0; otherwise playback
        // stops.
        if (next >= queue.size()) {
            if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL && !queue.isEmpty()) {
                next = 0;
            } else {
                stopPlayback();
                return;
            }
        }
        // Going back from the first entry restarts that entry.
        if (next < 0) {
            next = 0;
        }
        // A controller skip plays only if playback was playing, buffering or about to start. An
        // automatic skip always plays.
        prepare(next, userAction ? state == PlaybackStateCompat.STATE_PLAYING
                || state == PlaybackStateCompat.STATE_BUFFERING || playWhenPrepared : true, 0);
    }

    /** Back to the start of the track when some of it played, else to the previous entry. */
    final void previous() {
        // At 5000 ms a previous restarts the track; at 2000 ms it moves to the entry before.
        if (player != null && prepared && player.getCurrentPosition() > RESTART_THRESHOLD_MS) {
            seekTo(0);
        } else {
            skip(false, true);
        }
    }

    /** Plays a stream that is not in the queue (the queue stays and plays on when asked). */
    private void playUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The index and queue are left alone, so a later skip or prepare resumes from the queue.
        startStream(url, true, 0);
        // Stays set until prepare clears it for a queue entry.
        playingUrl = true;
    }

    private void fadeIn(final int step) {
        // A released player ends the fade chain.
        if (player == null) {
            return;
        }
        // Ten steps of a tenth each. With fadeInMs 2000 and volume 0.8, step 0 sets 0.08, each
        // step follows 200 ms later, and step 9 reaches 0.8.
        final float level = volume * Math.min(1f, (step + 1) / 10f);
        player.setVolume(level, level);
        // The step delay is at least 1 ms: fadeInMs 5 gives 0, which becomes 1.
        if (step < 9) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeIn(step + 1);
                }
            }, Math.max(1, fadeInMs / 10));
        }
    }

    private void applySpeed() {
        // Only a playing stream gets the speed. play calls this again after start, so a speed set
        // while paused applies then.
        if (player != null && prepared && player.isPlaying()) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                DebugLog.logWarning();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even without a player, so prepared never outlives the player.
        prepared = false;
    }

    private void setState(int newState) {
        // Runs in this order: session state, then the status reply, then the ticker.
        state = newState;
        publishState();
        sendStatus();
        // Removed first, so repeated PLAYING states never queue two tickers.
        handler.removeCallbacks(statusTicker);
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            handler.postDelayed(statusTicker, STATUS_INTERVAL_MS);
        }
    }

    private long position() {
        // Before the stream is prepared, the pending start offset is reported as the position.
        return player != null && prepared ? player.getCurrentPosition() : startOffsetMs;
    }

    private long duration() {
        // getDuration gives -1 when a stream's length is unknown, and that is clamped to 0.
        return player != null && prepared ? Math.max(0, player.getDuration()) : 0L;
    }

    private void publishState() {
        // Speed is 0 unless playing, so controllers do not move the position on their own. The
        // active queue item is index, matching onSkipToQueueItem.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)
                .setState(state, position(), state == PlaybackStateCompat.STATE_PLAYING ? speed : 0f)
                .setBufferedPosition(duration() * bufferedPercent / 100)
                .setActiveQueueItemId(index)
                .build();
        // When set, the interceptor may rewrite the state before controllers see it.
        session.setPlaybackState(interceptor == null ? playbackState : interceptor.intercept(playbackState));
        session.setRepeatMode(repeatMode);
    }

    private void sendStatus() {
        Bundle status = new Bundle();
        status.putInt("state", state);
        status.putLong("position", position());
        status.putLong("duration", duration());
        // A percent of the duration: 200000 ms at 50 gives 100000 ms. It is 0 before the stream is
        // prepared.
        status.putLong("buffered_position", duration() * bufferedPercent / 100);
        status.putInt("index", index);
        status.putFloat("speed", speed);
        status.putInt("repeat_mode", repeatMode);
        reply(REPLY_STATUS, status);
    }

    /** Tells the player how far the episode playing got, so it can keep a bookmark. */
    private void sendBookmark() {
        // Only queue episodes with a known length are bookmarked. URL streams and non-episodes
        // send nothing.
        if (playingUrl || index < 0 || index >= queue.size() || !queue.get(index).isEpisode() || duration() <= 0) {
            return;
        }
        Bundle bookmark = new Bundle(3);
        bookmark.putString("key", queue.get(index).getEpisodeId());
        bookmark.putLong("time", position());
        bookmark.putLong("length", duration());
        reply(REPLY_BOOKMARK, bookmark);
    }

    @NonNull
    private Bundle tokenBundle() {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("media_session_token", session.getSessionToken());
        return bundle;
    }

    private void reply(int what, @NonNull Bundle data) {
        // With no client, replies are dropped, not queued.
        if (client == null) {
            return;
        }
        // Message.obtain reuses pooled messages.
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            client.send(message);
        } catch (RemoteException e) {
            // The target is gone, so replies stop until a new replyTo arrives.
            client = null;
        }
    }
}
