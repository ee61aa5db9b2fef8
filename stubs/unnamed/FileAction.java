package unnamed;

import java.io.File;
import java.util.List;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * Works on a batch of event files (e.g. sends them); returns true on success.
 */
public interface FileAction {
    boolean run(List<File> files);
}
