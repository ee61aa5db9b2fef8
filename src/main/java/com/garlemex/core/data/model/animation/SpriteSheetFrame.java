/*
 * Jackson model of one frame entry in a sprite sheet description: a file name, two rectangles
 * (frame and spriteSourceSize) and a source size. Each is bound to the JSON key in its annotation,
 * and unknown keys are ignored. There are only getters, so Jackson fills the private annotated
 * fields directly and the object stays unchanged after reading.
 */
package com.garlemex.core.data.model.animation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class SpriteSheetFrame {

    @JsonProperty("filename")
    private String mFileName;

    @JsonProperty("frame")
    private SpriteSheetFrameRect mFrame;

    @JsonProperty("spriteSourceSize")
    private SpriteSheetFrameRect mSpriteSourceSize;

    @JsonProperty("sourceSize")
    private SpriteSheetSourceSize mSourceSize;

    public String getFileName() {
        return mFileName;
    }

    public SpriteSheetFrameRect getFrame() {
        return mFrame;
    }

    public SpriteSheetSourceSize getSourceSize() {
        return mSourceSize;
    }

    public SpriteSheetFrameRect getSpriteSourceSize() {
        return mSpriteSourceSize;
    }

    @Override
    public String toString() {
        return "SpriteSheetFrame{" +
                "mFileName='" + mFileName + '\'' +
                ", mFrame=" + mFrame +
                ", mSpriteSourceSize=" + mSpriteSourceSize +
                ", mSourceSize=" + mSourceSize +
                '}';
    }
}
