package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Debug tool: copies the app's cache database (the synchronised content) to the app's external
 * files folder, where it can be pulled from the device.
 */
public final class SyncExporter {

    private SyncExporter() {
    }

    /** Copies the database; returns the copy's path, or null when it could not be made. */
    @Nullable
    public static String exportToFile() {
        Context context = DZMidlet.instance;
        File source = context.getDatabasePath(CacheDatabase.DATABASE_NAME);
        File folder = context.getExternalFilesDir(null);
        if (!source.exists() || folder == null) {
            return null;
        }
        File target = new File(folder, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            ErrorReporter.logException(e);
            return null;
        }
        return target.getAbsolutePath();
    }
}
