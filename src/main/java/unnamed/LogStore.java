package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A persistent queue of log entries (one JSON text per entry) kept in a file of the app's private
 * files folder, so entries not yet sent survive a restart. Entries are read and removed from the
 * head, in the order they were added. All methods lock the store.
 */
public final class LogStore {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @NonNull
    private final File file;
    /** Buffer size of the file reads and writes, in bytes. */
    private final int bufferSize;

    public LogStore(@NonNull Context context, @NonNull String name, int bufferSize) {
        this.file = new File(context.getFilesDir(), name);
        this.bufferSize = bufferSize;
    }

    /**
     * Appends an entry. Line breaks are escaped so each entry stays on one line of the file.
     */
    public final synchronized void add(@NonNull String entry) {
        Writer writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), UTF_8), bufferSize);
            writer.write(entry.replace("\r", "\\r").replace("\n", "\\n"));
            writer.write('\n');
        } catch (IOException e) {
            DebugLog.logWarning();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
    }

    /**
     * @return up to max entries from the head of the queue, oldest first; they stay stored until
     * {@link #remove(int)}
     */
    @NonNull
    public final synchronized List<String> peek(int max) {
        final List<String> entries = readAll();
        return entries.size() > max ? new ArrayList<>(entries.subList(0, max)) : entries;
    }

    /**
     * Removes count entries from the head of the queue; the file is deleted once empty.
     */
    public final synchronized void remove(int count) {
        final List<String> entries = readAll();
        final List<String> rest = entries.subList(Math.min(count, entries.size()), entries.size());
        if (rest.isEmpty()) {
            file.delete();
            return;
        }
        Writer writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), UTF_8), bufferSize);
            for (String entry : rest) {
                writer.write(entry);
                writer.write('\n');
            }
        } catch (IOException e) {
            DebugLog.logWarning();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
    }

    public final synchronized boolean isEmpty() {
        return !file.exists() || file.length() == 0L;
    }

    /** The stored entries as written (line breaks inside an entry stay escaped, as JSON allows). */
    @NonNull
    private List<String> readAll() {
        final List<String> entries = new ArrayList<>();
        if (!file.exists()) {
            return entries;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF_8), bufferSize);
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    entries.add(line);
                }
            }
        } catch (IOException e) {
            DebugLog.logWarning();
        } finally {
            CommonUtils.closeQuietly((Reader) reader);
        }
        return entries;
    }
}
