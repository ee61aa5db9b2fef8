/*
 * Handles one named marker file. Its directory is fetched from the provider on every getFile call.
 * create returns true only when it makes a new file. It returns false if the file already exists,
 * or when an IOException occurs, after passing the marker name and exception to fid.b().c.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class MarkerFile {

    private final String fileName;
    private final fkz directoryProvider;

    public MarkerFile(String markerName, fkz directoryProvider) {
        this.fileName = markerName;
        this.directoryProvider = directoryProvider;
    }

    public final boolean create() {
        try {
            // createNewFile returns false rather than throwing when the file already exists.
            return getFile().createNewFile();
        } catch (IOException e) {
            fid.b().c("CrashlyticsCore", "Error creating marker: " + fileName, e);
            return false;
        }
    }

    final File getFile() {
        return new File(directoryProvider.a(), fileName);
    }
}
