/*
 * Stores User objects as rows of the "users" table of the cache database by filling the hooks of
 * AbstractCacheDao: the table name, the cache key of an id, the id column, and how a user maps to
 * and from a row. fillValues turns a user into ContentValues column by column and UserCursorMapper
 * reads rows back. getExtraColumns lists the same columns in the order Columns declares them, so
 * the three must change together.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached users (table "users"), read back through {@link UserCursorMapper}.
 */
public final class DataStore extends AbstractCacheDao<User, String> {

    /**
     * Both arguments go straight to AbstractCacheDao; this class keeps no fields of its own.
     */
    public DataStore(@NonNull CacheDatabase cacheDatabase, @NonNull CacheEntryDao cacheEntryDao) {
        super(cacheDatabase, cacheEntryDao);
    }

    @Override
    public final String getTableName() {
        return "users";
    }

    /**
     * The key is RestPath.USER's pattern with the id given to String.format as its only argument,
     * so every user's key comes from the same pattern; e.g. if that pattern held a single %s, id
     * "42" would fill it.
     */
    @Override
    public final String getCacheKey(Object id) {
        return String.format(RestPath.USER.pattern, id);
    }

    /**
     * Returns the same userId that fillValues writes to the ID column, so this id and the stored
     * ID value agree.
     */
    @Override
    protected final String getId(User user) {
        return user.userId;
    }

    /**
     * Must stay the column that fillValues fills from userId, matching getId.
     */
    @Override
    public final Column getIdColumn() {
        return Columns.ID;
    }

    /**
     * Each call builds a new UserCursorMapper over the given cursor; reading the rows is left to
     * that mapper.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final ObjectCreator<User> wrapCursor(@NonNull Cursor cursor) {
        return new UserCursorMapper(cursor);
    }

    /**
     * Fills the values of a user. A partial (light) user writes only the fields it has, so the
     * stored ones stay as they are.
     */
    @Override
    final void fillValues(ContentValues values, User user, boolean readWhole) {
        // Every field is written under its Column's name with the same readWhole flag, in the
        // order of getExtraColumns. The put chosen follows the Java field: the two dates go
        // through putLong and the two flags through putBoolean, all into INTEGER columns, and the
        // counts through putInteger.
        ContentValuesUtils.putString(values, Columns.ID.name, user.userId, readWhole);
        ContentValuesUtils.putString(values, Columns.NAME.name, user.name, readWhole);
        ContentValuesUtils.putString(values, Columns.LASTNAME.name, user.lastName, readWhole);
        ContentValuesUtils.putString(values, Columns.FIRSTNAME.name, user.firstName, readWhole);
        ContentValuesUtils.putLong(values, Columns.BIRTHDAY.name, user.birthday, readWhole);
        ContentValuesUtils.putLong(values, Columns.INSCRIPTION_DATE.name, user.inscriptionDate, readWhole);
        ContentValuesUtils.putString(values, Columns.GENDER.name, user.gender, readWhole);
        ContentValuesUtils.putString(values, Columns.LINK.name, user.link, readWhole);
        ContentValuesUtils.putString(values, Columns.PICTURE.name, user.picture, readWhole);
        ContentValuesUtils.putString(values, Columns.COUNTRY.name, user.country, readWhole);
        ContentValuesUtils.putString(values, Columns.LANG.name, user.lang, readWhole);
        ContentValuesUtils.putString(values, Columns.TRACKLIST.name, user.tracklist, readWhole);
        ContentValuesUtils.putString(values, Columns.TYPE.name, user.type, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.PRIVATE.name, user.isPrivate, readWhole);
        ContentValuesUtils.putBoolean(values, Columns.IS_A_FOLLOWING.name, user.isAFollowing, readWhole);
        ContentValuesUtils.putString(values, Columns.ZIP_CODE.name, user.zipCode, readWhole);
        ContentValuesUtils.putString(values, Columns.CITY.name, user.city, readWhole);
        ContentValuesUtils.putString(values, Columns.PHONE.name, user.phone, readWhole);
        ContentValuesUtils.putString(values, Columns.ADDRESS.name, user.address, readWhole);
        ContentValuesUtils.putString(values, Columns.EMAIL.name, user.email, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_FOLLOWERS.name, user.nbFollowers, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_FOLLOWING.name, user.nbFollowing, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_ARTIST.name, user.nbArtists, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_TALK.name, user.nbTalks, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_MIX.name, user.nbMixes, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_ALBUM.name, user.nbAlbums, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_FAVORITE_PLAYLIST.name, user.nbFavoritePlaylists, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_USER_PLAYLIST.name, user.nbUserPlaylists, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_APPLICATION.name, user.nbApplications, readWhole);
        ContentValuesUtils.putInteger(values, Columns.NB_LOVE_TRACKS.name, user.nbLoveTracks, readWhole);
    }

