/*
 * Groups the files of one crash report under an identifier; the first file gives the report its
 * name, and removeInvalidFiles deletes them all.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CrashReport implements CrashReportFile {
    private final File[] files;
    private final Map<String, String> customKeys;
    private final String identifier;

    public CrashReport(final String identifier, final File[] files) {
        this.files = files;
        this.customKeys = new HashMap<String, String>(CrashDefaults.CLASS_NAME);
        this.identifier = identifier;
    }

    /**
     * Indexes the first file, so an empty array throws ArrayIndexOutOfBoundsException here and in
     * getFirstFile.
     */
    @Override
    public final String getFileName() {
        return files[0].getName();
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final File getFirstFile() {
        return this.files[0];
    }

    @Override
    public final File[] getFiles() {
        return this.files;
    }

    /**
     * Returns a read-only view; writing through it throws UnsupportedOperationException.
     */
    @Override
    public final Map<String, String> getCustomKeys() {
        return Collections.<String, String>unmodifiableMap(this.customKeys);
    }

    /**
     * Logs each path before deleting it; the result of delete is not checked, so a file that stays
     * on disk is not reported.
     */
    @Override
    public final void removeInvalidFiles() {
        for (final File f : this.files) {
            fid.b().a("CrashlyticsCore", new StringBuilder().append("Removing invalid report file at ").append(f.getPath()).toString());
            f.delete();
        }
    }

}
