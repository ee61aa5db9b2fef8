// Stand-in for the crash-reporting SDK's device state at a native crash (outside SDK that can't be
// had here): battery, proximity, orientation, memory and storage.
package unnamed;

public final class DeviceState {
    /** Battery level, 0 to 100. */
    public final int levelPercent;
    /** Battery velocity (charging state). */
    public final int rate;
    /** Whether the proximity sensor was on. */
    public final boolean enabled;
    public final int orientation;
    public final long totalMemory;
    public final long availableMemory;
    public final long totalStorage;
    public final long availableStorage;

    public DeviceState(int levelPercent, int rate, boolean enabled, int orientation, long totalMemory,
                       long availableMemory, long totalStorage, long availableStorage) {
        this.levelPercent = levelPercent;
        this.rate = rate;
        this.enabled = enabled;
        this.orientation = orientation;
        this.totalMemory = totalMemory;
        this.availableMemory = availableMemory;
        this.totalStorage = totalStorage;
        this.availableStorage = availableStorage;
    }
}
