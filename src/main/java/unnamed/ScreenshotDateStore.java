/*
 * Reads and writes the last prompt and last session dates.
 */
package unnamed;

import java.util.Date;

public interface ScreenshotDateStore {
    Date getLastPromptDate();
    void setLastPromptDate(Date date);
    Date getLastSessionDate();
    void setLastSessionDate(Date date);
}
