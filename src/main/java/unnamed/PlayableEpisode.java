/*
 * Playable podcast episode that adds show and episode metadata to AudioAdItem. It is filled either
 * by updateFromModel from a StringIdentifiable or by the Parcel constructor. updateFromModel
 * copies the titles, description, date, duration, file sizes, cover md5 and streaming flag while
 * holding the instance lock, and returns early for a model it has already applied. The Parcel
 * constructor reads this class's fields in exactly the order writeToParcel writes them after the
 * superclass state, so the two must always change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayableEpisode extends AudioAdItem implements PlayerItem, Downloadable {
    public static final String TAG = PlayableEpisode.class.getSimpleName();

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance through
     * ThreadLocal.
     */
    public static final ThreadLocal<java.text.DateFormat> DATE_FORMAT = new ThreadLocal<java.text.DateFormat>() {
        @Override
        protected final java.text.DateFormat initialValue() {
            //noinspection SimpleDateFormatWithoutLocale
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    /**
     * The model last applied by updateFromModel; it lets repeated calls with the same model skip
     * all work.
     */
    private volatile StringIdentifiable sourceModel;
    public volatile String coverMd5;
    /**
     * Bit field written by setEditable and setOwned; it is copied to and from the parcel as a
     * single int.
     */
    private int flags;
    public volatile Date date;
    public volatile String subtitle;
    public int kind;
    public volatile String imageUrl;
    private volatile String extra;
    /** The show's id and cover md5, set by the parsers. */
    public volatile String showId;
    public volatile String showArtMd5;
    /** The episode's own title; the title (setTitle) holds the show's name. */
    private volatile String episodeTitle;

    public PlayableEpisode(@NonNull String id, String title) {
        super("3", id, title);
    }

    /**
     * Reads the superclass state first, then this class's fields in writeToParcel's order. Any
     * mismatch would shift every later field.
     */
    protected PlayableEpisode(Parcel in) {
        super(in);
        flags = in.readInt();
        // The date is carried as a Serializable and may be null.
        date = (Date) in.readSerializable();
        subtitle = in.readString();
        kind = in.readInt();
        imageUrl = in.readString();
        extra = in.readString();
        coverMd5 = in.readString();
        showId = in.readString();
        showArtMd5 = in.readString();
        episodeTitle = in.readString();
    }

    @Override
    public final int getKind() {
        return kind;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final String getDisplayName() {
        return episodeTitle;
    }

    public final void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    @Override
    public final String getShowId() {
        return showId;
    }

    public final void updateFromModel(@NonNull StringIdentifiable trackWrapper) {
        synchronized (this) {
            // Returns before touching any field when ObjectUtils.safeEquals reports that this
            // model was already applied.
            if (ObjectUtils.safeEquals(sourceModel, trackWrapper, true)) {
                return;
            }
            sourceModel = trackWrapper;

            // A null md5 origin keeps the current one.
            if (trackWrapper.getMd5Origin() != null) {
                setMd5Origin(trackWrapper.getMd5Origin());
            }

            imageUrl = trackWrapper.getPicture();

            // The title holds the show's name, as the parsers set it; the episode's own title
            // is the display name.
            setTitle(trackWrapper.getPodcastTitle());
            setEpisodeTitle(trackWrapper.getTitle());

            // A null description becomes an empty subtitle through setSubtitle.
            setSubtitle(trackWrapper.getDescription());
            // The kind is the heard status, as EpisodeParser sets it.
            setKind(BookmarkManager.getHeardStatus(trackWrapper.getId2()));

            // The release date and duration are applied only when positive; otherwise the earlier
            // values stay. The duration is scaled by 1000, so 1800 becomes 1800000.
            Long releaseDate = trackWrapper.getReleaseDate();
            if (releaseDate != null && releaseDate > 0) {
                date = new Date(releaseDate);
            }
            Long duration = trackWrapper.getDuration();
            if (duration != null && duration > 0) {
                setDuration(duration * 1000);
            }

            showId = trackWrapper.getPodcastId();

            // Format 11 is mp3 32 kbps, 10 mp3 64 kbps, as EpisodeParser and TrackUtils key them.
            Long fileSize = trackWrapper.getFileSize32();
            if (fileSize != null && fileSize > 0) {
                setFileSize(11, new BlockOffset(fileSize));
            }
            fileSize = trackWrapper.getFileSize64();
            if (fileSize != null && fileSize > 0) {
                setFileSize(10, new BlockOffset(fileSize));
            }

            // Derived from the imageUrl assigned just above, so this step must come after that
            // assignment. The result is both set as the picture and kept in coverMd5.
            String coverMd5 = md5OfImageUrl(this.imageUrl);
            setPicture(coverMd5, "track_cover_md5");
            this.coverMd5 = coverMd5;

            Boolean directStreaming = trackWrapper.getDirectStreaming();
            // A null flag counts as false.
            setDirectStreaming(Boolean.TRUE.equals(directStreaming));
        }
    }

    /**
     * The image md5 of an image server url (".../images/<kind>/<md5>/<size>.jpg"); a value that
     * is not such a url is taken as the md5 itself. Null stays null.
     */
    static String md5OfImageUrl(String imageUrl) {
        if (imageUrl == null || !imageUrl.contains("/")) {
            return imageUrl;
        }
        // For example, the path images/cover/abc/250x250.jpg has "images" at index 0, so segment
        // 2, "abc", is returned. A url that contains a slash but has no "images" segment, or too
        // few segments after it, gives null.
        java.util.List<String> segments = android.net.Uri.parse(imageUrl).getPathSegments();
        int images = segments.indexOf("images");
        return images >= 0 && images + 2 < segments.size() ? segments.get(images + 2) : null;
    }

    /** Bit 1: the show can be edited by the user; bit 2: the user owns it. */
    public final void setEditable(boolean editable) {
        // Sets or clears only bit 1 and leaves bit 2 as it was; for example, flags 2 with editable
        // true become 3.
        flags = editable ? flags | 1 : flags & ~1;
    }

    public final void setOwned(boolean owned) {
        // Sets or clears only bit 2; for example, flags 3 with owned false become 1.
        flags = owned ? flags | 2 : flags & ~2;
    }

    public final void setKind(Integer kind) {
        // A null kind is stored as 0.
        this.kind = kind == null ? 0 : kind;
    }

    public final int getFlags() {
        return flags;
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        // Null is stored as an empty string, so the getter returns non-null after this setter has
        // run.
        this.subtitle = subtitle != null ? subtitle : "";
    }

    @Override
    public final void setTitle(String title) {
        // Null becomes an empty string before it reaches the superclass.
        super.setTitle(title != null ? title : "");
    }

    @Override
    public final int getContentType() {
        return 7;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the instance field flags, not the parcel flags parameter that shadows it.
        dest.writeInt(this.flags);
        dest.writeSerializable(this.date);
        dest.writeString(this.subtitle);
        dest.writeInt(this.kind);
        dest.writeString(this.imageUrl);
        dest.writeString(this.extra);
        dest.writeString(this.coverMd5);
        dest.writeString(this.showId);
        dest.writeString(this.showArtMd5);
        dest.writeString(this.episodeTitle);
    }

    /**
     * Parcelable creator that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PlayableEpisode> CREATOR = new Parcelable.Creator<PlayableEpisode>() {
        @Override
        public PlayableEpisode createFromParcel(Parcel source) {
            return new PlayableEpisode(source);
        }

        @Override
        public PlayableEpisode[] newArray(int size) {
            return new PlayableEpisode[size];
        }
    };
}
