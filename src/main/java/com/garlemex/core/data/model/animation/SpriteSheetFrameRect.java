package com.garlemex.core.data.model.animation;

import android.graphics.Rect;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A rectangle of sprite-sheet JSON (x, y, w, h): a frame's place in the atlas, or the place of
 * the trimmed frame within its untrimmed size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class SpriteSheetFrameRect {

    @JsonProperty("x")
    public int mX;

    @JsonProperty("y")
    public int mY;

    @JsonProperty("w")
    public int mWidth;

    @JsonProperty("h")
    public int mHeight;

    /** The rectangle as a new Rect (left, top, right, bottom). */
    public Rect getRect() {
        return new Rect(mX, mY, mX + mWidth, mY + mHeight);
    }

    @Override
    public String toString() {
        return "SpriteSheetFrameRect{" +
                "mX=" + mX +
                ", mY=" + mY +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                '}';
    }
}
