package unnamed;

import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PlaybackRights {

	private static final String TAG = PlaybackRights.class.getSimpleName();

	@Deprecated
	public static boolean canPlayLegacy(
			@NonNull String kind,
			@NonNull String subCondition,
			@NonNull String subOffer,
			@NonNull String adsCondition,
			@NonNull String adsOffer,
			@NonNull String userOffer,
			@NonNull String userRights,
			@NonNull Licence licence) {

		// Either code rejects playback before any rights are checked.
		if ("0".equals(userOffer) || "3".equals(kind)) {
			return false;
		}

		boolean hasSubRights = false,
				subRightsChecked = false;

		if ("1".equals(subCondition)) {
			// A comparison that throws counts as having the rights, here and in the ads branch.
			try {
				hasSubRights = Util.isGreaterOrEqual(subOffer, userRights);
			} catch (Exception e) {
				hasSubRights = true;
			}
			subRightsChecked = true;
		}

		boolean hasRights = hasSubRights;
		boolean rightsChecked = subRightsChecked;
		// Without MOD, only the sub check decides. With MOD, the ads offer is compared when the
		// sub rights are missing.
		if (licence.hasFeature(Licence.Feature.MOD)) {
			rightsChecked = subRightsChecked || "1".equals(adsCondition);
			if (rightsChecked && !hasSubRights) {
				try {
					hasRights = Util.isGreaterOrEqual(adsOffer, userRights);
				} catch (Exception e) {
					hasRights = true;
				}
			}
		}

		// False unless subCondition or, with MOD, adsCondition is "1".
		return rightsChecked && hasRights;
	}

	public static boolean canPlayWith(@NonNull PlayableTrack track, @NonNull UserState userState, boolean streamingEnabled) {

		// Offline users can always play. Online, the track must be playable and, with streaming
		// enabled, streamable or downloadable.
		if (userState.isOffline()) {
			return true;
		} else {
			boolean canPlay = track.isPlayable();
			if (streamingEnabled) {
				// Non-short-circuit |, so isDownloadAllowed runs even for streamable tracks.
				canPlay &= track.isStreamable() | TrackUtils.isDownloadAllowed(track.getJson());
			}
			return canPlay;
		}
	}

	public static void postFormatMissing(@NonNull PlayableTrack track, @NonNull EventBus eventBus, int state) {

		// Both bits of 0x12 must be set: state 0x13 posts the event, 0x10 does not.
		if ((state & 0x12) != 0x12) {
			return;
		}

		TechlogEvent.Event event = new TechlogEvent.Event();
		event.category = TechlogEvent.Category.mp3_128_format_missing;
		SongRequest.Builder request = new SongRequest.Builder();
		request.songId = track.getSongId();

		request.md5Origin = track.getMd5Origin();
		event.data = request;
		eventBus.post(event);
	}

	public static boolean canPlay(@NonNull PlayableTrack track) {

		CoreComponent appComponent = BaseApplication.getApplicationComponent(DZMidlet.instance);
		// UserState reads the offline switch on each call, so it needs no refresh here.
		UserState userState = appComponent.getUserState();
		return canPlayWith(track, userState, appComponent.getPlaybackPermissions().canStream());
	}

	/**
	 * Reads the track's rights through the TrackData getters (see Track.toString for the field
	 * labels): getTrackCount = rights hash, getSampleRate = stream-sub date, getBitrate =
	 * stream-ads date, getBpm = start date, getComment = rights status, getSubtitle = S_MOD,
	 * getCopyright = S_PREMIUM, getYear = premium start date. The dates are read in ms
	 * (SimpleDateDeserializer), and so is now.
	 */
	public static boolean hasAccess(@NonNull NamedSelectable planObject, @NonNull Licence licence, long now) {

		// the stored hash no longer matches the record
		int actualHash = planObject.getId();
		int storedHash = planObject.getTrackCount();
		// A stored hash of 0 is denied without the log entry.
		if (actualHash != storedHash) {
			if (storedHash != 0) {
				String.format(Locale.US, "Seems that someone hacked the system. old hash=%d, new hash=%d aborting", storedHash, actualHash);
				DebugLog.log();
			}
			return false;
		}

		// A present sub or ads expiry decides on its own: access is granted only when now is at
		// or past it.
		switch (licence.token) {
			case "sub": {
				Long endingDate = planObject.getSampleRate();
				if (endingDate != null) {
					return now >= endingDate;
				}
				break;
			}
			case "ads": {
				Long endingDate = planObject.getBitrate();
				if (endingDate != null) {
					return now >= endingDate;
				}
				break;
			}
			default:
				DebugLog.warn();
				break;
		}

		// A missing or zero start time, or kind "3", denies access.
		if (planObject.getBpm() == null || planObject.getBpm() == 0 || "3".equals(planObject.getComment())) {
			return false;
		}

		boolean hasOffer = false;
		boolean hasRightsToContent = false;
		if ("1".equals(planObject.getSubtitle())) {
			// Access needs a start date strictly before now; a null one denies it.
			hasRightsToContent = planObject.getBpm() != null && planObject.getBpm() < now;
			hasOffer = true;
		}

		if (licence.hasFeature(Licence.Feature.MOD)) {
			// With MOD, status "1" also counts as an offer and is checked against the premium start date
			// when the start date gave no rights.
			hasOffer |= "1".equals(planObject.getCopyright());

			if (hasOffer && !hasRightsToContent) {
				hasRightsToContent = planObject.getYear() != null && planObject.getYear() < now;
			}
		}

		return hasOffer && hasRightsToContent;
	}

	public static boolean isAllowed(OfflineTrack track, int currentPos) {
		// True when queued or when currentPos is below elapsed plus padding. With elapsed 100 and
		// padding 10, positions up to 109 are allowed.
		return track.isQueued()
				|| ((currentPos - track.getElapsed() - track.getPadding()) < 0);
	}

	public static final class Holder {
	}

}
