package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayableEpisode extends AudioAdItem implements Track3, Downloadable {
    public static final String TAG = PlayableEpisode.class.getSimpleName();

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    public static final ThreadLocal<java.text.DateFormat> DATE_FORMAT = new ThreadLocal<java.text.DateFormat>() {
        @Override
        protected final java.text.DateFormat initialValue() {
            //noinspection SimpleDateFormatWithoutLocale
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private volatile StringIdentifiable sourceModel;
    public volatile String coverMd5;
    private int flags;
    public volatile Date date;
    public volatile String subtitle;
    public int kind;
    public volatile String imageUrl;
    private volatile String extra;

    public PlayableEpisode(@NonNull String id, String title) {
        super("3", id, title);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass part, so
     * both must change together.
     */
    protected PlayableEpisode(Parcel in) {
        super(in);
        flags = in.readInt();
        date = (Date) in.readSerializable();
        subtitle = in.readString();
        kind = in.readInt();
        imageUrl = in.readString();
        extra = in.readString();
        coverMd5 = in.readString();
    }

    @Override
    public final int getKind() {
        return kind;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    public final String getDisplayName() {
        return super.C();
    }

    /**
     * Runs under the instance lock and returns early when the same model is applied again. Release
     * date, duration and file sizes are applied only when positive, so missing values keep what
     * was there.
     */
    public final void updateFromModel(@NonNull StringIdentifiable trackWrapper) {
        synchronized (this) {
            if (UserUtils.safeEquals(sourceModel, trackWrapper, true)) {
                return;
            }
            sourceModel = trackWrapper;

            if (trackWrapper.j() != null) {
                h(trackWrapper.j());
            }

            imageUrl = trackWrapper.h();

            setTitle(trackWrapper.i());
            l(trackWrapper.R_());

            setSubtitle(trackWrapper.P_());
            setKind(IdHasher.a(trackWrapper.n()));

            Long releaseDate = trackWrapper.c();
            if (releaseDate != null && releaseDate > 0) {
                date = new Date(releaseDate);
            }
            Long duration = trackWrapper.d();
            if (duration != null && duration > 0) {
                // Duration arrives in seconds and is stored in milliseconds: 245 becomes 245000.
                a(duration * 1000);
            }

            i(trackWrapper.Q_());

            long fileSize = NumberUtils.a(trackWrapper.f());
            if (fileSize > 0) {
                a(11, new BlockOffset(fileSize));
            }
            fileSize = NumberUtils.a(trackWrapper.g());
            if (fileSize > 0) {
                a(10, new BlockOffset(fileSize));
            }

            // The cover digest is derived from the imageUrl assigned above, so this must follow
            // that assignment.
            String coverMd5 = ShowFactory.a(this.imageUrl).h;
            a(coverMd5, "track_cover_md5");
            this.coverMd5 = coverMd5;

            Boolean shouldPlayViaHLS = trackWrapper.k();
            // A null HLS flag counts as false.
            d(Boolean.TRUE.equals(shouldPlayViaHLS));
        }
    }

    /**
     * A null kind is stored as 0.
     */
    public final void setKind(Integer kind) {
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

    /**
     * Null is stored as an empty string, so once set the subtitle is never null.
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle != null ? subtitle : "";
    }

    public final void setTitle(String title) {
        super.g(title != null ? title : "");
    }

    @Override
    public final int getContentType() {
        return 7;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.flags);
        dest.writeSerializable(this.date);
        dest.writeString(this.subtitle);
        dest.writeInt(this.kind);
        dest.writeString(this.imageUrl);
        dest.writeString(this.extra);
        dest.writeString(this.coverMd5);
    }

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
