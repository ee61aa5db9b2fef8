package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * File helpers of the offline storage: the folder of playlist covers waiting to be uploaded (and
 * the list of those covers), the folders of downloaded content, and plain file operations on paths.
 */
public final class FileUtils {

    /** Preferences file that keeps, per playlist id, the path of its cover waiting for upload. */
    private static final String PENDING_COVERS = "pending_covers";

    private FileUtils() {
    }

    /** The folder where cover pictures are kept until uploaded; null when it can't be made. */
    @Nullable
    public static File getCoverDirectory(@NonNull Context context) {
        final File directory = new File(context.getFilesDir(), "covers");
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return directory;
    }

    /** Copies the file into the folder under its own name and returns the copy. */
    @NonNull
    public static File copyFile(@NonNull File directory, @NonNull File source) throws IOException {
        final File target = new File(directory, source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        return target;
    }

    /** Notes the cover file of the playlist as waiting for upload (replacing an earlier one). */
    public static void saveCoverPath(@NonNull String playlistId, @NonNull String path) {
        pendingCovers().edit().putString(playlistId, path).apply();
    }

    /** The covers waiting for upload: playlist id to file path. */
    @NonNull
    public static Map<String, String> getPendingCovers() {
        final Map<String, String> covers = new HashMap<>();
        for (Map.Entry<String, ?> entry : pendingCovers().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                covers.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return covers;
    }

    /** Forgets the waiting cover of the playlist (once uploaded). */
    public static void removeCoverPath(@NonNull String playlistId) {
        pendingCovers().edit().remove(playlistId).apply();
    }

    @NonNull
    private static SharedPreferences pendingCovers() {
        return DZMidlet.instance.getSharedPreferences(PENDING_COVERS, Context.MODE_PRIVATE);
    }

    /** The folder of the user's downloaded data at the given path; null without a path. */
    @Nullable
    public static File getPersonalDataDirectory(@Nullable String path) {
        return path == null ? null : new File(path);
    }

    /** Deletes the folder of that name inside the root folder, with all it holds. */
    public static void deleteDirectory(@Nullable File root, @NonNull String name) {
        if (root != null) {
            deleteRecursively(new File(root, name));
        }
    }

    private static void deleteRecursively(@NonNull File file) {
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Whether a file is stored at the path (a folder is not a cached file). */
    public static boolean exists(@NonNull String path) {
        return new File(path).isFile();
    }

    /**
     * The paths of all files and folders under the root (the root last), each folder after what it
     * holds, so that deleting them in this order empties folders before they are deleted.
     */
    @NonNull
    public static Vector<String> listFiles(@NonNull String root) {
        final Vector<String> paths = new Vector<>();
        collect(new File(root), paths);
        return paths;
    }

    private static void collect(@NonNull File file, @NonNull Vector<String> paths) {
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, paths);
            }
        }
        if (file.exists()) {
            paths.add(file.getPath());
        }
    }

    public static boolean delete(@NonNull String path) {
        return new File(path).delete();
    }
}
