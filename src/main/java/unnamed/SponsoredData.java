package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * A sponsored track as the sponsored-track service returns it (see ListenerConverter): a catalogue
 * track that SponsoredTrack hands to the player, with the JSON that carries its SPONSORED block
 * (SONG_PLAY_ID, ARTWORK_URL), whether it may be played now, and its length in seconds.
 */
public class SponsoredData extends RegularTrack {

    /** The JSON of the track holding the SPONSORED block, or null when the reply had none. */
    @Nullable
    public JSONObject json;

    /** True when the track may be played now (rights checked when it was read). */
    public boolean ready;

    /** Set once the play context is found to allow a sponsored track. */
    public boolean sponsored;

    public long durationSec;

    public SponsoredData(@NonNull String id) {
        super("0", id, null);
    }

    /** Sets a field of the track from the reply, e.g. a cover url under "track_cover_url". */
    public final void addTrackField(String value, String fieldName) {
        setPicture(value, fieldName);
    }

    /**
     * The JSON text, so the queued track still carries its SPONSORED block and SponsoredTrack can
     * tell it apart while it plays.
     */
    @Override
    public String getJson() {
        return json != null ? json.toString() : null;
    }
}
