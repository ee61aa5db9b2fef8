/*
 * Clock backed by System.currentTimeMillis, the device wall-clock time, which can jump when it is
 * changed.
 */
package unnamed;

public final class WallClock implements Clock {

    @Override
    public long currentMillis() {
        return System.currentTimeMillis();
    }

}
