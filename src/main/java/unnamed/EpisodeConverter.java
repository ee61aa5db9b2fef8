package unnamed;

/**
 * Episode cursor transformer: each stored episode updates and returns the shared playable episode
 * of its id ({@link TrackUtils#getOrCreateEpisode}).
 */
public final class EpisodeConverter
        extends CursorTransformer<Episode, PlayableEpisode, EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>>> {
    @Override
    public final PlayableEpisode convert(Episode episode) {
        final PlayableEpisode playable = TrackUtils.getOrCreateEpisode(episode.getId2(), episode.getExternalUrl());
        playable.updateFromModel(episode);
        return playable;
    }
}
