package com.garlemex.core.data.model.appnotification;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One typed range of a StringWithRanges, read from its "ranges" JSON list: the characters from
 * offset (inclusive) for length characters, styled by type ("actor" or "object").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Range {

    @JsonProperty("type")
    @Nullable
    String mType;

    @JsonProperty("offset")
    private int mOffset;

    @JsonProperty("length")
    private int mLength;

    public Range() {
    }

    public final int getOffset() {
        return mOffset;
    }

    public final int getLength() {
        return mLength;
    }
}