    /**
     * Builds a fresh list on each call with all 30 columns, ID first. A column added to Columns
     * must also be added here and written in fillValues, or the three fall out of step.
     */
    @Override
    public final List<Column> getExtraColumns() {
        List<Column> columns = new ArrayList<Column>();
        columns.add(Columns.ID);
        columns.add(Columns.NAME);
        columns.add(Columns.LASTNAME);
        columns.add(Columns.FIRSTNAME);
        columns.add(Columns.BIRTHDAY);
        columns.add(Columns.INSCRIPTION_DATE);
        columns.add(Columns.GENDER);
        columns.add(Columns.LINK);
        columns.add(Columns.PICTURE);
        columns.add(Columns.COUNTRY);
        columns.add(Columns.LANG);
        columns.add(Columns.TRACKLIST);
        columns.add(Columns.TYPE);
        columns.add(Columns.PRIVATE);
        columns.add(Columns.IS_A_FOLLOWING);
        columns.add(Columns.ZIP_CODE);
        columns.add(Columns.CITY);
        columns.add(Columns.PHONE);
        columns.add(Columns.ADDRESS);
        columns.add(Columns.EMAIL);
        columns.add(Columns.NB_FOLLOWERS);
        columns.add(Columns.NB_FOLLOWING);
        columns.add(Columns.NB_ARTIST);
        columns.add(Columns.NB_TALK);
        columns.add(Columns.NB_MIX);
        columns.add(Columns.NB_ALBUM);
        columns.add(Columns.NB_FAVORITE_PLAYLIST);
        columns.add(Columns.NB_USER_PLAYLIST);
        columns.add(Columns.NB_APPLICATION);
        columns.add(Columns.NB_LOVE_TRACKS);
        return columns;
    }

    /**
     * Each constant pairs a column name with its SQLite type: TEXT for strings, INTEGER for longs,
     * booleans and counts.
     */
    public interface Columns {
        /**
         * Only ID is made with markNotNullAndUnique, chained so the constant holds the Column that
         * call returns.
         */
        Column ID = new Column("ID", "TEXT").markNotNullAndUnique();
        Column NAME = new Column("NAME", "TEXT");
        Column LASTNAME = new Column("LASTNAME", "TEXT");
        Column FIRSTNAME = new Column("FIRSTNAME", "TEXT");
        Column BIRTHDAY = new Column("BIRTHDAY", "INTEGER");
        Column INSCRIPTION_DATE = new Column("INSCRIPTION_DATE", "INTEGER");
        Column GENDER = new Column("GENDER", "TEXT");
        Column LINK = new Column("LINK", "TEXT");
        Column PICTURE = new Column("PICTURE", "TEXT");
        Column COUNTRY = new Column("COUNTRY", "TEXT");
        Column LANG = new Column("LANG", "TEXT");
        Column TRACKLIST = new Column("TRACKLIST", "TEXT");
        Column TYPE = new Column("TYPE", "TEXT");
        Column PRIVATE = new Column("PRIVATE", "INTEGER");
        Column IS_A_FOLLOWING = new Column("IS_A_FOLLOWING", "INTEGER");
        Column ZIP_CODE = new Column("ZIP_CODE", "TEXT");
        Column CITY = new Column("CITY", "TEXT");
        Column PHONE = new Column("PHONE", "TEXT");
        Column ADDRESS = new Column("ADDRESS", "TEXT");
        Column EMAIL = new Column("EMAIL", "TEXT");
        Column NB_FOLLOWERS = new Column("NB_FOLLOWERS", "INTEGER");
        Column NB_FOLLOWING = new Column("NB_FOLLOWING", "INTEGER");
        Column NB_ARTIST = new Column("NB_ARTIST", "INTEGER");
        Column NB_TALK = new Column("NB_TALK", "INTEGER");
        Column NB_MIX = new Column("NB_MIX", "INTEGER");
        Column NB_ALBUM = new Column("NB_ALBUM", "INTEGER");
        Column NB_FAVORITE_PLAYLIST = new Column("NB_FAVORITE_PLAYLIST", "INTEGER");
        Column NB_USER_PLAYLIST = new Column("NB_USER_PLAYLIST", "INTEGER");
        Column NB_APPLICATION = new Column("NB_APPLICATION", "INTEGER");
        Column NB_LOVE_TRACKS = new Column("NB_LOVE_TRACKS", "INTEGER");
    }
}
