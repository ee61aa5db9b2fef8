package unnamed;

import java.util.List;

/**
 * A converter between a list of Track2 and a list of T. It adds nothing to BaseConverter.
 */
public abstract class SongListRequest<T extends Track4> extends BaseConverter<List<Track2>, List<T>> {

}
