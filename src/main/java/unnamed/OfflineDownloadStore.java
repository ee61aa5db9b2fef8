/*
 * Keeps a per-user record of offline lists and tracks in SQLite and downloads the missing track
 * files. Public calls read the current user id on the calling thread and hand the work to a single
 * write thread. There, storeList and insertTrack write rows before queueMissing reads them back
 * and puts each track not yet downloaded on the download thread. The queued set keeps a track from
 * being queued twice while it waits or runs. Each download ends with settleLists, which recounts
 * the statuses of the lists holding the track. Removal deletes rows and then files, under a lock
 * on the database object that the end of a download also takes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The offline download store: the lists and tracks kept offline for each user (a local
 * database), and their download. Each track is fetched from the URL the player streams it from
 * (TrackUrlFactory) into the offline folder of the media storage (MediaStore.getStorageDir()),
 * one at a time; its state (pending, downloading, downloaded, not downloaded) and the state of the
 * lists holding it are recorded and reported to the StorageCallback, and the cached track learns
 * its file. Database writes run on one thread, downloads on another.
 */
public final class OfflineDownloadStore implements TrackListRepository {
    static final String DATABASE_NAME = "offline_downloads.db";
    static final String TABLE_LISTS = "lists";
    static final String TABLE_TRACKS = "tracks";
    /**
     * Together, the user, list and track columns form the primary keys, so one track id can have a
     * row in each list of each user.
     */
    static final String COLUMN_USER = "user_id";
    static final String COLUMN_LIST = "list_id";
    static final String COLUMN_TRACK = "track_id";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_TITLE = "title";
    /**
     * Holds the name of an enum constant: MediaSource.DownloadStatus for tracks and
     * CountPair.Status for lists. Readers turn it back with valueOf.
     */
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_POSITION = "position";
    static final String COLUMN_URL = "url";
    static final String COLUMN_FILE = "file_path";
    /**
     * A share from 0 to 1; the code writes only 0 or 1 here.
     */
    static final String COLUMN_PROGRESS = "progress";
    /** The list id of the tracks kept on their own (added to the collection, not with a list). */
    static final String NO_LIST = "";

    /**
     * Also serves as the lock held by removal, by updateItem's deletes and by the end of a
     * download, so a track's rows and its file change together.
     */
    @NonNull
    private final Database database;
    /**
     * Its getTitle() supplies the user id for every method here that takes no user id as an
     * argument.
     */
    @NonNull
    private final PlaybackController downloadState;
    @NonNull
    private final Context context;
    /**
     * Fetches a URL into a file and reports the share done.
     */
    @NonNull
    private final TrackFileDownloader downloader = new TrackFileDownloader(new OkHttpClient());
    /**
     * A single thread, so the writes queued by addItem, updateItem, removeItem and the others run
     * in the order they were called.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * A single thread, so tracks download one at a time, in the order queueMissing queued them.
     */
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /** User and track ids of the tracks waiting in or running on the download thread. */
    private final Set<String> queued = new HashSet<>();

    /**
     * The application context is kept because the store outlives any screen that creates it.
     */
    public OfflineDownloadStore(@NonNull Context context, @NonNull PlaybackController downloadState) {
        this.database = new Database(context.getApplicationContext());
        this.downloadState = downloadState;
        this.context = context.getApplicationContext();
    }

