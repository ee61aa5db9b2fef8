/*
 * Writes library items into the offline search table "search_index" so offline search can find
 * them. Each indexing method turns its items into entries, each an id followed by search texts,
 * and index schedules one job on the io scheduler that writes them all in a single transaction. A
 * row stores item_id, the type code and the non-null texts joined and lower-cased. Every call
 * returns before its write is done; clearIndex deletes all rows the same way.
 */
package com.garlemex.core.api.sponge;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.UserProfileModel;
import unnamed.ArtistData;
import unnamed.OfflineStore;
import unnamed.OfflineTrack;
import unnamed.OfflineAlbum;
import unnamed.PlaylistViewModel;
import unnamed.Show;

/**
 * Keeps the offline search index ({@link OfflineStore}, DZMidlet.runtimeHelper) up to date: items
 * added to the library are written there with their lower-case search text, so that offline search
 * finds them. The writes run on the io scheduler. Type codes are those the offline search queries
 * use: 1 track, 2 playlist, 3 artist, 4 album, 5 talk show, 6 user.
 */
public final class IndexOfflineSearchService {
    /**
     * These codes are stored in item_type and tell the kinds of item apart in the table.
     */
    private static final int TYPE_TRACK = 1;
    private static final int TYPE_PLAYLIST = 2;
    private static final int TYPE_ARTIST = 3;
    private static final int TYPE_ALBUM = 4;
    private static final int TYPE_TALK_SHOW = 5;
    private static final int TYPE_USER = 6;

    private IndexOfflineSearchService() {
    }

    /** Indexes a followed user under their name. */
    public static void start(@NonNull Context context, @NonNull UserProfileModel user) {
        index(context, TYPE_USER, entry(user.getTitle(), user.getReleaseDate()));
    }

    /**
     * A null list writes nothing; all tracks go to one job, hence one transaction.
     */
    public static void indexTracks(@NonNull Context context, @Nullable List<? extends OfflineTrack> tracks) {
        if (tracks == null) {
            return;
        }
        final List<String[]> entries = new ArrayList<>(tracks.size());
        for (OfflineTrack track : tracks) {
            entries.add(entry(track.getTrackId(), track.getTitle(), track.getArtistName(), track.getAlbumTitle()));
        }
        index(context, TYPE_TRACK, entries.toArray(new String[0][]));
    }

    public static void indexPlaylist(@NonNull Context context, @NonNull PlaylistViewModel playlist) {
        index(context, TYPE_PLAYLIST, entry(playlist.getItemId(), playlist.getTitle()));
    }

    public static void indexArtist(@NonNull Context context, @Nullable ArtistData artist) {
        if (artist != null) {
            index(context, TYPE_ARTIST, entry(artist.getArtistId(), artist.getName()));
        }
    }

    public static void indexAlbum(@NonNull Context context, @NonNull OfflineAlbum album) {
        index(context, TYPE_ALBUM, entry(album.getId(), album.getTitle(), album.getArtist()));
    }

    public static void addTalkShow(@NonNull Context context, @NonNull Show talkShow) {
        index(context, TYPE_TALK_SHOW, entry(talkShow.getItemId(), talkShow.getTitle()));
    }

    /** Empties the index (e.g. on logout). */
    public static void clearIndex(@NonNull Context context) {
        final OfflineStore store = DZMidlet.from(context).runtimeHelper;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                store.db.getWritableDatabase().delete("search_index", null, null);
            }
        });
    }

    /** An id followed by its search texts. */
    @NonNull
    private static String[] entry(String id, String... texts) {
        // For example entry("42", "Song", null) gives {"42", "Song", null}; null texts are kept
        // here and skipped when joined.
        final String[] entry = new String[texts.length + 1];
        entry[0] = id;
        System.arraycopy(texts, 0, entry, 1, texts.length);
        return entry;
    }

    private static void index(@NonNull Context context, final int type, @NonNull final String[]... entries) {
        // The store is looked up on the caller's thread; only the database work is deferred.
        final OfflineStore store = DZMidlet.from(context).runtimeHelper;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final SQLiteDatabase database = store.db.getWritableDatabase();
                database.beginTransaction();
                try {
                    for (String[] entry : entries) {
                        // An entry without an id is skipped, not written.
                        if (entry[0] == null) {
                            continue;
                        }
                        // Non-null texts are joined with spaces: {"7", "Hey Jude", "The Beatles",
                        // null} becomes "hey jude the beatles"; Locale.ROOT keeps the lower-casing
                        // the same whatever the device language.
                        final StringBuilder text = new StringBuilder();
                        for (int i = 1; i < entry.length; i++) {
                            if (entry[i] != null) {
                                text.append(entry[i]).append(' ');
                            }
                        }
                        final ContentValues values = new ContentValues();
                        values.put("item_id", entry[0]);
                        values.put("item_type", type);
                        values.put("search_text", text.toString().trim().toLowerCase(Locale.ROOT));
                        // If the row breaks a uniqueness constraint of the table, the old row is
                        // replaced, so indexing an item again updates it instead of failing.
                        database.insertWithOnConflict("search_index", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // Success is marked only after the loop, so an exception part-way makes
                    // endTransaction roll back every entry of this call.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        });
    }
}
