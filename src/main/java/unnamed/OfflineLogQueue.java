/*
 * Keeps a persistent queue of log entries as files in one directory, with names made only of
 * digits. addEntry XOR-encodes each entry and appends it to the newest file until that file passes
 * the size limit, then starts a new file named after the current time in milliseconds. Beside each
 * log file a count file records how many entries it holds; the count is rebuilt by parsing the log
 * when the count file is absent. openReader hands the oldest file to an OfflineLogReader. All
 * three public methods lock on this instance, and private helpers lock it again, which Java
 * monitors allow because they are reentrant.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class OfflineLogQueue {
    /**
     * Accepts only regular files whose whole name is digits, which matches the millisecond
     * timestamps newestFile uses; a name such as "123.tmp" is skipped.
     */
    private static final FileFilter FILE_FILTER = new FileFilter() {
        @Override public boolean accept(File pathname) {
            return !(!pathname.isFile() || CommonUtils.isEmptyText(pathname
                    .getName()) || !pathname.getName().matches("^[0-9]+$"));
        }
    };
    private String folderName;
    @Nullable private String rootPath;
    /**
     * Limit of 51200 bytes that newestFile checks before appending; it is also used as the initial
     * capacity when a file is read back.
     */
    private int maxFileSize = 50 * 1024; // bytes

    /**
     * A null root is only logged; getLogDir then returns null, so addEntry does nothing and count
     * and openReader report no files.
     */
    public OfflineLogQueue(@Nullable String folderRoot, @Nullable String folder) {
        if (folderRoot == null) {
            Logger.wtf();
        }
        this.folderName = folder;
        this.rootPath = folderRoot;
    }

    /**
     * Returns 0 for a null or missing file; otherwise it trusts the count file if present and
     * falls back to parsing every entry.
     */
    private int countEntries(@Nullable File file) {
        synchronized (this) {
            if (file == null || !file.exists()) {
                return 0;
            }
            File countFile = countFileFor(file);
            if (countFile.exists()) {
                return readCount(countFile);
            } else {
                List<String> entries = readEntries(file);
                return entries.size();
            }
        }
    }

    /**
     * The count file's location comes from the log file's path, and addEntry and countEntries both
     * go through here so they look at the same file.
     */
    @NonNull
    private static File countFileFor(@NonNull File file) {
        return new File(file.getPath() + "");
    }

    @Nullable
    private File[] listLogFiles() {
        synchronized (this) {
            File parent = getLogDir();
            if (parent == null) {
                return null;
            }
            // Arrays.sort orders Files by path string, so timestamp names of equal digit length
            // sort oldest first; an empty directory returns null rather than an empty array.
            File[] files = parent.listFiles(FILE_FILTER);
            if (files != null && files.length != 0) {
                Arrays.sort(files);
                return files;
            }
            return null;
        }
    }

    @Nullable
    private File getLogDir() {
        // The directory path is rootPath and folderName joined directly, created on demand; null
        // when either is missing, the folder name is blank, or mkdirs fails.
        if (rootPath == null || folderName == null || TextUtils.isEmpty(folderName.trim())) {
            return null;
        }
        File file = new File(rootPath + folderName + "");
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return file;
    }

    @NonNull
    private List<String> readEntries(@NonNull File file) {
        synchronized (this) {
            String entries = new String(readBytes(file));
            entries = xorString(entries);
            // Only text before the last "#" is kept, so "a#b#c" yields [a, b] and an unterminated
            // tail is dropped; text with no "#" gives an empty list, and "#" alone yields one
            // empty string. The list from Arrays.asList is fixed-size.
            int index = entries.lastIndexOf("#");
            if (index != -1) {
                return Arrays.asList(entries.substring(0, index).split("#"));
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * XOR with the same byte is its own inverse, so this one method both encodes entries for
     * writing and decodes them after reading; it converts through the platform default charset.
     */
    @NonNull
    private static String xorString(@NonNull String input) {
        byte[] key = "7".getBytes();
        byte[] inputBytes = input.getBytes();
        byte[] outputBytes = new byte[inputBytes.length];
        for (int count = 0; count < inputBytes.length; count++) {
            outputBytes[count] = (byte) (inputBytes[count] ^ key[0]);
        }
        return new String(outputBytes);
    }

    /**
     * @param file count file
     * @return count
     */
    private static int readCount(File file) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // An empty file makes readLine return null, which Integer.valueOf rejects with
            // NumberFormatException, so missing, empty or non-numeric count files all read as 0.
            return Integer.valueOf(br.readLine());
        } catch (IOException | NumberFormatException e) {
            //do nothing
        } finally {
            CommonUtils.closeQuietly(br);
        }
        return 0;
    }

    private void writeBytes(@NonNull File file, @NonNull byte[] bytes, boolean append) {
        synchronized (this) {
            writeBytesRange(file, bytes, bytes.length, append);
        }
    }

    /**
     * Write and close failures are logged and swallowed, so callers cannot tell whether the bytes
     * reached the file.
     */
    private void writeBytesRange(@NonNull File file, @NonNull byte[] bytes,
            int length, boolean append) {
        synchronized (this) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, append);
                fos.write(bytes, 0, length);
                fos.flush();
            } catch (FileNotFoundException fnf) {
                new StringBuilder("Unable to open offline logs file for writing : ")
                        .append(file.getAbsolutePath());
                Logger.error();
            } catch (IOException ioe) {
                new StringBuilder("Error when writing to offline logs file : ")
                        .append(file.getAbsolutePath());
                Logger.error();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        new StringBuilder("Error when closing output stream : ")
                                .append(file.getAbsolutePath());
                        Logger.error();
                    }
                }
            }
        }
    }

    @Nullable
    private File newestFile() {
        File res = null;
        synchronized (this) {
            File file = getLogDir();
            if (file == null) {
                return null;
            }
            File[] files = file.listFiles(FILE_FILTER);
            if (files != null && files.length > 0) {
                Arrays.sort(files);
                File lastFile = files[files.length - 1];
                // The newest file is reused while it is at most 51200 bytes; at, say, 60000 bytes
                // a fresh timestamp-named file is chosen. That file does not exist on disk until
                // something writes to it.
                if (lastFile.length() <= maxFileSize) {
                    res = lastFile;
                }
            }
            if (res == null) {
                res = new File(file, Long.toString(System.currentTimeMillis()));
            }
            return res;
        }
    }

    @NonNull
    private byte[] readBytes(@NonNull File file) {
        synchronized (this) {
            InputStream inputStream = null;
            byte[] bytes = null;
            try {
                if (file.exists()) {
                    inputStream = new BufferedInputStream(new FileInputStream(file));
                    // Reads in 512-byte chunks; readBytesBuffered returns null on a read error,
                    // which the check below turns into an empty array.
                    bytes = CommonUtils.readBytesBuffered(inputStream, 512, maxFileSize);
                    inputStream.close();
                    // Clearing the reference after a successful close keeps the finally block from
                    // closing the stream a second time.
                    inputStream = null;
                }
            } catch (IOException ioe) {
                //do nothing
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        //do nothing
                    }
                }
            }
            if (bytes == null) {
                bytes = new byte[0];
            }
            return bytes;
        }
    }

    /**
     * @return number of stored log files
     */
    public final int count() {
        synchronized (this) {
            File[] files = listLogFiles();
            return files == null ? 0 : files.length;
        }
    }

    public final void addEntry(@NonNull String entry) {
        synchronized (this) {
            File file = newestFile();
            if (file == null) {
                return;
            }
            Logger.debug();
            File countFile;
            int count;
            byte[] bytes = xorString(entry + "").getBytes();
            writeBytes(file, bytes, true);
            countFile = countFileFor(file);
            // When the count file exists, its value is incremented. Otherwise the count is rebuilt
            // from the log, which already holds the new entry, so it is not incremented again. The
            // result then overwrites the count file.
            if (countFile.exists()) {
                count = readCount(countFile);
                ++count;
            } else {
                count = countEntries(file);
            }
            writeBytes(countFile, Integer.toString(count).getBytes(), false);
        }
    }

    @Nullable
    public final OfflineLogReader openReader() {
        synchronized (this) {
            File[] files = listLogFiles();
            if (files == null || files.length - 1 < 0) {
                return null;
            } else {
                return new OfflineLogReader(this, files[0]);
            }
        }
    }
}
