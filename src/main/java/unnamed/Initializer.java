/*
 * Declares one setup step that receives the Android context together with the providers of
 * services, utilities, navigation, cached repositories, ads and UI helpers.
 */
package unnamed;

import android.content.Context;

interface Initializer {
    void initialize(Context context, ServiceFactoryProvider serviceFactoryProvider, AppContextUtilsProvider appContextUtilsProvider, DataContextUtilsProvider dataContextUtilsProvider, NavigationManagerProvider navigationManagerProvider, CachedRepoFactoryProvider cachedRepoFactoryProvider, AppMobileAdsProvider appMobileAdsProvider, UiContextUtilsProvider uiContextUtilsProvider);
}
