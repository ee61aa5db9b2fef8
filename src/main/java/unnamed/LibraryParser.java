package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the user's favourite shows with their latest episodes into a
 * {@link TalkLibraryController.LibraryData}: each show row updates the shared show of its id, and
 * the latest episodes become the tracks of the latest-episodes playlist.
 */
public final class LibraryParser implements SimpleConverter<PairedCacheHandle, TalkLibraryController.LibraryData> {
    @Override
    public final TalkLibraryController.LibraryData convert(PairedCacheHandle handle) {
        final List<Show> shows = new ArrayList<>();
        final PodcastForUserWrapper podcasts = handle.resource;
        if (podcasts != null) {
            for (int i = 0; i < podcasts.getPosition(); i++) {
                podcasts.moveTo(i);
                final PodcastForUser podcast = podcasts.getCurrent();
                final Show show = FavoriteTalkShowController.getCachedTalkShow(podcast.getId2());
                show.updateFromDatedModel(podcast);
                shows.add(show);
            }
        }
        final PlaylistViewModel playlist = TalkLibraryController.getLatestEpisodesPlaylist();
        final List<PlayableEpisode> episodes = new EpisodeConverter().transformAll(handle.cache);
        if (episodes != null) {
            playlist.setTracks(episodes);
            playlist.setNbTracks(episodes.size());
        }
        return new TalkLibraryController.LibraryData(shows, playlist);
    }
}
