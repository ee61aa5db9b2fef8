/*
 * Same as AndroidPlatform, except that isAllowed returns false.
 */
package unnamed;

public final class RestrictedAndroidPlatform extends AndroidPlatform {

    @Override
    public final boolean isAllowed() {
        return false;
    }

}
