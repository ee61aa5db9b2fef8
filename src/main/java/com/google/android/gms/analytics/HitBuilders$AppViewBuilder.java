/*
 * Hit builder whose constructor presets the hit type "&t" to "screenview".
 */
package com.google.android.gms.analytics;

@Deprecated
class AppViewBuilder extends HitBuilders.HitBuilder<HitBuilders.AppViewBuilder> {
    public AppViewBuilder() {
        a("&t", "screenview");
    }
}
