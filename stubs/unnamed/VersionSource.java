// Stand-in for the crash-reporting SDK's version source interface (outside SDK that can't be had
// here).
package unnamed;

public interface VersionSource {
    /** The SDK version the app declares, or null. */
    String getCrashlyticsVersion();
}
