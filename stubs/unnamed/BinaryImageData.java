// Stand-in for the crash-reporting SDK's loaded native library data (outside SDK that can't be had
// here).
package unnamed;

public final class BinaryImageData {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImageData(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
