package unnamed;

import java.util.List;

/**
 * A converter between a list of PlayableTrackImpl and a list of T. It adds nothing to BaseConverter.
 */
public abstract class SongListRequest<T extends PlayableTrack> extends BaseConverter<List<PlayableTrackImpl>, List<T>> {

}
