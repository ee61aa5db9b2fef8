/*
 * Keeps one FadingMediaPlayer per sound id and lets only one of them be current. load creates or
 * reuses the player for an id and loads the url into it. play makes that player current, releasing
 * the previous one, then starts it at once or once preparation finishes. Completion of the current
 * player is forwarded to the CompletionListener given at construction.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;

public class SoundPlayerManager implements MediaPlayer.OnCompletionListener {

	public static final String TAG = SoundPlayerManager.class.getCanonicalName();

	public HashMap<String, FadingMediaPlayer> players = new HashMap<>();
	public FadingMediaPlayer currentPlayer;
	private CompletionListener listener;
	private Context context;

	public SoundPlayerManager(Context context, CompletionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null player is ignored, and a player without fadeOut set is released immediately.
	 */
	public static void release(FadingMediaPlayer currentPlayer){
		if(null!=currentPlayer){
			DebugLog.debug();
			if(!currentPlayer.fadeOut){
				currentPlayer.release();
				return;
			}
			// fade out first, the player is released once the fade is over
			currentPlayer.releaseWhenOver = true;
			currentPlayer.startFadeOut();
		}
	}

	public final void load(String id, String url) {
		// Null or empty ids are only logged, so no player is ever stored under an empty id.
		if (null == id || 0 == id.length()) {
			DebugLog.log();
			return;
		}
		DebugLog.log();

		FadingMediaPlayer fmp = players.get(id);
		if (null == fmp) {
			fmp = new FadingMediaPlayer(context);
			players.put(id, fmp);
		}

		fmp.load(id, url);

		DebugLog.log();
	}

	public final void play(String id, String url, boolean fadeIn) {
		// The loop runs at most twice: load always stores a player for a non-empty id, and
		// continue then retries the lookup. A null or empty id skips the loop entirely.
		while (null != id && 0 != id.length()) {
			FadingMediaPlayer fmp = players.get(id);
			if (null == fmp) {
				DebugLog.log();
				load(id, url);
				continue;
			}
			DebugLog.log();
			if (fmp != currentPlayer) {
				// The previous player is released or faded out before switching, and it is removed
				// from the players map.
				release(currentPlayer);
				players.values().remove(currentPlayer);
				currentPlayer = fmp;
				currentPlayer.completionListener = this;
			}
			FadingMediaPlayer player = currentPlayer;
			new StringBuilder("play, mIsPrepared : ").append(player.prepared).append(", mIsPreparing : ").append(player.loading)
					.append(", fadeIn : ").append(fadeIn).append(", fadeOut : true");
			DebugLog.debug();
			player.fadeIn = fadeIn;
			// Forcing fadeOut here means that a later switch away from this player fades it out
			// through release rather than cutting it off.
			player.fadeOut = true;
			if (player.isPlaying()) {
				DebugLog.debug();
				return;
			}
			if (player.prepared) {
				player.startPlayback();
				return;
			}
			if (player.loading) {
				// playback starts once preparation completes
				player.playWhenReady = true;
				return;
			}
			DebugLog.log();
			return;
		}
		DebugLog.log();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (currentPlayer == mediaPlayer) {
			DebugLog.debug();
			if (listener != null) {
				listener.onComplete();
			}
		}
	}

	public interface CompletionListener {
		void onComplete();
	}
}
