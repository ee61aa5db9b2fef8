/*
 * Holds the call-to-action fields that Jackson fills from the "label", "label_extend", "log_name"
 * and "subscribe_uri" JSON keys, and AvailableOffer reads them through its null-guarded getCta*
 * accessors. Each getter returns the stored field unchanged, so a key missing from the JSON gives
 * null. The setters keep the Cta prefix while the getters drop it.
 */
package com.garlemex.core.data.model.offer;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Piece of UI (Button for instance) associated to a given offer.
 * Can be used to assign information to be displayed in clients
 *
 * Part of {@link AvailableOffer}
 */
public class Cta {

    @JsonProperty("label")
    @Nullable
    private CharSequence mCtaLabel;

    @JsonProperty("label_extend")
    @Nullable
    private CharSequence mCtaLabelExtended;

    @JsonProperty("log_name")
    @Nullable
    private CharSequence mCtaLogName;

    /**
     * Kept as a String rather than a CharSequence, unlike the other three fields.
     */
    @JsonProperty("subscribe_uri")
    @Nullable
    private String mCtaSubscribeUri;

    @Nullable
    public CharSequence getLabel() {
        return mCtaLabel;
    }

    @Nullable
    public CharSequence getLabelExtended() {
        return mCtaLabelExtended;
    }

    @Nullable
    public CharSequence getLogName() {
        return mCtaLogName;
    }

    @Nullable
    public String getSubscribeUri() {
        return mCtaSubscribeUri;
    }

    public void setCtaLabel(@Nullable CharSequence ctaLabel) {
        mCtaLabel = ctaLabel;
    }

    public void setCtaLabelExtended(@Nullable CharSequence ctaLabelExtended) {
        mCtaLabelExtended = ctaLabelExtended;
    }

    public void setCtaLogName(@Nullable CharSequence ctaLogName) {
        mCtaLogName = ctaLogName;
    }

    public void setCtaSubscribeUri(@Nullable String ctaSubscribeUri) {
        mCtaSubscribeUri = ctaSubscribeUri;
    }
}
