/*
 * Wraps the platform MediaPlayer so a stream can load asynchronously, start silent and fade in,
 * fade out near its end, and release itself when done. load sets the data source and starts async
 * preparation. The prepared callback calls startPlayback when playWhenReady is set, which seeds
 * the volume and posts the fade-in and progress loops on main-thread handlers. The progress loop
 * polls the position every 500 ms and starts the fade-out or the release near the end. The
 * prepared, loading and released flags gate native calls, and release resets at once but runs the
 * native release on a background thread shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FadingMediaPlayer extends MediaPlayer {

    /**
     * Counts constructed instances; its value at construction is appended to logTag, so each
     * player logs under a distinct tag.
     */
    private static int instanceCount = 0;
    private Context context;

    /**
     * One worker thread shared by every instance and created by the first constructor, so native
     * releases run one after another off the caller's thread.
     */
    private static ExecutorService executor;
    /**
     * Both handlers post to the main looper, so the fade and progress loops run on the main
     * thread. pause, reset and release can cancel them with removeCallbacksAndMessages.
     */
    private Handler fadeHandler;
    private Handler progressHandler;

    String logTag = FadingMediaPlayer.class.getCanonicalName();

    public boolean loading;
    /**
     * 0 while fading in, 1 once startFadeOut has run; each fade loop checks it on every tick.
     */
    private int fadeState;
    boolean playWhenReady;
    /**
     * When true, the end of the fade-out, the near-end check of the progress loop and the
     * completion callback each call release(); reset() clears it.
     */
    boolean releaseWhenOver;
    boolean prepared;
    /**
     * Set only by release() and never cleared, so afterwards load refuses and the progress loop
     * stops.
     */
    boolean released;

    // Amount of FADE for mMediaplayer
    private float volume;

    /**
     * fadeIn makes startPlayback begin at volume 0 and ramp up; fadeOut lets the progress loop
     * start the fade-out in the last second.
     */
    boolean fadeIn;
    boolean fadeOut;

    MediaPlayer.OnCompletionListener completionListener;

    public FadingMediaPlayer(Context context) {
        super();
        this.loading = false;
        fadeState = 0;
        playWhenReady = false;
        releaseWhenOver = false;
        prepared = false;
        released = false;
        fadeIn = false;
        fadeOut = false;
        this.context = context;
        logTag += instanceCount;
        instanceCount++;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        fadeHandler = new Handler(Looper.getMainLooper());
        progressHandler = new Handler(Looper.getMainLooper());
    }


    private Runnable fadeInRunnable = new Runnable() {
        @Override
        public final void run() {
            // Acts only while fadeState is 0 and fadeIn is set, so a fade-out that sets fadeState
            // to 1 ends this loop at its next tick.
            switch (FadingMediaPlayer.this.fadeState) {
                case 0:
                    if (FadingMediaPlayer.this.fadeIn) {
                        FadingMediaPlayer player = FadingMediaPlayer.this;
                        player.volume = Math.min(player.volume + 0.1f, 1.0f);
                        new StringBuilder("fade in, mVolume :").append(player.volume);
                        DebugLog.debug();
                        // Steps of 0.1 every 500 ms from 0 reach full volume in about 5 s. Once
                        // the sum reaches 1.0, that value is applied and the loop ends.
                        if (player.volume <= 1.0f) {
                            FadingMediaPlayer.this.setVolume(player.volume, player.volume);
                            if (player.volume < 1.0f) {
                                FadingMediaPlayer.this.fadeHandler.postDelayed(FadingMediaPlayer.this.fadeInRunnable, 500);
                            }
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    };

    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public final void run() {
            switch (FadingMediaPlayer.this.fadeState) {
                case 1:
                    if (FadingMediaPlayer.this.fadeOut) {
                        FadingMediaPlayer player = FadingMediaPlayer.this;
                        // Lowers the volume by 0.1 every 100 ms, so a fade from 1.0 takes about
                        // one second, which matches the 1000 ms window in which the progress loop
                        // starts it.
                        player.volume -= 0.1f;
                        new StringBuilder("fade out, mVolume :").append(player.volume);
                        DebugLog.debug();
                        // Once the value drops below zero, no further volume is applied and the
                        // loop stops; the player keeps its last applied level unless it is
                        // released.
                        if (player.volume >= 0.0f) {
                            FadingMediaPlayer.this.setVolume(player.volume, player.volume);
                            FadingMediaPlayer.this.fadeHandler.postDelayed(FadingMediaPlayer.this.fadeOutRunnable, 100);
                            return;
                        }
                        new StringBuilder("onFadeOutDone, mReleaseWhenOver : ").append(FadingMediaPlayer.this.releaseWhenOver);
                        DebugLog.debug();
                        if (releaseWhenOver) {
                            release();
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!prepared || released) {
                return;
            }

            // Coming within 500 ms of the end counts as completion: duration 200000 and position
            // 199600 gives 199600 >= 199500. The loop then ends without reposting and without
            // calling completionListener.
            if(getCurrentPosition() >= getDuration() - 500)
            {
                new StringBuilder("onCompletion, mReleaseWhenOver : ").append(releaseWhenOver);
                DebugLog.debug();

                if (releaseWhenOver) {
                    release();
                }
                return;
            }

            new StringBuilder("onMediaTimeUpdate, position : ").append(getCurrentPosition()).append(", duration : ")
                    .append(getDuration());
            DebugLog.debug();
            // Starts the fade-out once at most 1000 ms remain: position 199100 of 200000 leaves
            // 900. The fadeState check keeps later ticks from restarting it.
            if (fadeOut && fadeState != 1 && ((getDuration() - getCurrentPosition()) - 1000 <= 0)) {
                startFadeOut();
            }
            progressHandler.postDelayed(progressRunnable, 500);
        }
    };

    /**
     * Setting fadeState first makes a running fade-in loop exit at its next tick, before the
     * fade-out steps begin.
     */
    final void startFadeOut() {
        DebugLog.debug();
        fadeState = 1;
        this.fadeHandler.post(this.fadeOutRunnable);
    }

    /**
     * Starts async preparation of the url only when the player is neither loading nor prepared.
     * Returns false after release or when setup throws. Otherwise it returns true, and for a
     * player already loading or prepared the url is ignored. tagSuffix is appended to logTag on
     * every call, refused ones included.
     */
    public final boolean load(String url, String tagSuffix) {
        logTag += tagSuffix;

        if (released) {
            DebugLog.debug();
            return false;
        }

        if (!prepared && !loading) {
            try {
                new StringBuilder("load player, with url : ").append(url).append(", mPlayWhenReady : ").append(playWhenReady);
                DebugLog.debug();

                setDataSource(context, Uri.parse(url));
                prepareAsync();
                // loading stays true until onPrepared, which blocks a second load from calling
                // setDataSource again.
                loading = true;
                prepared = false;

                setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public final void onPrepared(MediaPlayer mediaPlayer) {
                        new StringBuilder("onPrepared, mPlayWhenReady : ").append(playWhenReady).append(", mIsReleased : ")
                                .append(released);
                        DebugLog.debug();
                        loading = false;
                        prepared = true;
                        // Playback starts here only if a caller set playWhenReady; otherwise the
                        // player stays prepared and idle.
                        if (playWhenReady && !released) {
                            startPlayback();
                        }
                    }
                });

                setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        DebugLog.warn();
                        prepared = false;
                        // Returning false leaves the error unhandled, so the platform then calls
                        // the completion listener registered below.
                        return false;
                    }
                });

                setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        new StringBuilder("onCompletion, mReleaseWhenOver :").append(releaseWhenOver);
                        DebugLog.debug();
                        new StringBuilder("onCompletion, mReleaseWhenOver : ").append(releaseWhenOver);
                        DebugLog.debug();

                        // Release runs before the external listener, so when releaseWhenOver was
                        // set that listener sees a player that is already reset and marked
                        // released.
                        if (releaseWhenOver) {
                            release();
                        }

                        if (completionListener != null) {
                            completionListener.onCompletion(mediaPlayer);
                        }
                    }
                });

                return true;
            } catch(Exception e) {
                DebugLog.error();
                loading = false;
                prepared = false;
                return false;
            }
        } else {
            DebugLog.debug();
            return true;
        }
    }

    /**
     * Called from onPrepared while prepared is true, so the first setVolume takes effect: 0 before
     * a fade-in, full volume otherwise.
     */
    final void startPlayback() {
        DebugLog.debug();
        if (fadeIn) {
            this.volume = 0.0f;
            setVolume(this.volume, this.volume);
        } else {
            this.volume = 1.0f;
            setVolume(this.volume, this.volume);
        }
        start();
        if (fadeIn) {
            DebugLog.debug();
            fadeState = 0;
            fadeHandler.post(fadeInRunnable);
        }
        // The progress loop runs whether or not fading is on, because it also handles the near-end
        // release.
        progressHandler.post(progressRunnable);
    }

    @Override
    public boolean isPlaying() {
        // Skips the native isPlaying before preparation; an IllegalStateException from the native
        // call is also turned into false.
        if(!prepared) {
            return false;
        }

        try {
            return super.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void pause() {
        new StringBuilder("pause, mIsPrepared : ").append(prepared);
        DebugLog.warn();
        // Cancels both loops, so no fade step or end check runs while paused; only startPlayback
        // posts them again.
        this.fadeHandler.removeCallbacksAndMessages(null);
        this.progressHandler.removeCallbacksAndMessages(null);
        if (this.prepared) {
            super.pause();
        }
    }

    /**
     * Marks the player released and resets it at once on the caller's thread, then queues the
     * native release on the shared executor.
     */
    @Override
    public final void release() {
        DebugLog.debug();
        this.released = true;
        reset();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                DebugLog.debug();
                FadingMediaPlayer.super.release();
            }
        });
    }

    @Override
    public void reset() {
        DebugLog.debug();
        // The native reset runs in every state except after native release. The flags and pending
        // callbacks are cleared in every case.
        try {
            super.reset();
        } catch (IllegalStateException e) {
            DebugLog.warn();
        }
        // With playWhenReady and releaseWhenOver cleared, a reset player won't start or release
        // itself until callers set them again.
        this.prepared = false;
        this.loading = false;
        this.releaseWhenOver = false;
        this.playWhenReady = false;
        this.fadeHandler.removeCallbacksAndMessages(null);
        this.progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        new StringBuilder("setVolume, mIsPrepared : ").append(prepared);
        DebugLog.debug();
        // Volume changes before preparation are dropped, although the fade loops still update the
        // volume field.
        if (prepared) {
            super.setVolume(leftVolume, rightVolume);
        }
    }
}
