// Stand-in for the crash-reporting SDK's native crash thread (outside SDK that can't be had here).
package unnamed;

public final class ThreadData {
    public final String name;
    public final int importance;
    public final ThreadData$Frame[] frames;

    public ThreadData(String name, int importance, ThreadData$Frame[] frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
