/*
 * Holds an offer's id and its multi-account limit, which Jackson fills from "id" and
 * "multi_account_max_allowed". AvailableOffer.hasMultiAccountOffer treats any limit above zero as
 * a multi-account offer.
 */
package com.garlemex.core.data.model.offer;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The offer, part of an {@link AvailableOffer}.
 */
public class Offer {

    @JsonProperty("id")
    private String mId;

    /**
     * An int, so a missing key leaves it at 0, which means no multi-account.
     */
    @JsonProperty("multi_account_max_allowed")
    private int mMultiAccountMaxAllowed;

    public String getId() {
        return mId;
    }

    public int getMultiAccountMaxAllowed() {
        return mMultiAccountMaxAllowed;
    }

    public void setMultiAccountMaxAllowed(int multiAccountMaxAllowed) {
        mMultiAccountMaxAllowed = multiAccountMaxAllowed;
    }
}
