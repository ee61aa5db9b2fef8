/*
 * Stores records in a text file, one per line: append adds a record with its newlines turned into
 * spaces, and takeAll reads back every non-empty line and then deletes the file. Both methods lock
 * the instance, so through one object a read never overlaps a write.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A text file of backed-up events, one a line.
 */
public final class BackupFile {
    private final File file;

    public BackupFile(String dir, String name) {
        this.file = new File(dir, name);
    }

    final synchronized void append(String line) {
        FileWriter writer = null;
        try {
            // The true flag appends to the end of the file and creates it if it is absent.
            writer = new FileWriter(file, true);
            writer.write(line.replace('\n', ' '));
            writer.write('\n');
        } catch (IOException e) {
            DebugLog.error();
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /** Returns the lines kept so far and empties the file. */
    final synchronized List<String> takeAll() {
        List<String> lines = new ArrayList<>();
        if (!file.exists()) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // An empty record is written as a bare newline, which is dropped here.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            DebugLog.error();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        // The next append then starts a new file.
        file.delete();
        return lines;
    }
}
