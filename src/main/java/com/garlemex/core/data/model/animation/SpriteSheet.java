package com.garlemex.core.data.model.animation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This maps sprite-sheet JSON: the list of frames of one atlas, in the order they are played.
 * Unknown keys (the atlas meta data) are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class SpriteSheet {

    @JsonProperty("frames")
    private List<SpriteSheetFrame> mFrames;

    public List<SpriteSheetFrame> getFrames() {
        return mFrames;
    }

    /**
     * Puts the frames in the order of their file names, for sheets whose packer listed them in
     * packing order rather than in animation order.
     */
    public void modify() {
        if (mFrames == null) {
            return;
        }
        Collections.sort(mFrames, new Comparator<SpriteSheetFrame>() {
            @Override
            public int compare(SpriteSheetFrame first, SpriteSheetFrame second) {
                final String firstName = first.getFileName() != null ? first.getFileName() : "";
                final String secondName = second.getFileName() != null ? second.getFileName() : "";
                return firstName.compareTo(secondName);
            }
        });
    }

    @Override
    public String toString() {
        return "SpriteSheet{" +
                "mFrames=" + mFrames +
                '}';
    }
}
