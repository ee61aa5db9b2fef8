/*
 * Hit builder whose constructor presets the hit type "&t" to "transaction".
 */
package com.google.android.gms.analytics;

@Deprecated
class TransactionBuilder extends HitBuilders.HitBuilder<HitBuilders.TransactionBuilder> {
    public TransactionBuilder() {
        a("&t", "transaction");
    }
}
