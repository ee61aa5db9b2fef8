package com.garlemex.core.data.model.offer;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Information about an available offer, and a possible subscription call-to-action, if any
 */
public class AvailableOffer {

    /**
     * Raw category string from the "category" key; null when the key is absent.
     */
    @Nullable
    @JsonProperty("category")
    private String mCategory;

    /**
     * Data to the created possible subscription call-to-action, if any.
     * May be null.
     */
    @Nullable
    @JsonProperty("cta")
    private Cta mCta;

    /**
     * Data to the created offer.
     * May be null.
     */
    @Nullable
    @JsonProperty("offer")
    private Offer mOffer;

    /**
     * @return true if mOffer is not null and the offer allows multi-account subscription
     */
    public final boolean hasMultiAccountOffer() {
        // Reads through the getter, so a subclass override of getOffer also decides the result.
        Offer offer = getOffer();
        // Null offer, zero or a negative maximum all give false; only a positive allowance counts
        // as multi-account.
        return offer != null && offer.getMultiAccountMaxAllowed() > 0;
    }

    @Nullable
    public String getCategory() {
        return mCategory;
    }

    @Nullable
    public Cta getCta() {
        return mCta;
    }

    @Nullable
    public CharSequence getCtaLabel() {
        // The Cta delegates below return null when the call-to-action is absent, so callers need
        // no separate null check on getCta().
        Cta cta = getCta();
        return cta == null ? null : cta.getLabel();
    }

    @Nullable
    public CharSequence getCtaLabelExtended() {
        Cta cta = getCta();
        return cta == null ? null : cta.getLabelExtended();
    }

    @Nullable
    public CharSequence getCtaLogName() {
        Cta cta = getCta();
        return cta == null ? null : cta.getLogName();
    }

    @Nullable
    public String getCtaSubscribeUri() {
        Cta cta = getCta();
        return cta == null ? null : cta.getSubscribeUri();
    }

    @Nullable
    public Offer getOffer() {
        return mOffer;
    }

    public void setCategory(@Nullable String category) {
        mCategory = category;
    }

    public void setCta(@Nullable Cta cta) {
        mCta = cta;
    }

    public void setOffer(@Nullable Offer offer) {
        mOffer = offer;
    }
}
