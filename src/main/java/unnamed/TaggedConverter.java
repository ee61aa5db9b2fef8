/*
 * Parses ArtistForUser entities through the shared DAO converter logic and stamps each one with
 * the tag given at construction. The stamp comes before saving, because parseAndCache calls parse
 * before saveEntity. Its cursor adapter wraps query results as ArtistForUser cursors.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

public final class TaggedConverter extends AbstractDaoConverter {
	private final String tag;

	public TaggedConverter(@NonNull ArtistsForUserDao dao, String tag) {
		super(ArtistForUser.class, dao);
		this.tag = tag;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final Object parse(final JsonParser parser, final ParseContext ctx) {
		ArtistForUser object = (ArtistForUser) super.parse(parser, ctx);
		object.userId = tag;
		return object;
	}

	public static final class TaggedCursorAdapter extends AbstractCursorAdapter {

		public TaggedCursorAdapter(TaggedConverter converter) {
			super(converter);
		}

		@Override
		protected final EntityCursor wrapCursor(android.database.Cursor cursor) {
			return new ArtistForUserCursorWrapper(cursor, new ArtistForUserCursor(cursor));
		}

	}
}
