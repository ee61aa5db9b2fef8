package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Builds the URL the jukebox service streams a track from: the downloaded file for an offline
 * track, the episode's own URL for a podcast episode (a live stream's for a live stream), else the stream host's URL for the track in
 * the given format. Handed to the service (message 2, "track_url_factory").
 */
public final class TrackUrlFactory implements Parcelable {

    public static final Parcelable.Creator<TrackUrlFactory> CREATOR = new Parcelable.Creator<TrackUrlFactory>() {
        @Override
        public TrackUrlFactory createFromParcel(Parcel in) {
            return new TrackUrlFactory();
        }

        @Override
        public TrackUrlFactory[] newArray(int size) {
            return new TrackUrlFactory[size];
        }
    };

    /** The URL of the track in the given format (AudioDecoder.FORMAT_*), null when there is none. */
    @Nullable
    public final String getUrl(@NonNull PlayableTrack track, int format) {
        if (!TextUtils.isEmpty(track.getFilePath()) && (track.isSourceOffline() || track.isDownloaded())) {
            return track.getFilePath();
        }
        if (track.isEpisode() || track.isSourceLive() || track.isDirectStreaming()) {
            return !TextUtils.isEmpty(track.getUrl()) ? track.getUrl() : track.getFallbackUrl();
        }
        HostConfig hosts = AppServices.getApiClient();
        return hosts == null ? track.getFallbackUrl() : hosts.getStreamUrl(track, format);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
