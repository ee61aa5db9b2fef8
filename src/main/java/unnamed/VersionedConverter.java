/*
 * Pairs a notification cursor with the unread count from the dao and returns both in an
 * AppNotificationCursorHolder. The cursor is parsed or read from cache by the wrapped factory.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Parser that pairs the parsed cursor with a count read from the dao.
 */
public final class VersionedConverter extends ThreadedParser {

	@NonNull
	private final AppNotificationConverter.AppNotificationCursorFactory converter;
	@NonNull
	private final AppNotificationDao versionProvider;

	public VersionedConverter(@NonNull CacheDatabase database, @NonNull AppNotificationConverter.AppNotificationCursorFactory converter,
			@NonNull AppNotificationDao versionProvider) {
		super(database);
		this.converter = converter;
		this.versionProvider = versionProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Nullable
	@Override
	protected Object parseBody(JsonParser parser, ParseContext context) {
		return parseWithVersion(parser, context);
	}

	@Nullable
	private AppNotificationCursorHolder parseWithVersion(JsonParser parser, ParseContext context) {
		// The cursor is produced first, so if counting fails afterwards, the cursor must be
		// released before the exception propagates.
		AppNotificationCursorWrapper cursor = (AppNotificationCursorWrapper) converter.convertResponse(parser, context);
		int dataVersion;
		try {
			dataVersion = versionProvider.countUnread();
		} catch (Exception e) {
			// Do not leak the parsed cursor if the count cannot be read
			IoUtils.closeQuietly(cursor);
			throw e;
		}
		return new AppNotificationCursorHolder(cursor, dataVersion);
	}

	/**
	 * {@inheritDoc}
	 */
	@NonNull
	@Override
	public Object loadFromCache(Object key, long timestamp) {
		// Counting happens before querying, so a failing count throws before any cursor is opened
		// and nothing needs closing here.
		int dataVersion = versionProvider.countUnread();
		AppNotificationCursorWrapper cursor = (AppNotificationCursorWrapper) converter.queryCursor(key, timestamp);
		return new AppNotificationCursorHolder(cursor, dataVersion);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String cacheKey(String url) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void finish(ParseContext context) {
	}

}
