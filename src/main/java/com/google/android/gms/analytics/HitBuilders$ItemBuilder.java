/*
 * Hit builder whose constructor presets the hit type "&t" to "item".
 */
package com.google.android.gms.analytics;

@Deprecated
class ItemBuilder extends HitBuilders.HitBuilder<HitBuilders.ItemBuilder> {
    public ItemBuilder() {
        a("&t", "item");
    }
}
