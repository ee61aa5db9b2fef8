/*
 * Reads playlist rows from a database cursor into Playlist objects. The constructor resolves each
 * column index once by name from ItemDbStore.Columns. The accessors read the cursor's current row
 * at those indices, and populate copies the row into a playlist, mostly through those accessors.
 * create() delegates to createPlaylist, which allocates a Playlist and fills it, so the cursor
 * must stay on the intended row for the whole call and keep the projection it had at construction.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PlaylistCursor<T extends Playlist> implements ObjectCreator, PlaylistFields {
	@NonNull
	Cursor cursor;
	private int idColumn;
	private int titleColumn;
	private int descriptionColumn;
	private int durationColumn;
	private int publicColumn;
	private int lovedColumn;
	private int collaborativeColumn;
	private int ratingColumn;
	private int fansColumn;
	private int linkColumn;
	private int shareColumn;
	private int pictureColumn;
	private int tracklistColumn;
	private int creatorIdColumn;
	private int creatorNameColumn;
	private int creatorMd5ImageColumn;
	private int checksumColumn;
	private int md5ImageColumn;
	private int md5ImageTypeColumn;
	private int nbTracksColumn;
	private int typeColumn;
	private int previewMd5Column;
	private int creationDateColumn;
	private int lastUpdateColumn;
	private int favouriteColumn;
	private int unseenTrackColumn;
	private int topChartColumn;

	public PlaylistCursor(@NonNull Cursor cursor) {
		this.cursor = cursor;
		// Android's getColumnIndex returns -1 for a column absent from the projection; each index
		// is stored as returned and passed on to CursorUtils unchanged.
		this.idColumn = cursor.getColumnIndex(ItemDbStore.Columns.id.name);
		this.titleColumn = cursor.getColumnIndex(ItemDbStore.Columns.title.name);
		this.descriptionColumn = cursor.getColumnIndex(ItemDbStore.Columns.description.name);
		this.durationColumn = cursor.getColumnIndex(ItemDbStore.Columns.durationSec.name);
		this.publicColumn = cursor.getColumnIndex(ItemDbStore.Columns.isPublic.name);
		this.lovedColumn = cursor.getColumnIndex(ItemDbStore.Columns.isLoved.name);
		this.collaborativeColumn = cursor.getColumnIndex(ItemDbStore.Columns.isCollaborative.name);
		this.ratingColumn = cursor.getColumnIndex(ItemDbStore.Columns.rating.name);
		this.fansColumn = cursor.getColumnIndex(ItemDbStore.Columns.fans.name);
		this.linkColumn = cursor.getColumnIndex(ItemDbStore.Columns.link.name);
		this.shareColumn = cursor.getColumnIndex(ItemDbStore.Columns.share.name);
		this.pictureColumn = cursor.getColumnIndex(ItemDbStore.Columns.picture.name);
		this.tracklistColumn = cursor.getColumnIndex(ItemDbStore.Columns.tracklist.name);
		this.creatorIdColumn = cursor.getColumnIndex(ItemDbStore.Columns.creatorId.name);
		this.creatorNameColumn = cursor.getColumnIndex(ItemDbStore.Columns.creatorName.name);
		this.creatorMd5ImageColumn = cursor.getColumnIndex(ItemDbStore.Columns.creatorMd5Image.name);
		this.checksumColumn = cursor.getColumnIndex(ItemDbStore.Columns.checksum.name);
		this.md5ImageColumn = cursor.getColumnIndex(ItemDbStore.Columns.md5Image.name);
		this.md5ImageTypeColumn = cursor.getColumnIndex(ItemDbStore.Columns.md5ImageType.name);
		this.nbTracksColumn = cursor.getColumnIndex(ItemDbStore.Columns.nbTracks.name);
		this.typeColumn = cursor.getColumnIndex(ItemDbStore.Columns.type.name);
		this.previewMd5Column = cursor.getColumnIndex(ItemDbStore.Columns.previewMd5.name);
		this.creationDateColumn = cursor.getColumnIndex(ItemDbStore.Columns.creationDate.name);
		this.lastUpdateColumn = cursor.getColumnIndex(ItemDbStore.Columns.lastUpdateTime.name);
		this.favouriteColumn = cursor.getColumnIndex(ItemDbStore.Columns.favourite.name);
		this.unseenTrackColumn = cursor.getColumnIndex(ItemDbStore.Columns.unseenTrackCount.name);
		this.topChartColumn = cursor.getColumnIndex(ItemDbStore.Columns.topChart.name);
	}

	@NonNull
	@Override
	public Object create() {
		return this.createPlaylist();
	}

	/**
	 * Reads the description column; populate stores it in the description field, which
	 * Playlist.getTitle returns, so both classes agree on what getTitle means.
	 */
	@Nullable
	@Override
	public final String getTitle() {
		return CursorUtils.getString(this.cursor, this.descriptionColumn);
	}

	/**
	 * Fills the given instance from the current row, so a caller holding a Playlist subclass can
	 * pass its own object here instead of using createPlaylist. The fields id, rating, fans, link,
	 * share, picture, tracklist and type have no accessor on this class and are read directly.
	 * isTopChart is private to Playlist and is not set, so it keeps whatever value the instance
	 * had.
	 */
	public void populate(@NonNull T playlist) {
		playlist.id = CursorUtils.getString(this.cursor, this.idColumn);
		// getDescription reads the title column and getTitle reads the description column, so each
		// field receives its own column.
		playlist.title = getDescription();
		playlist.description = getTitle();
		playlist.durationSec = getSize();
		playlist.isPublic = getOwned();
		playlist.isLoved = getPublicFlag();
		playlist.isCollaborative = getEditable();
		playlist.rating = CursorUtils.getIntOrNull(this.cursor, this.ratingColumn);
		playlist.fans = CursorUtils.getLongOrNull(this.cursor, this.fansColumn);
		playlist.link = CursorUtils.getString(this.cursor, this.linkColumn);
		playlist.share = CursorUtils.getString(this.cursor, this.shareColumn);
		playlist.picture = CursorUtils.getString(this.cursor, this.pictureColumn);
		playlist.tracklist = CursorUtils.getString(this.cursor, this.tracklistColumn);
		playlist.creatorId = getCreatorId();
		playlist.creatorName = getCreatorName();
		playlist.creatorMd5Image = getCreatorMd5Image();
		// checksum comes from the checksum column through getOwnerName, and md5Image from the
		// md5Image column through getOwnerId.
		playlist.checksum = getOwnerName();
		playlist.md5Image = getOwnerId();
		playlist.md5ImageType = getMd5ImageType();
		playlist.nbTracks = getTrackCount();
		playlist.type = CursorUtils.getString(this.cursor, this.typeColumn);
		playlist.previewMd5 = getPreviewMd5();
		playlist.creationDate = getCreationDate();
		playlist.lastUpdateTime = getLastUpdateTime();
		// isDeletable returns a primitive, so favourite is never null after populate, unlike the
		// other Boolean fields, which use the nullable helpers.
		playlist.setEnabled(this.isDeletable());
		// unseenTrackCount comes through getRatingCount, and topChart through getAdsAllowed,
		// matching the Playlist accessors of the same names.
		playlist.unseenTrackCount = getRatingCount();
		playlist.topChart = getAdsAllowed();
	}

	@Nullable
	@Override
	public final String getDescription() {
		return CursorUtils.getString(this.cursor, this.titleColumn);
	}

	@Nullable
	@Override
	public final Long getSize() {
		return CursorUtils.getLongOrNull(this.cursor, this.durationColumn);
	}

	@Nullable
	@Override
	public final Boolean getPublicFlag() {
		return CursorUtils.getBooleanOrNull(this.cursor, this.lovedColumn);
	}

	@Nullable
	@Override
	public final Boolean getEditable() {
		return CursorUtils.getBooleanOrNull(this.cursor, this.collaborativeColumn);
	}

	@Nullable
	@Override
	public final String getOwnerName() {
		return CursorUtils.getString(this.cursor, this.checksumColumn);
	}

	@Nullable
	@Override
	public final Boolean getOwned() {
		return CursorUtils.getBooleanOrNull(this.cursor, this.publicColumn);
	}

	@Nullable
	@Override
	public final String getOwnerId() {
		return CursorUtils.getString(this.cursor, this.md5ImageColumn);
	}

	/**
	 * Always allocates a plain Playlist, never a subclass, before filling it through populate;
	 * callers that need another type must construct it themselves and call populate.
	 */
	@NonNull
	public T createPlaylist() {
		Playlist playlist = new Playlist();
		populate((T) playlist);
		return (T) playlist;
	}

	@Nullable
	@Override
	public final String getPreviewMd5() {
		return CursorUtils.getString(this.cursor, this.previewMd5Column);
	}

	@Nullable
	@Override
	public final String getCreatorId() {
		return CursorUtils.getString(this.cursor, this.creatorIdColumn);
	}

	@Nullable
	@Override
	public final String getCreatorName() {
		return CursorUtils.getString(this.cursor, this.creatorNameColumn);
	}

	@Nullable
	@Override
	public final String getCreatorMd5Image() {
		return CursorUtils.getString(this.cursor, this.creatorMd5ImageColumn);
	}

	@Nullable
	@Override
	public final Long getCreationDate() {
		return CursorUtils.getLongOrNull(this.cursor, this.creationDateColumn);
	}

	@Nullable
	@Override
	public final Long getLastUpdateTime() {
		return CursorUtils.getLongOrNull(this.cursor, this.lastUpdateColumn);
	}

	/**
	 * Uses the primitive boolean helper on the favourite column, unlike the nullable reads
	 * elsewhere; populate relies on this to give favourite a non-null value.
	 */
	@Override
	public final boolean isDeletable() {
		return CursorUtils.getBoolean(this.cursor, this.favouriteColumn);
	}

	@Nullable
	@Override
	public final String getMd5ImageType() {
		return CursorUtils.getString(this.cursor, this.md5ImageTypeColumn);
	}

	@Nullable
	@Override
	public final Integer getTrackCount() {
		return CursorUtils.getIntOrNull(this.cursor, this.nbTracksColumn);
	}

	/**
	 * Reads the unseenTrackCount column, not the rating column.
	 */
	@Nullable
	@Override
	public final Integer getRatingCount() {
		return CursorUtils.getIntOrNull(this.cursor, this.unseenTrackColumn);
	}

	/**
	 * Reads the topChart column, whose value populate stores in Playlist.topChart.
	 */
	@Nullable
	@Override
	public final Boolean getAdsAllowed() {
		return CursorUtils.getBooleanOrNull(this.cursor, this.topChartColumn);
	}
}
