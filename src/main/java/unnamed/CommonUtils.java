package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    private CommonUtils() {
    }

    @NonNull
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> allProcesses =
                manager.getRunningAppProcesses();
        if (allProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : allProcesses) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "impossible to parse the process list";
    }

    public static String toStringOrDefault(@Nullable Object object, @Nullable String defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        return object.toString();
    }

    /**
     * Invokes close() method on cursor without exception
     *
     * @param cursor Cursor to close
     */
    @Deprecated
    public static void closeQuietly(@Nullable Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Invokes close() method without exception
     *
     * @param closeable object to close
     */
    @Deprecated
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ioe) {
            //do nothing
        }
    }

    /**
     * Invokes close() method on object
     *
     * @param resource object to close
     */
    @Deprecated
    public static void closeAny(@Nullable Object resource) {
        if (resource == null) {
            return;
        }
        if (resource instanceof Cursor) {
            closeQuietly((Cursor) resource);
        } else if (resource instanceof Closeable) {
            closeQuietly((Closeable) resource);
        } else if (resource instanceof Object[]) {
            closeAll((Object[]) resource);
        }
    }

    /**
     * @return true if current thread is main thread
     */
    public static boolean isMainThread() {
        final Looper myLooper = Looper.myLooper();
        final Looper mainLooper = Looper.getMainLooper();
        return myLooper == mainLooper;
    }

    /**
     * @return true if current thread is main thread
     */
    public static boolean isUiThread() {
        if (!isMainThread()) {
            return false;
        }
        return true;
    }

    /**
     * @return true if current device is low-memory device
     */
    @TargetApi(19)
    public static boolean isLowMemoryDevice(final @NonNull Activity activity) {
        final ActivityManager activityManager =
                (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.HONEYCOMB || (sdk >= Build.VERSION_CODES.KITKAT && activityManager.isLowRamDevice())) {
            return true;
        }
        return false;
    }

    /**
     * Hides soft input from screen
     */
    public static boolean hideKeyboard(@Nullable Context context, @Nullable View view) {
        if (context != null && view != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Shows soft input keyboard
     */
    public static boolean showKeyboard(@Nullable Context context, @Nullable EditText editText) {
        if (context != null && editText != null) {
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        return false;
    }


    /**
     * Safety close the stream
     *
     * @param stream stream to close
     * @return true if success
     */
    @Deprecated
    public static boolean closeStream(@Nullable InputStream stream) {
        if (stream == null) {
            return true;
        }
        try {
            stream.close();
        } catch (IOException ioe) {
            ioe.getMessage();
            Logger.warn();
            return false;
        }
        return true;
    }

    /**
     * Reads all bytes from stream. Does not close the stream.
     *
     * @param inputStream Input stream
     * @param bufferSize  Buffer size
     * @return byte-array or null if reading failed
     */
    @Nullable
    public static byte[] readBytes(InputStream inputStream, int bufferSize) {
        return readBytesBuffered(inputStream, bufferSize, bufferSize);
    }

    /**
     * Reads all bytes from stream. Does not close the stream.
     *
     * @param inputStream Input stream
     * @param bufferSize  Buffer size (buffer's byte count will not be greater than this value
     * @param byteCount   Initial capacity of the output buffer
     * @return byte-array or null if reading failed
     */
    @Nullable
    public static byte[] readBytesBuffered(InputStream inputStream, int bufferSize,
            int byteCount) {
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(byteCount);
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                baos.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            Logger.exception();
            return null;
        }
        return baos.toByteArray();
    }

    public static boolean isEmptyText(@Nullable CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    @Deprecated
    public static boolean isEmptyCollection(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    @Deprecated
    public static boolean isEmptyArray(@Nullable Object[] objects) {
        return objects == null || objects.length == 0;
    }

    /**
     * Applies Closeable.close() (or Cursor.close()) to every passed resource (resources)
     *
     * @param resources Object to close
     */
    @Deprecated
    public static void closeAll(@Nullable Object... resources) {
        if (!isEmptyArray(resources)) {
            for (Object subObj : resources) closeAny(subObj);
        }
    }

    public static <T, V> Map<T, V> newSyncMap() {
        return Collections.synchronizedMap(new HashMap<T, V>());
    }

}
