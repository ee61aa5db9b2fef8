// Stand-in for the ad SDK's video-file details of a cached video (outside SDK that can't be had
// here): expected size, server path and download attempts, and the state of the local file.
package com.vungle.publisher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class VideoInfo {

    /** A cached file whose name, readiness and version the owner tells. */
    public interface Sized<P> {
        String getFileName();

        boolean isPlayable();

        int getVersion();

        boolean isReady();

        boolean isExpired();
    }

    private final Sized<?> owner;
    private final File directory;

    /** Expected size of the file in bytes. */
    public Integer size;

    /** Path of the file as given by the server. */
    public String path;

    int attempts;

    VideoInfo(Sized<?> owner, File directory) {
        this.owner = owner;
        this.directory = directory;
    }

    /** Where the file is kept on this device. */
    public String getLocalPath() {
        return new File(directory, owner.getFileName()).getPath();
    }

    /** True when the local file exists, complete or not. */
    public boolean isDownloaded() {
        return new File(getLocalPath()).isFile();
    }

    /** True when the local file exists with the expected size. */
    public boolean isCached() {
        File file = new File(getLocalPath());
        return file.isFile() && (size == null || file.length() == size);
    }

    public boolean isPlayable() {
        return isCached();
    }

    /** True when a local file exists that no longer has the expected size. */
    public boolean isExpired() {
        return isDownloaded() && !isCached();
    }

    public int getAttempts() {
        return attempts;
    }

    void putValues(ContentValues values) {
        values.put("size", size);
        values.put("path", path);
        values.put("attempts", attempts);
    }

    void readFrom(Cursor cursor) {
        size = CursorUtil.getInteger(cursor, "size");
        path = CursorUtil.getString(cursor, "path");
        Integer attempts = CursorUtil.getInteger(cursor, "attempts");
        this.attempts = attempts == null ? 0 : attempts;
    }

    void appendTo(StringBuilder builder) {
        Ad.appendField(builder, "size", size, false);
        Ad.appendField(builder, "path", path, false);
        Ad.appendField(builder, "attempts", attempts, false);
    }

    /** Makes the file details of a cached video, kept in the app's cache directory. */
    @Singleton
    public static final class VideoInfoFactory {

        private final File directory;

        @Inject
        VideoInfoFactory(Context context) {
            this.directory = context.getCacheDir();
        }

        public VideoInfo create(Sized<?> owner) {
            return new VideoInfo(owner, directory);
        }
    }
}
