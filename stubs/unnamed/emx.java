package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the device year class helper (obfuscated name; outside code that can't be had
 * here): the year in which a device with this much memory was high-end.
 */
public final class emx {
    private static final long MB = 1024L * 1024L;
    private static volatile int yearClass = -1;

    private emx() {
    }

    public static int a(Context context) {
        if (yearClass == -1) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            long totalMem = 0L;
            if (manager != null) {
                manager.getMemoryInfo(memoryInfo);
                totalMem = memoryInfo.totalMem;
            }
            yearClass = fromMemory(totalMem);
        }
        return yearClass;
    }

    private static int fromMemory(long totalMem) {
        if (totalMem <= 0L) {
            return -1;
        } else if (totalMem <= 768L * MB) {
            return 2010;
        } else if (totalMem <= 1024L * MB) {
            return 2012;
        } else if (totalMem <= 1536L * MB) {
            return 2013;
        } else if (totalMem <= 2048L * MB) {
            return 2014;
        } else if (totalMem <= 3072L * MB) {
            return 2015;
        }
        return 2016;
    }
}
