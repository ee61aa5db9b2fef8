/*
 * Holds one sprite-sheet frame's full, untrimmed width and height as Jackson reads them from the
 * JSON, and exposes them read-only through getters.
 */
package com.garlemex.core.data.model.animation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The untrimmed size (w, h) of a frame of sprite-sheet JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class SpriteSheetSourceSize {

    @JsonProperty("w")
    private int mWidth;

    @JsonProperty("h")
    private int mHeight;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "SpriteSheetSourceSize{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                '}';
    }
}
