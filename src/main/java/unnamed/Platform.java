/*
 * Describes a distribution platform: provider request, name, version code, label, allowed flag and
 * product modules.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Platform {

    ProviderRequest getProviderRequest(@NonNull PlaybackPermissions permissions);

    String getName();
    String getVersionCode();
    String getPlatformLabel();
    boolean isAllowed();
    
    ProductInfo[] getModules();
}
