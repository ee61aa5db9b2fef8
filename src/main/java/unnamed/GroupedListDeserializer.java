package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads a JSON array of track items into a SectionedListBuilder, making one section for each run
 * of equal GROUP ids.
 */
public final class GroupedListDeserializer extends JsonDeserializer {
	private final JsonDeserializer<Long> timestampDeserializer;

	public GroupedListDeserializer(JsonDeserializer<Long> timestampDeserializer) {
		this.timestampDeserializer = timestampDeserializer;
	}

	@Override
	public final Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		final SectionedListBuilder<GroupBase> result = new SectionedListBuilder<>();
		JsonParsers.parseArray(jp, new GroupCollector(ctxt, new GroupItemReader(timestampDeserializer), result));
		return result;
	}

	static final class GroupCollector implements JsonParsers.ArrayItemReader {
		private final DeserializationContext context;
		private final GroupItemReader itemReader;
		private final SectionedListBuilder<GroupBase> groups;
		private KeyedSection<GroupBase> currentGroup = null;

		public GroupCollector(final DeserializationContext context,
		                      final GroupItemReader itemReader,
		                      final SectionedListBuilder<GroupBase> groups) {
			this.context = context;
			this.itemReader = itemReader;
			this.groups = groups;
		}

		@Override
		public boolean readItem(@NonNull final JsonParser jp) throws IOException {
			// read each item and put consecutive items with the same group id into one section
			final GroupItem song = (GroupItem) itemReader.readSong(jp, context);

			// Only consecutive items are grouped. For example, ids 1, 1, 2, 1 give three sections:
			// [1, 1], [2] and [1]. The section key is the group id of the section's first item.
			if (currentGroup == null || !currentGroup.key.equals(song.groupId)) {
				currentGroup = new KeyedSection<>(song.groupId); // create a new section
				currentGroup.addItem(song); // add song to this section
				groups.addSection(currentGroup); // add section to the (sectioned) list
			} else { // current group matches
				currentGroup.addItem(song);
			}
			return true;
		}
	}

	static final class GroupItem extends GroupBase {
		/**
		 * Items with no GROUP field keep -1 and form runs just like any other id.
		 */
		Integer groupId = -1;
	}

	static final class GroupItemReader extends SongDeserializer {
		public GroupItemReader(final JsonDeserializer dateDeserializer) {
			super(dateDeserializer);
		}

		@Override
		protected final Track newInstance() {
			return new GroupItem();
		}

		@Override
		protected final boolean readSongField(final Track result, final JsonParser jp, final DeserializationContext ctxt, final boolean filterNonUserUploads) throws IOException {
			final GroupItem grpItemResult = (GroupItem) result;
			final String fieldName = jp.getCurrentName();
			switch (fieldName) {
				// break rather than return passes GROUP on to super.readSongField as well, so
				// SongDeserializer's answer decides whether the field counts as consumed.
				case "GROUP":
					// read group id
					grpItemResult.groupId = jp.getValueAsInt(SectionSummary.NO_ID);
					break;
			}

			return super.readSongField(grpItemResult, jp, ctxt, filterNonUserUploads);
		}
	}
}
