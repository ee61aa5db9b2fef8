// Stand-in for the crash-reporting SDK's pending report interface (outside SDK that can't be had
// here).
package unnamed;

import java.io.File;
import java.util.Map;

public interface CrashReportFile {
    String getFileName();

    String getIdentifier();

    File getFirstFile();

    File[] getFiles();

    Map<String, String> getCustomKeys();

    void removeInvalidFiles();
}
