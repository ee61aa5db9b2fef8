package unnamed;

import java.io.File;
import java.util.List;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * Told of a batch of event files; returns true when it handled them.
 */
public interface FileListener {
    boolean handle(List<File> files);
}
