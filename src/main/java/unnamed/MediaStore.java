package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import deezer.android.app.DZMidlet;

/**
 * Where the app keeps its media files (downloaded tracks, covers): the folder, its free space,
 * and listeners told when the storage is mounted or goes away.
 */
public final class MediaStore {

    /** Hears the storage come and go. */
    public interface Listener {
        void onStorageChanged(boolean available);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private static String storageDir;
    @Nullable
    private static BroadcastReceiver receiver;

    private MediaStore() {
    }

    /**
     * The media folder: the one set last, otherwise the app's folder on the external storage
     * when the device keeps its files there (DeviceUtils.externalStorage), otherwise its private
     * files folder.
     */
    @NonNull
    public static synchronized String getStorageDir() {
        if (storageDir == null) {
            Context context = DZMidlet.instance;
            File dir = DeviceUtils.externalStorage ? context.getExternalFilesDir(null) : null;
            if (dir == null) {
                dir = context.getFilesDir();
            }
            storageDir = dir.getAbsolutePath();
        }
        return storageDir;
    }

    /** Uses the folder for media files, creating it when missing. */
    public static synchronized void setStorageDir(@NonNull String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        storageDir = folder.getAbsolutePath();
    }

    /** Bytes free in the media folder. */
    public static long getFreeSpace() {
        return new StatFs(getStorageDir()).getAvailableBytes();
    }

    /** Adds a listener; the first one starts watching the storage broadcasts. */
    public static synchronized void addListener(@NonNull Listener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new StorageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_SHARED);
            filter.addDataScheme("file");
            DZMidlet.instance.registerReceiver(receiver, filter);
        }
    }

    static final class StorageReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            for (Listener listener : listeners) {
                listener.onStorageChanged(available);
            }
        }
    }
}
