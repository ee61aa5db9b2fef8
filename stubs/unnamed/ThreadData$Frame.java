// Stand-in for the crash-reporting SDK's native crash stack frame (outside SDK that can't be had
// here).
package unnamed;

public final class ThreadData$Frame {
    public final long address;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public ThreadData$Frame(long address, String symbol, String file, long offset, int importance) {
        this.address = address;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
