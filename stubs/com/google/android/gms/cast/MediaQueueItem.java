// Stand-in for com.google.android.gms.cast.MediaQueueItem (Google Cast SDK, outside SDK that can't be
// had here): one item of a receiver's queue. Field names are the obfuscated ones the app reads.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaQueueItem implements Parcelable {

    public static final Creator<MediaQueueItem> CREATOR = new Creator<MediaQueueItem>() {
        @Override
        public MediaQueueItem createFromParcel(Parcel in) {
            final MediaInfo media = new MediaInfo(in.readString());
            media.streamType = in.readInt();
            media.contentType = in.readString();
            final String customData = in.readString();
            try {
                media.k = customData != null ? new JSONObject(customData) : null;
            } catch (JSONException e) {
                media.k = null;
            }
            final MediaQueueItem item = new MediaQueueItem(media);
            item.b = in.readInt();
            item.c = in.readInt() != 0;
            item.d = in.readDouble();
            return item;
        }

        @Override
        public MediaQueueItem[] newArray(int size) {
            return new MediaQueueItem[size];
        }
    };

    /** The media of the item. */
    @NonNull
    public final MediaInfo a;
    /** The item id the receiver gave it (0 until the receiver assigns one). */
    public int b;
    /** Whether the receiver plays the item as soon as it is reached. */
    public boolean c;
    /** Start position in seconds. */
    public double d;

    MediaQueueItem(@NonNull MediaInfo media) {
        this.a = media;
    }

    @NonNull
    public MediaInfo getMedia() {
        return a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a.contentId);
        out.writeInt(a.streamType);
        out.writeString(a.contentType);
        out.writeString(a.k != null ? a.k.toString() : null);
        out.writeInt(b);
        out.writeInt(c ? 1 : 0);
        out.writeDouble(d);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaQueueItem)) {
            return false;
        }
        final MediaQueueItem item = (MediaQueueItem) other;
        return b == item.b && c == item.c && d == item.d && a.contentId.equals(item.a.contentId);
    }

    @Override
    public int hashCode() {
        return 31 * b + a.contentId.hashCode();
    }

    public static final class Builder {
        private final MediaQueueItem item;

        public Builder(@NonNull MediaInfo media) {
            if (media == null) {
                throw new IllegalArgumentException("media cannot be null");
            }
            item = new MediaQueueItem(media);
        }

        public Builder setStartTime(double startTime) {
            item.d = startTime;
            return this;
        }

        public Builder setAutoplay(boolean autoplay) {
            item.c = autoplay;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
