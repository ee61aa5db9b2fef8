package com.garlemex.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import unnamed.CastPlayer;

/**
 * Media button receiver of the cast player: while casting, the headset and lock screen buttons
 * drive the receiver device instead of the local player. Registered with a high priority by the
 * cast player once it is connected; the media session names it as its button receiver.
 */
public class CastMediaReceiver extends BroadcastReceiver {

    @Nullable
    private final CastPlayer player;

    /** The instance the system builds from the media session's component: it has no player. */
    public CastMediaReceiver() {
        this(null);
    }

    public CastMediaReceiver(@Nullable CastPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (player == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key down is handled, so one press gives one command.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.pause();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                player.skipNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                player.skipPrevious();
                break;
            default:
                return;
        }
        // The button was used for the cast device: local receivers must not act on it too.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
