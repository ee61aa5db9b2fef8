package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a radio read with its tracks (the database handle RadioWithTracksConverter gives) into the
 * radio model and the list of its track rows.
 */
public final class RadioWithTracksDataMapper implements SimpleConverter<AnnotatedCacheHandle, ModelPair> {

    @NonNull
    private final RadioDataMapper radioMapper;

    public RadioWithTracksDataMapper(@NonNull RadioDataMapper radioMapper) {
        this.radioMapper = radioMapper;
    }

    @Override
    @NonNull
    public final ModelPair convert(@NonNull AnnotatedCacheHandle handle) {
        final TrackCursorWrapper<Track, TrackCursor<Track>> rows = handle.cache;
        final List<Track> tracks = new ArrayList<>(rows.getPosition());
        for (int i = 0; i < rows.getPosition(); i++) {
            rows.moveTo(i);
            tracks.add(rows.getCurrent());
        }
        return new ModelPair(radioMapper.convert(handle.resource), TrackList.create(tracks));
    }
}