    /** The tables: one row per list and user, one row per track, list and user. */
    static final class Database extends SQLiteOpenHelper {
        Database(@NonNull Context context) {
            // Version 1 of the schema. A higher version runs onUpgrade.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // The key (user, list) lets storeList overwrite a list's row with CONFLICT_REPLACE.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LISTS + " (" + COLUMN_USER + " TEXT NOT NULL, "
                    + COLUMN_LIST + " TEXT NOT NULL, " + COLUMN_TYPE + " TEXT NOT NULL, " + COLUMN_TITLE + " TEXT, "
                    + COLUMN_STATUS + " TEXT NOT NULL, PRIMARY KEY (" + COLUMN_USER + ", " + COLUMN_LIST + "))");
            // Status and progress live on each (user, list, track) row, but setStatus writes every
            // row of the user's track at once.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRACKS + " (" + COLUMN_USER + " TEXT NOT NULL, "
                    + COLUMN_LIST + " TEXT NOT NULL, " + COLUMN_TRACK + " TEXT NOT NULL, " + COLUMN_POSITION
                    + " INTEGER NOT NULL, " + COLUMN_TYPE + " TEXT NOT NULL, " + COLUMN_URL + " TEXT, " + COLUMN_FILE
                    + " TEXT, " + COLUMN_STATUS + " TEXT NOT NULL, " + COLUMN_PROGRESS + " REAL NOT NULL, PRIMARY KEY ("
                    + COLUMN_USER + ", " + COLUMN_LIST + ", " + COLUMN_TRACK + "))");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops all recorded state. Files already on disk stay, and
            // insertTrack marks them downloaded when their tracks are added again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LISTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKS);
            onCreate(db);
        }
    }

    /** A stored track as the callbacks and records name it. */
    private static TrackEntity entity(@NonNull final String id, @NonNull final String type) {
        // Carries only the id and type, which is all the callbacks and readTracks need.
        return new TrackEntity() {
            @Override
            @NonNull
            public String getId() {
                return id;
            }

            @Override
            @NonNull
            public String getType() {
                return type;
            }
        };
    }

    /** "(?, ?, ?)" for count values. */
    @NonNull
    private static String placeholders(int count) {
        // Builds the IN list, for example "(?, ?, ?)" for count 3. Callers pass only a positive
        // count, so "()" never reaches SQL.
        final StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ", ?");
        }
        return builder.append(')').toString();
    }

    @NonNull
    private static File fileOf(@NonNull String trackId) {
        // The path depends only on the track id, so all users and lists share one file per track.
        // Any character other than a letter, digit, dot, underscore or hyphen becomes "_": for
        // example "a/b:c" gives "a_b_c".
        return new File(new File(MediaStore.getStorageDir(), "offline"), trackId.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    @NonNull
    private List<MediaSource> readTracks(@NonNull String where, @NonNull List<String> args, @Nullable String limit) {
        final List<MediaSource> tracks = new ArrayList<>();
        // Rows come out ordered by list and then by position. limit is passed straight through as
        // the SQL LIMIT clause.
        final Cursor cursor = database.getReadableDatabase().query(TABLE_TRACKS,
                new String[]{COLUMN_TRACK, COLUMN_TYPE, COLUMN_STATUS, COLUMN_PROGRESS}, where,
                args.toArray(new String[0]), null, null, COLUMN_LIST + ", " + COLUMN_POSITION, limit);
        try {
            while (cursor.moveToNext()) {
                // The status text was written with name(), so valueOf reads it back as the
                // matching constant.
                tracks.add(new TrackMediaSource(entity(cursor.getString(0), cursor.getString(1)),
                        MediaSource.DownloadStatus.valueOf(cursor.getString(2)), cursor.getDouble(3)));
            }
        } finally {
            cursor.close();
        }
        return tracks;
    }

    @Override
    @NonNull
    public final List<MediaSource> fetchTracks(@Nullable String playlistId, @NonNull List<String> trackIds) {
        final List<String> args = new ArrayList<>();
        args.add(downloadState.getTitle());
        String where = COLUMN_USER + " = ?";
        if (playlistId != null) {
            where += " AND " + COLUMN_LIST + " = ?";
            args.add(playlistId);
        }
        // An empty trackIds list drops the track filter; it does not give an empty result.
        if (!trackIds.isEmpty()) {
            where += " AND " + COLUMN_TRACK + " IN " + placeholders(trackIds.size());
            args.addAll(trackIds);
        }
        // A track held by two lists comes back twice, once for each row.
        return readTracks(where, args, null);
    }

    @Override
    @NonNull
    public final List<MediaSource> fetchTrackPage(@NonNull String userId, @Nullable String playlistId,
                                                  @IntRange(from = 0) int offset, @IntRange(from = 0) long limit) {
        final List<String> args = new ArrayList<>();
        args.add(userId);
        String where = COLUMN_USER + " = ?";
        if (playlistId != null) {
            where += " AND " + COLUMN_LIST + " = ?";
            args.add(playlistId);
        }
        // Uses SQLite's "LIMIT offset,count" form. For example, offset 20 and limit 10 give
        // "20,10", which is rows 21 to 30 in list and position order.
        return readTracks(where, args, offset + "," + limit);
    }

    /**
     * The tracks of the list playlistId kept for userId (the signed-in user), the list being of
     * the given kind when one is given. ownerId, the owner of the list, does not take part: lists
     * are kept per signed-in user.
     */
    @Override
    @NonNull
    public final List<MediaSource> searchTracks(@NonNull String userId, @NonNull String ownerId,
                                                @NonNull String playlistId, @Nullable String type) {
        // With a type given, a list that is not stored under that type returns an empty result
        // without reading any tracks.
        if (type != null && fetchList(userId, playlistId, type) == null) {
            return new ArrayList<>();
        }
        return readTracks(COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?", Arrays.asList(userId, playlistId), null);
    }

    /** The stored list, of the given kind when one is given; null when it isn't kept. */
    @Nullable
    private CountPair fetchList(@NonNull String userId, @NonNull String listId, @Nullable String type) {
        // A linear scan over the user's lists of that type.
        for (CountPair list : fetchPlaylists(userId, type)) {
            if (list.getId().equals(listId)) {
                return list;
            }
        }
        return null;
    }

    @Override
    @NonNull
    public final List<CountPair> fetchPlaylists(@NonNull String userId, @Nullable String type) {
        final List<String> args = new ArrayList<>();
        args.add(userId);
        String where = COLUMN_USER + " = ?";
        if (type != null) {
            where += " AND " + COLUMN_TYPE + " = ?";
            args.add(type);
        }
        final List<CountPair> lists = new ArrayList<>();
        final Cursor cursor = database.getReadableDatabase().query(TABLE_LISTS,
                new String[]{COLUMN_LIST, COLUMN_TYPE, COLUMN_TITLE, COLUMN_STATUS}, where,
                args.toArray(new String[0]), null, null, COLUMN_TITLE);
        try {
            while (cursor.moveToNext()) {
                final CountPair.Status status = CountPair.Status.valueOf(cursor.getString(3));
                // Progress is 1 only for a DOWNLOADED list, otherwise 0, and the track list is
                // left empty. String.valueOf turns a null title into "null".
                lists.add(new EpisodeCountPair(new DownloadListEntity(cursor.getString(0), cursor.getString(1),
                        String.valueOf(cursor.getString(2)), new ArrayList<DownloadTrackEntity>()), status,
                        status == CountPair.Status.DOWNLOADED ? 1f : 0f));
            }
        } finally {
            cursor.close();
        }
        return lists;
    }

    /** The tracks of the list (all of the user's when null) whose kind is among types (any when none). */
    @Override
    public final int countTracks(String playlistId, String... types) {
        final List<String> args = new ArrayList<>();
        args.add(downloadState.getTitle());
        String where = COLUMN_USER + " = ?";
        if (playlistId != null) {
            where += " AND " + COLUMN_LIST + " = ?";
            args.add(playlistId);
        }
        if (types.length > 0) {
            where += " AND " + COLUMN_TYPE + " IN " + placeholders(types.length);
            args.addAll(Arrays.asList(types));
        }
        // DISTINCT makes a track held by several lists count once when playlistId is null.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT COUNT(DISTINCT " + COLUMN_TRACK
                + ") FROM " + TABLE_TRACKS + " WHERE " + where, args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Downloads that a stop of the app cut short are pending again. */
    @Override
    public final void refresh() {
        // Only the status changes. Putting these tracks back on the download thread is left to
        // addItemById.
        final ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, MediaSource.DownloadStatus.PENDING.name());
        database.getWritableDatabase().update(TABLE_TRACKS, values, COLUMN_USER + " = ? AND " + COLUMN_STATUS + " = ?",
                new String[]{downloadState.getTitle(), MediaSource.DownloadStatus.DOWNLOADING.name()});
    }

    @Override
    public final void addToCollection(@NonNull final TrackEntity item, @NonNull final StorageCallback callback) {
        // Read now, on the calling thread, so the work is recorded for the user who was current at
        // the time of the call.
        final String userId = downloadState.getTitle();
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The row must exist before queueMissing reads it. Loose tracks all sit at
                // position 0 of NO_LIST.
                insertTrack(database.getWritableDatabase(), userId, NO_LIST, 0, item);
                queueMissing(userId, NO_LIST, callback);
            }
        });
    }

    @Override
    public final void addItem(@NonNull final ListEntity item, @NonNull final StorageCallback callback) {
        final String userId = downloadState.getTitle();
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                storeList(userId, item, callback);
            }
        });
    }

    /** Takes up again the downloads of the user that are not done. */
    @Override
    public final void addItemById(@NonNull final String userId, @NonNull final StorageCallback callback) {
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null list id covers all of the user's lists, including NO_LIST.
                queueMissing(userId, null, callback);
            }
        });
    }

    @Override
    public final void removeItem(@NonNull final ListEntity item, @NonNull final StorageCallback callback) {
        final String userId = downloadState.getTitle();
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The tracks are read before the delete, because afterwards their rows are gone.
                final SQLiteDatabase db = database.getWritableDatabase();
                final List<MediaSource> tracks = readTracks(COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?",
                        Arrays.asList(userId, item.getId()), null);
                // Holding the lock means a download of one of these tracks finishing now either
                // completes first or finds its row gone and reports itself cancelled.
                synchronized (database) {
                    db.delete(TABLE_TRACKS, COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?", new String[]{userId, item.getId()});
                    db.delete(TABLE_LISTS, COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?", new String[]{userId, item.getId()});
                    for (MediaSource track : tracks) {
                        // Runs after both deletes, so the check for remaining rows no longer sees
                        // this list.
                        deleteFileIfUnused(track.getId());
                    }
                }
                // The list is no longer kept: it is reported as not downloaded.
                callback.notifyEpisodeFailed(item);
            }
        });
    }

    /** Brings the stored list in line with the list as it is now: tracks gone are dropped, new ones queued. */
    @Override
    public final void updateItem(@NonNull final ListEntity item, @NonNull final StorageCallback callback) {
        final String userId = downloadState.getTitle();
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only a DownloadListEntity carries tracks to compare against. Any other list just
                // has its row stored again, and its tracks stay.
                if (item instanceof DownloadListEntity) {
                    final Set<String> ids = new HashSet<>();
                    for (DownloadTrackEntity track : ((DownloadListEntity) item).getTracks()) {
                        ids.add(track.getId());
                    }
                    for (MediaSource track : readTracks(COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?",
                            Arrays.asList(userId, item.getId()), null)) {
                        // A track the list no longer holds loses its row here. Its file goes only
                        // when no other row refers to it.
                        if (!ids.contains(track.getId())) {
                            synchronized (database) {
                                database.getWritableDatabase().delete(TABLE_TRACKS, COLUMN_USER + " = ? AND " + COLUMN_LIST
                                        + " = ? AND " + COLUMN_TRACK + " = ?", new String[]{userId, item.getId(), track.getId()});
                                deleteFileIfUnused(track.getId());
                            }
                        }
                    }
                }
                // Re-inserts and renumbers the remaining and new tracks, then queues the new ones.
                storeList(userId, item, callback);
            }
        });
    }

    @Override
    public final void renameItem(@NonNull String id, @NonNull String newName) {
        // Runs on the calling thread, not on the write thread.
        final ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, newName);
        database.getWritableDatabase().update(TABLE_LISTS, values, COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?",
                new String[]{downloadState.getTitle(), id});
    }

    /** Records the list and its tracks (on the write thread) and queues those not downloaded yet. */
    private void storeList(@NonNull String userId, @NonNull ListEntity item, @NonNull StorageCallback callback) {
        final SQLiteDatabase db = database.getWritableDatabase();
        // Falls back to the list id as title when the entity has no title of its own.
        final String title = item instanceof DownloadListEntity ? ((DownloadListEntity) item).getTitle() : item.getId();
        final ContentValues values = new ContentValues();
        values.put(COLUMN_USER, userId);
        values.put(COLUMN_LIST, item.getId());
        values.put(COLUMN_TYPE, item.getType());
        values.put(COLUMN_TITLE, title);
        // The list starts over as QUEUED. settleLists at the end replaces this status once its
        // tracks have been counted.
        values.put(COLUMN_STATUS, CountPair.Status.QUEUED.name());
        db.insertWithOnConflict(TABLE_LISTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (item instanceof DownloadListEntity) {
            // Existing rows get their new position through the update; new rows get it through the
            // insert, which ignores existing rows. For example, with b already stored, the list
            // [b, c] moves b to 0 and adds c at 1.
            int position = 0;
            for (DownloadTrackEntity track : ((DownloadListEntity) item).getTracks()) {
                final ContentValues order = new ContentValues();
                order.put(COLUMN_POSITION, position);
                db.update(TABLE_TRACKS, order, COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ? AND " + COLUMN_TRACK + " = ?",
                        new String[]{userId, item.getId(), track.getId()});
                insertTrack(db, userId, item.getId(), position++, track);
            }
        }
        callback.notifyEpisodeQueued(item);
        queueMissing(userId, item.getId(), callback);
        // Recounts this list at once, so a list whose tracks are all on disk is reported
        // downloaded without any fetch. A list with no track rows produces no joined row here, so
        // it keeps QUEUED.
        settleLists(userId, COLUMN_LIST, item.getId(), callback);
    }

    /** Adds the track to the list unless it is there; a track already on disk is taken as downloaded. */
    private static void insertTrack(@NonNull SQLiteDatabase db, @NonNull String userId, @NonNull String listId,
                                    int position, @NonNull TrackEntity track) {
        // The file path is fixed by the track id alone, whether or not the file exists yet.
        final File file = fileOf(track.getId());
        final ContentValues values = new ContentValues();
        values.put(COLUMN_USER, userId);
        values.put(COLUMN_LIST, listId);
        values.put(COLUMN_TRACK, track.getId());
        values.put(COLUMN_POSITION, position);
        values.put(COLUMN_TYPE, track.getType());
        if (track instanceof DownloadTrackEntity) {
            // Only a DownloadTrackEntity gets a URL, in the 128 MP3 format. Other tracks store
            // null, and that null is what download receives.
            values.put(COLUMN_URL, new TrackUrlFactory().getUrl(((DownloadTrackEntity) track).getTrack(), AudioDecoder.FORMAT_MP3_128));
        }
        values.put(COLUMN_FILE, file.getPath());
        // A file already present makes the row DOWNLOADED with progress 1, so queueMissing skips
        // it.
        values.put(COLUMN_STATUS, file.isFile() ? MediaSource.DownloadStatus.DOWNLOADED.name() : MediaSource.DownloadStatus.PENDING.name());
        values.put(COLUMN_PROGRESS, file.isFile() ? 1d : 0d);
        // CONFLICT_IGNORE keeps an existing row's status, URL and file. Only storeList's earlier
        // update changes its position.
        db.insertWithOnConflict(TABLE_TRACKS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Queues the user's tracks (of the list, when one is given) that are not downloaded yet. */
    private void queueMissing(@NonNull String userId, @Nullable String listId, @NonNull StorageCallback callback) {
        final List<String> args = new ArrayList<>();
        args.add(userId);
        args.add(MediaSource.DownloadStatus.DOWNLOADED.name());
        // "Not DOWNLOADED" includes PENDING, DOWNLOADING and NOT_DOWNLOADED, so failed tracks are
        // tried again.
        String where = COLUMN_USER + " = ? AND " + COLUMN_STATUS + " != ?";
        if (listId != null) {
            where += " AND " + COLUMN_LIST + " = ?";
            args.add(listId);
        }
        // DISTINCT over id, type and URL collapses a track held by several lists into one row when
        // those values match. The queued set below catches any remaining repeats.
        final Cursor cursor = database.getReadableDatabase().query(true, TABLE_TRACKS,
                new String[]{COLUMN_TRACK, COLUMN_TYPE, COLUMN_URL}, where, args.toArray(new String[0]),
                null, null, null, null);
        final List<String[]> toQueue = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                final String trackId = cursor.getString(0);
                synchronized (queued) {
                    // The key is user and track id joined by a newline. When add returns false,
                    // the track is already waiting or running, so it is skipped. Checking and
                    // adding under one lock makes this atomic across threads.
                    if (!queued.add(userId + "\n" + trackId)) {
                        continue;
                    }
                }
                toQueue.add(new String[]{trackId, cursor.getString(1), cursor.getString(2)});
            }
        } finally {
            cursor.close();
        }
        if (toQueue.isEmpty()) {
            return;
        }
        // Counts only the tracks newly queued by this call.
        callback.addProgress(toQueue.size());
        for (final String[] track : toQueue) {
            downloadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    download(userId, entity(track[0], track[1]), track[2], callback);
                }
            });
        }
    }

    /** The status of the user's rows of the track; null when no list of the user holds it any more. */
    @Nullable
    private String statusOf(@NonNull String userId, @NonNull String trackId) {
        // Any row will do, since setStatus writes every row of the user's track alike.
        final Cursor cursor = database.getReadableDatabase().query(TABLE_TRACKS, new String[]{COLUMN_STATUS},
                COLUMN_USER + " = ? AND " + COLUMN_TRACK + " = ?", new String[]{userId, trackId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void setStatus(@NonNull String userId, @NonNull String trackId, @NonNull MediaSource.DownloadStatus status, double progress) {
        final ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status.name());
        values.put(COLUMN_PROGRESS, progress);
        // Updates the track in every list of the user, not just one.
        database.getWritableDatabase().update(TABLE_TRACKS, values, COLUMN_USER + " = ? AND " + COLUMN_TRACK + " = ?",
                new String[]{userId, trackId});
    }

    /** Fetches one queued track (on the download thread) and records how it went. */
    private void download(@NonNull final String userId, @NonNull final TrackEntity track, @Nullable String url,
                          @NonNull final StorageCallback callback) {
        try {
            final File file = fileOf(track.getId());
            // The track's rows went away after it was queued, so no fetch is made.
            if (statusOf(userId, track.getId()) == null) {
                callback.notifyTrackCancelled(track);
                return;
            }
            setStatus(userId, track.getId(), MediaSource.DownloadStatus.DOWNLOADING, 0d);
            callback.notifyTrackStarted(track);
            // elapsedRealtime is monotonic, so the measured duration is unaffected by clock
            // changes.
            final long startedAt = SystemClock.elapsedRealtime();
            try {
                downloader.download(url, file, new TrackFileDownloader.ProgressListener() {
                    // Starts at -1 so that a first share of 0 is reported too.
                    private int percent = -1;

                    @Override
                    public void onProgress(double share) {
                        // Reported at each new whole percent.
                        if ((int) (share * 100) != percent) {
                            // Keeps the last whole percent reported. For example, shares 0.504 and
                            // then 0.509 both give 50, so only the first is passed on; 0.51 then
                            // reports 51.
                            percent = (int) (share * 100);
                            callback.notifyTrackProgress(track, share);
                        }
                    }
                });
            } catch (IOException e) {
                DebugLog.log(e);
                // The status is set to NOT_DOWNLOADED and the lists are recounted, so a list whose
                // other tracks are done can end as failed.
                logDownloadEnd(track.getId(), MediaSource.DownloadStatus.NOT_DOWNLOADED, file, startedAt, e);
                setStatus(userId, track.getId(), MediaSource.DownloadStatus.NOT_DOWNLOADED, 0d);
                callback.notifyTrackFailed(track);
                settleLists(userId, COLUMN_TRACK, track.getId(), callback);
                return;
            }
            // Removal holds the same lock, so the row check and the status writes below cannot
            // interleave with a delete.
            synchronized (database) {
                if (statusOf(userId, track.getId()) == null) {
                    // Removed while it was downloading.
                    deleteFileIfUnused(track.getId());
                    callback.notifyTrackCancelled(track);
                    return;
                }
                logDownloadEnd(track.getId(), MediaSource.DownloadStatus.DOWNLOADED, file, startedAt, null);
                setStatus(userId, track.getId(), MediaSource.DownloadStatus.DOWNLOADED, 1d);
                // Tells the in-memory offline track, when one is cached, where its file is.
                final OfflineTrack cached = CacheRegistry.getInstance().getOfflineTracks().get(track.getId());
                if (cached != null) {
                    cached.setFilePath(file.getPath());
                    cached.setDownloadStatus(DownloadStatus.DOWNLOADED);
                    cached.setProgress(1d);
                }
            }
            // The callbacks run after the lock is released.
            callback.notifyTrackCompleted(track);
            settleLists(userId, COLUMN_TRACK, track.getId(), callback);
        } finally {
            synchronized (queued) {
                // Runs on every outcome, so the track can be queued again later, for example after
                // a failure.
                queued.remove(userId + "\n" + track.getId());
            }
        }
    }

    /** Logs the end of a track's download ("audio_download"): how it ended, the file's length, the time it took. */
    private void logDownloadEnd(@NonNull String trackId, @NonNull MediaSource.DownloadStatus status, @NonNull File file,
                                long startedAt, @Nullable IOException error) {
        // File.length() gives 0 when the file does not exist, as after an early failure.
        final Bundle download = new Bundle();
        download.putString("status", status.name());
        download.putLong("length", file.length());
        // The time from just before the fetch to now, in milliseconds.
        download.putLong("duration", SystemClock.elapsedRealtime() - startedAt);
        if (error != null) {
            download.putString("error_content", error.getMessage());
        }
        final Bundle media = new Bundle();
        media.putString("id", trackId);
        media.putLong("size", file.length());
        final CoreComponent component = BaseApplication.getApplicationComponent(context);
        // The log goes through the player listener of the application component, along with the
        // session tracker.
        component.getPlayerListener().log(new DownloadEventLog(component.getSessionTracker(), download, media));
    }

    /**
     * Reports the user's lists that hold a track whose column (track or list id) has the value:
     * their share done, and once no track of a list waits any more, the list as downloaded, or as
     * failed when a track of it could not be fetched.
     */
    private void settleLists(@NonNull String userId, @NonNull String column, @NonNull String value,
                             @NonNull StorageCallback callback) {
        // column is COLUMN_LIST or COLUMN_TRACK, chosen by the caller and written into the SQL.
        // Only the value is bound as an argument.
        final String where = "l." + COLUMN_USER + " = ? AND l." + COLUMN_LIST + " IN (SELECT " + COLUMN_LIST + " FROM "
                + TABLE_TRACKS + " WHERE " + COLUMN_USER + " = ? AND " + column + " = ?)";
        final List<String> args = Arrays.asList(userId, userId, value);
        // Grouping by list and status gives one row for each status of each list. Ordering by list
        // keeps a list's rows adjacent, so the loop can fold them.
        final Cursor cursor = database.getReadableDatabase().rawQuery("SELECT l." + COLUMN_LIST + ", l." + COLUMN_TYPE
                + ", l." + COLUMN_TITLE + ", t." + COLUMN_STATUS + ", COUNT(t." + COLUMN_TRACK + ") FROM " + TABLE_LISTS
                + " l JOIN " + TABLE_TRACKS + " t ON t." + COLUMN_USER + " = l." + COLUMN_USER + " AND t." + COLUMN_LIST
                + " = l." + COLUMN_LIST + " WHERE " + where + " GROUP BY l." + COLUMN_LIST + ", t." + COLUMN_STATUS
                + " ORDER BY l." + COLUMN_LIST, args.toArray(new String[0]));
        final List<Object[]> lists = new ArrayList<>();
        try {
            Object[] current = null;
            while (cursor.moveToNext()) {
                // A new list id starts a new tally of zero downloaded, zero failed and zero total.
                if (current == null || !current[0].equals(cursor.getString(0))) {
                    // id, type, title, downloaded, failed, total
                    current = new Object[]{cursor.getString(0), cursor.getString(1), String.valueOf(cursor.getString(2)), 0, 0, 0};
                    lists.add(current);
                }
                final int count = cursor.getInt(4);
                final String status = cursor.getString(3);
                if (MediaSource.DownloadStatus.DOWNLOADED.name().equals(status)) {
                    current[3] = count;
                } else if (MediaSource.DownloadStatus.NOT_DOWNLOADED.name().equals(status)) {
                    current[4] = count;
                }
                // For example, rows of 3 DOWNLOADED, 1 NOT_DOWNLOADED and 2 PENDING fold into
                // downloaded 3, failed 1 and total 6.
                current[5] = (Integer) current[5] + count;
            }
        } finally {
            cursor.close();
        }
        for (Object[] list : lists) {
            final int downloaded = (Integer) list[3];
            final int failed = (Integer) list[4];
            final int total = (Integer) list[5];
            final ListEntity entity = new DownloadListEntity((String) list[0], (String) list[1], (String) list[2],
                    new ArrayList<DownloadTrackEntity>());
            final CountPair.Status status;
            // Checked in this order: all downloaded means DOWNLOADED, then all either downloaded
            // or failed means NOT_DOWNLOADED, otherwise DOWNLOADING. For 3, 1 and 6 this gives
            // progress 3 of 6. Once the 2 pending tracks fail, 3 + 3 = 6 gives NOT_DOWNLOADED.
            if (downloaded == total) {
                status = CountPair.Status.DOWNLOADED;
                callback.notifyEpisodeCompleted(entity);
            } else if (downloaded + failed == total) {
                status = CountPair.Status.NOT_DOWNLOADED;
                callback.notifyEpisodeFailed(entity);
            } else {
                status = CountPair.Status.DOWNLOADING;
                callback.notifyEpisodeProgress(entity, downloaded, total);
            }
            final ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, status.name());
            // Stores the status, so fetchPlaylists reports the same outcome later.
            database.getWritableDatabase().update(TABLE_LISTS, values, COLUMN_USER + " = ? AND " + COLUMN_LIST + " = ?",
                    new String[]{userId, (String) list[0]});
        }
    }

    /** Deletes the file of the track once no list of any user holds it; the cached track is no longer downloaded. */
    private void deleteFileIfUnused(@NonNull String trackId) {
        // No user filter and a limit of 1: a single row of any user or list keeps the file. Every
        // caller holds the database lock.
        final Cursor cursor = database.getReadableDatabase().query(TABLE_TRACKS, new String[]{COLUMN_TRACK},
                COLUMN_TRACK + " = ?", new String[]{trackId}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                fileOf(trackId).delete();
                final OfflineTrack cached = CacheRegistry.getInstance().getOfflineTracks().get(trackId);
                if (cached != null) {
                    // Keeps the in-memory track in line with the file that was just deleted.
                    cached.setDownloadStatus(DownloadStatus.NOT_DOWNLOADED);
                    cached.setProgress(0d);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
