/*
 * Podcast show model holding display fields, a last-update date and its episode list. It is filled
 * from a NamedRecord by updateFromModel, or by its dated variant, while holding the instance lock.
 * Identity, ordering and hashing all rest on key: compareKeys places null or empty keys first, and
 * equals holds exactly when compareKeys gives 0. The episode list is a single final list that
 * setTracks refills in place under the lock, and getTracks hands out that same list object.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Show implements ItemInfo, Downloadable, Comparable, Comparator {
    public static final String TAG = Show.class.getSimpleName();
    /**
     * Used by setLastUpdated. ThreadLocal gives each thread its own SimpleDateFormat, because that
     * class keeps mutable parsing state.
     */
    public static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            //noinspection SimpleDateFormatWithoutLocale
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    /**
     * Stored as lastUpdated when setLastUpdated cannot parse its input.
     */
    public static final Date EPOCH = new Date(0L); //"1970-01-01"
    /**
     * Thirty minutes expressed in milliseconds: 1,800,000.
     */
    public static final long TTL_MS = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.MINUTES);
    /**
     * The model last applied, so updateFromModel returns early when given the same model again.
     */
    private volatile NamedRecord sourceModel;
    public volatile String key = null;
    private volatile Date lastUpdated = null;
    private volatile String slug = "";
    public volatile String title = "";
    public volatile String coverUrl = "";
    public volatile String ownerName = "";
    public int trackCount = 0;
    public boolean favorite = false;
    public boolean editable = false;
    private volatile long lastSyncTime = -1L;

    private String description = "";

    public boolean owned;

    /** Tracks of this show. */
    public final List<PlayableEpisode> tracks = new ArrayList<>();

    public Show(@NonNull String key) {
        this.key = key;
    }

    /**
     * A null show and a show with a null or empty key rank as equal, and both come before any show
     * that has a key. For example, (null, show "a") gives -1 and (show "a", show "") gives 1,
     * while two shows with keys compare by String.compareTo.
     */
    private static int compareKeys(@Nullable Show lLeft, @Nullable Show lRight) {
        if (lLeft == null || TextUtils.isEmpty(lLeft.key)) {
            if (lRight == null || TextUtils.isEmpty(lRight.key)) {
                return 0;
            } else {
                return -1;
            }
        } else if (lRight == null || TextUtils.isEmpty(lRight.key)) {
            return 1;
        }
        return lLeft.key.compareTo(lRight.key);
    }

    @Override
    public int compare(@Nullable Object o1, @Nullable Object o2) {
        // Both arguments are cast, so anything that is not a Show fails with a ClassCastException.
        return compareKeys((Show) o1, (Show) o2);
    }

    @Override
    public int compareTo(@Nullable Object another) {
        return compareKeys(this, (Show) another);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Matches hashCode: equal keys give equal hashes, and null and empty keys both hash to 0.
        return o instanceof Show && compareKeys(this, (Show) o) == 0;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    /**
     * Fill in the fields of this show from the given model.
     */
    public final void updateFromModel(@NonNull NamedRecord lModel) {
        synchronized (this) {
            // Skips the update when the same model object, or one equal to it, was already
            // applied.
            if (sourceModel == lModel || lModel.equals(sourceModel)) {
                return;
            }
            sourceModel = lModel;
            String title = lModel.getTitle();
            // A null or empty title or owner name keeps the current value. coverUrl and
            // description, by contrast, are overwritten even with null.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }

            String ownerName = lModel.getType();
            if (!TextUtils.isEmpty(ownerName)) {
                setOwnerName(ownerName);
            }

            this.coverUrl = lModel.getMd5Image();

            // The current owned value is passed as the default for the model's flag.
            this.owned = BooleanUtils.unboxOrDefault(lModel.getDirectStreaming(), owned);
            this.editable = !BooleanUtils.unboxOrDefault(lModel.getAdsAllowed2(), editable);
            this.favorite = lModel.isFavourite();

            this.description = lModel.getDescription();
        }
    }

    /** Fill in the fields of this show and its last update date from the given model. */
    public final void updateFromDatedModel(@NonNull NamedRecordExtended lModel) {
        synchronized (this) {
            // The lock is reentrant, so the nested call takes it again. The added time is applied
            // even when updateFromModel returned early, and only when it is positive.
            updateFromModel(lModel);

            Long lastUpdateTime = lModel.getAddedTime();
            if (lastUpdateTime != null) {
                if (lastUpdateTime > 0) {
                    lastUpdated = new Date(lastUpdateTime);
                }
            }
        }
    }

    public final void setTitle(String title) {
        this.title = title != null ? title : "";
    }

    public final void setTracks(List<PlayableEpisode> tracks) {
        synchronized (this) {
            // Refills the existing list instead of replacing it, so references already obtained
            // from getTracks see the new episodes. trackCount follows the new size, and a null
            // argument gives 0.
            this.tracks.clear();
            trackCount = 0;
            if (tracks != null) {
                trackCount = tracks.size();
                this.tracks.addAll(tracks);
            }
        }
    }

    public final boolean containsTrack(PlayableEpisode track) {
        synchronized (this) {
            // Linear scan using PlayableEpisode.equals, done while holding the lock.
            for (PlayableEpisode episode : getTracks()) {
                if (episode.equals(track)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Nullable
    @Override
    public final String getDisplayName() {
        return coverUrl;
    }


    @Override
    public final int getItemType() {
        return 3;
    }

    public final void setLastUpdated(String lastUpdatedStr) {
        synchronized (this) {
            try {
                // Input the format cannot parse sets lastUpdated to EPOCH instead of leaving the
                // old value.
                lastUpdated = DATE_FORMAT.get().parse(lastUpdatedStr);
            } catch (ParseException e) {
                Logger.l();
                lastUpdated = EPOCH;
            }
        }
    }

    @NonNull
    public final List<PlayableEpisode> getTracks() {
        synchronized (this) {
            // Returns the list object itself, not a copy, so changes made through it affect this
            // show.
            return tracks;
        }
    }

    public final void setOwnerName(String ownerName) {
        // Null is stored as an empty string.
        this.ownerName = ownerName != null ? ownerName : "";
    }

    public final String getSubtitle() {
        return ownerName;
    }

    /** The show's description, which its page shows above its episodes (PodcastDescriptionAdapter). */
    public final String getDescription() {
        return description;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public final String getItemId() {
        return key;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getTypeCode() {
        return 6;
    }

    @Override
    public String toString() {
        return key + " " + title + " : isFavorite = " + favorite;
    }
}
