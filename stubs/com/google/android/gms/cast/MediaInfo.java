// Stand-in for com.google.android.gms.cast.MediaInfo (Google Cast SDK, outside SDK that can't be had
// here): the description of one media a receiver loads.
package com.google.android.gms.cast;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public final class MediaInfo {

    final String contentId;
    int streamType;
    String contentType;
    /** The custom data sent along with the media. */
    @Nullable
    public JSONObject k;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    @Nullable
    public JSONObject getCustomData() {
        return k;
    }

    public static final class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            if (contentId == null) {
                throw new IllegalArgumentException("contentId cannot be null");
            }
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.k = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
