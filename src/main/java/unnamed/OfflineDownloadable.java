/*
 * Adds a second downloaded flag, with a deprecated setter, to offline content.
 */
package unnamed;

public interface OfflineDownloadable<T extends PlayableTrack> extends OfflineContent<T> {
    boolean isDownloaded2();

    @Deprecated
    void setDownloaded(boolean downloaded);
}
