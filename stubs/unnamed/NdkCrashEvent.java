// Stand-in for the crash-reporting SDK's native crash event (outside SDK that can't be had here).
package unnamed;

public final class NdkCrashEvent {
    /** When the crash happened, in seconds. */
    public long timestamp;
    public SessionMetadata sessionMetadata;
    public ThreadData[] threads;
    public BinaryImageData[] binaryImages;
    public KeyValuePair[] customKeys;
    public DeviceState deviceState;
}
