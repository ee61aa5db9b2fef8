package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * The audio output of the device as the feedback report shows it: music volume, whether music is
 * playing, the output route, the time since the app started and the session's network.
 */
public final class AudioPlayer implements PlaybackSource {
    @NonNull
    private final Context context;
    @NonNull
    private final AudioManager audioManager;
    @NonNull
    private final Stopwatch uptime;
    @NonNull
    private final PlaybackTimer timer;
    @NonNull
    private final Clock clock;
    /** The limit the application component gives (20); nothing here reads it yet. */
    private final int limit;

    public AudioPlayer(@NonNull Context context, @NonNull AudioManager audioManager, @NonNull Stopwatch uptime,
                       @NonNull PlaybackTimer timer, @NonNull Clock clock, int limit) {
        this.context = context;
        this.audioManager = audioManager;
        this.uptime = uptime;
        this.timer = timer;
        this.clock = clock;
        this.limit = limit;
        this.uptime.start();
    }

    @Override
    @NonNull
    public final String describe() {
        final String route;
        if (audioManager.isBluetoothA2dpOn()) {
            route = "bluetooth";
        } else if (audioManager.isWiredHeadsetOn()) {
            route = "wired";
        } else {
            route = "speaker";
        }
        return "time=" + clock.currentMillis()
                + " uptime=" + uptime.getElapsed(TimeUnit.SECONDS) + "s"
                + " volume=" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                + "/" + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                + " music_active=" + audioManager.isMusicActive()
                + " route=" + route
                + " " + timer.describe();
    }
}
