// Stand-in for the crash-reporting SDK's obfuscated files-folder provider fkz (outside SDK that
// can't be had here): a() is the folder of the SDK's files.
package unnamed;

import java.io.File;

public final class fkz {
    private final File folder;

    public fkz(File folder) {
        this.folder = folder;
    }

    public File a() {
        folder.mkdirs();
        return folder;
    }
}
