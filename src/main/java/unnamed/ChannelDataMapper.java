package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns a channel page as the server sends it into its playable tracks, section by section (each
 * track row becomes a track model, the sections keep their ids and order), and whether there is
 * anything to show.
 */
public final class ChannelDataMapper implements SimpleConverter<BatchResponse, LoadResult> {

    @Override
    @NonNull
    public final LoadResult convert(@NonNull BatchResponse response) {
        final SectionedListBuilder<PlayableTrack> builder = new SectionedListBuilder<>();
        if (response.data != null) {
            for (final SectionSummary<GroupBase> summary : response.data.getSections()) {
                final KeyedSection<PlayableTrack> section = new KeyedSection<>(summary.groupId);
                for (final GroupBase row : summary.getItems()) {
                    section.addItem(TrackUtils.createTrackFromItem(row));
                }
                builder.addSection(section);
            }
        }
        final SectionedList<PlayableTrack> tracks = new SectionedList<>(builder);
        // A channel is shown while its page has tracks.
        return new LoadResult(tracks, Boolean.valueOf(!tracks.isEmpty()));
    }
}
