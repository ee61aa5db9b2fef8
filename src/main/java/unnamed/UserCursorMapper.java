/*
 * Turns the current row of an Android Cursor into a User. The constructor looks up every column
 * index once by name from DataStore.Columns. create then reads the row the cursor is on, so
 * callers position the cursor and call create once per row. The cursor and the indices are shared
 * across calls, and no method here calls a cursor move method. Strings, nullable longs, booleans
 * and ints go through CursorUtils helpers that match each field's type.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

@SuppressWarnings("unused") public final class UserCursorMapper implements ObjectCreator {

    /**
     * Not final, but only the constructor assigns it; the indices below are valid only for this
     * cursor's column layout.
     */
    @NonNull private Cursor cursor;
    private int userIdColumn;
    private int nameColumn;
    private int lastNameColumn;
    private int firstNameColumn;
    private int birthdayColumn;
    private int inscriptionDateColumn;
    private int genderColumn;
    private int linkColumn;
    private int pictureColumn;
    private int countryColumn;
    private int langColumn;
    private int tracklistColumn;
    private int typeColumn;
    private int isPrivateColumn;
    private int isAFollowingColumn;
    private int zipCodeColumn;
    private int cityColumn;
    private int phoneColumn;
    private int addressColumn;
    private int emailColumn;
    private int nbFollowersColumn;
    private int nbFollowingColumn;
    private int nbArtistsColumn;
    private int nbTalksColumn;
    private int nbMixesColumn;
    private int nbAlbumsColumn;
    private int nbFavoritePlaylistsColumn;
    private int nbUserPlaylistsColumn;
    private int nbApplicationsColumn;
    private int nbLoveTracksColumn;

    /**
     * Cursor.getColumnIndex returns -1 for a name the result set lacks, so any index can be -1
     * here; how a -1 is read is left to CursorUtils.
     */
    public UserCursorMapper(@NonNull final Cursor cursor) {
        this.cursor = cursor;
        // The ID column fills userId; Java names differ from column names in places, e.g.
        // NB_ARTIST fills nbArtists and PRIVATE fills isPrivate.
        this.userIdColumn = cursor.getColumnIndex(DataStore.Columns.ID.name);
        this.nameColumn = cursor.getColumnIndex(DataStore.Columns.NAME.name);
        this.lastNameColumn = cursor.getColumnIndex(DataStore.Columns.LASTNAME.name);
        this.firstNameColumn = cursor.getColumnIndex(DataStore.Columns.FIRSTNAME.name);
        this.birthdayColumn = cursor.getColumnIndex(DataStore.Columns.BIRTHDAY.name);
        this.inscriptionDateColumn = cursor.getColumnIndex(DataStore.Columns.INSCRIPTION_DATE.name);
        this.genderColumn = cursor.getColumnIndex(DataStore.Columns.GENDER.name);
        this.linkColumn = cursor.getColumnIndex(DataStore.Columns.LINK.name);
        this.pictureColumn = cursor.getColumnIndex(DataStore.Columns.PICTURE.name);
        this.countryColumn = cursor.getColumnIndex(DataStore.Columns.COUNTRY.name);
        this.langColumn = cursor.getColumnIndex(DataStore.Columns.LANG.name);
        this.tracklistColumn = cursor.getColumnIndex(DataStore.Columns.TRACKLIST.name);
        this.typeColumn = cursor.getColumnIndex(DataStore.Columns.TYPE.name);
        this.isPrivateColumn = cursor.getColumnIndex(DataStore.Columns.PRIVATE.name);
        this.isAFollowingColumn = cursor.getColumnIndex(DataStore.Columns.IS_A_FOLLOWING.name);
        this.zipCodeColumn = cursor.getColumnIndex(DataStore.Columns.ZIP_CODE.name);
        this.cityColumn = cursor.getColumnIndex(DataStore.Columns.CITY.name);
        this.phoneColumn = cursor.getColumnIndex(DataStore.Columns.PHONE.name);
        // Address is looked up before email; the lookup order has no effect, since each index is
        // stored in its own field.
        this.addressColumn = cursor.getColumnIndex(DataStore.Columns.ADDRESS.name);
        this.emailColumn = cursor.getColumnIndex(DataStore.Columns.EMAIL.name);
        this.nbFollowersColumn = cursor.getColumnIndex(DataStore.Columns.NB_FOLLOWERS.name);
        this.nbFollowingColumn = cursor.getColumnIndex(DataStore.Columns.NB_FOLLOWING.name);
        this.nbArtistsColumn = cursor.getColumnIndex(DataStore.Columns.NB_ARTIST.name);
        this.nbTalksColumn = cursor.getColumnIndex(DataStore.Columns.NB_TALK.name);
        this.nbMixesColumn = cursor.getColumnIndex(DataStore.Columns.NB_MIX.name);
        this.nbAlbumsColumn = cursor.getColumnIndex(DataStore.Columns.NB_ALBUM.name);
        this.nbFavoritePlaylistsColumn =
                cursor.getColumnIndex(DataStore.Columns.NB_FAVORITE_PLAYLIST.name);
        this.nbUserPlaylistsColumn = cursor.getColumnIndex(DataStore.Columns.NB_USER_PLAYLIST.name);
        this.nbApplicationsColumn = cursor.getColumnIndex(DataStore.Columns.NB_APPLICATION.name);
        // countryCode has no column lookup, so it is left null on every User this mapper creates.
        this.nbLoveTracksColumn = cursor.getColumnIndex(DataStore.Columns.NB_LOVE_TRACKS.name);
    }

    /**
     * Returns Object as the creator contract requires, though the value is always a new User, so
     * callers cast it. Each call allocates a fresh User, so results from different rows share no
     * state.
     */
    @NonNull @Override
    public final Object create() {
        final User user = new User();
        // Every read uses the cursor's current position, so the cursor must sit on a valid row
        // before create is called.
        user.userId = CursorUtils.getString(this.cursor, this.userIdColumn);
        user.name = CursorUtils.getString(this.cursor, this.nameColumn);
        user.lastName = CursorUtils.getString(this.cursor, this.lastNameColumn);
        user.firstName = CursorUtils.getString(this.cursor, this.firstNameColumn);
        // Boxed fields (Long, Boolean, Integer) take the OrNull helpers, whose results are
        // assigned directly to the nullable fields.
        user.birthday = CursorUtils.getLongOrNull(this.cursor, this.birthdayColumn);
        user.inscriptionDate = CursorUtils.getLongOrNull(this.cursor, this.inscriptionDateColumn);
        user.gender = CursorUtils.getString(this.cursor, this.genderColumn);
        user.link = CursorUtils.getString(this.cursor, this.linkColumn);
        user.picture = CursorUtils.getString(this.cursor, this.pictureColumn);
        // COUNTRY fills country, not countryCode.
        user.country = CursorUtils.getString(this.cursor, this.countryColumn);
        user.lang = CursorUtils.getString(this.cursor, this.langColumn);
        user.tracklist = CursorUtils.getString(this.cursor, this.tracklistColumn);
        user.type = CursorUtils.getString(this.cursor, this.typeColumn);
        user.isPrivate = CursorUtils.getBooleanOrNull(this.cursor, this.isPrivateColumn);
        user.isAFollowing = CursorUtils.getBooleanOrNull(this.cursor, this.isAFollowingColumn);
        user.zipCode = CursorUtils.getString(this.cursor, this.zipCodeColumn);
        user.city = CursorUtils.getString(this.cursor, this.cityColumn);
        user.phone = CursorUtils.getString(this.cursor, this.phoneColumn);
        user.email = CursorUtils.getString(this.cursor, this.emailColumn);
        user.address = CursorUtils.getString(this.cursor, this.addressColumn);
        // Counters are read in a different order from the constructor's lookups; each uses its own
        // stored index, so the order does not matter.
        user.nbFollowers = CursorUtils.getIntOrNull(this.cursor, this.nbFollowersColumn);
        user.nbFollowing = CursorUtils.getIntOrNull(this.cursor, this.nbFollowingColumn);
        user.nbArtists = CursorUtils.getIntOrNull(this.cursor, this.nbArtistsColumn);
        user.nbTalks = CursorUtils.getIntOrNull(this.cursor, this.nbTalksColumn);
        user.nbMixes = CursorUtils.getIntOrNull(this.cursor, this.nbMixesColumn);
        user.nbAlbums = CursorUtils.getIntOrNull(this.cursor, this.nbAlbumsColumn);
        user.nbFavoritePlaylists = CursorUtils.getIntOrNull(this.cursor, this.nbFavoritePlaylistsColumn);
        user.nbUserPlaylists = CursorUtils.getIntOrNull(this.cursor, this.nbUserPlaylistsColumn);
        user.nbApplications = CursorUtils.getIntOrNull(this.cursor, this.nbApplicationsColumn);
        user.nbLoveTracks = CursorUtils.getIntOrNull(this.cursor, this.nbLoveTracksColumn);

        return user;
    }
}
