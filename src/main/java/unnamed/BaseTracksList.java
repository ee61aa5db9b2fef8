/*
 * Holds a track list's id, name, checksum, cover hash, tracks, track ids, count and total duration
 * in volatile fields that setters change in place. Instances come from TracksListBuilder.build,
 * which requires id, name, checksum, coverMd5 and tracks, or from PartialTracksListBuilder.build,
 * which requires only the id. Both go through the constructor, whose last step, setTracks, derives
 * duration, count and ids from a non-empty track list. equals and hashCode cover the same eight
 * fields, so changing an instance through a setter also changes its hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BaseTracksList<T extends PlayableTrack> implements TracksList {
    /**
     * The constructor replaces every initial value here except trackIds, which stays an empty list
     * unless setTracks receives a non-empty list.
     */
    private volatile String listId = null;
    private volatile CharSequence name = "";
    private volatile String checksum = null;
    private volatile String coverMd5 = null;
    private volatile List<T> tracks = new ArrayList<>();
    private volatile List<String> trackIds = new ArrayList<>();
    private volatile int nbTracks = -1;
    private volatile long duration = 0;

    /**
     * Package-private, so code outside this package gets instances only through the two builders.
     */
    BaseTracksList(String listId, CharSequence name, String checksum, String coverMd5, List<T> tracks, long duration, int nbTracks) {
        this.listId = listId;
        this.name = name;
        this.checksum = checksum;
        this.coverMd5 = coverMd5;
        this.duration = duration;
        this.nbTracks = nbTracks;
        // setTracks runs last so a non-empty list overrides the duration and nbTracks arguments:
        // nbTracks -1 with three tracks ends as 3. With an empty list the arguments stay as given.
        setTracks(tracks);
    }

    @Override
    public final String getListId() {
        return this.listId;
    }

    @Override
    public final void setNbTracks(int nb) {
        this.nbTracks = nb;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public final void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Stores the caller's list itself. A non-empty list recomputes duration, count and ids, e.g.
     * durations 100, 200 and 300 give 600 and 3. A null or empty list keeps the previous duration,
     * count and ids. Every element must be a PlayableTrack or the loop throws ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void setTracks(List tracks) {
        this.tracks = tracks;
        if (!CollectionUtils.isEmpty(tracks)) {
            // Duration, count and ids are recomputed from the new tracks
            List<String> trackIdList = new ArrayList<>(tracks.size());
            int nb = 0;
            long totalDuration = 0L;
            // Each track adds its duration and id in list order, so position i in trackIds belongs
            // to position i in tracks.
            for (PlayableTrack track : (List<PlayableTrack>) tracks) {
                totalDuration += track.getDuration();
                nb++;
                trackIdList.add(track.getId());
            }
            // These assignments come after the loop, so an exception inside it leaves the old
            // duration, count and ids while tracks already refers to the new list.
            this.duration = totalDuration;
            this.nbTracks = nb;
            this.trackIds = trackIdList;
        }
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void clearTracks() {
        // Clears the stored list object itself, which is the list handed to setTracks or to the
        // builder. A null tracks value makes this throw NullPointerException, and an unmodifiable
        // list throws UnsupportedOperationException.
        this.tracks.clear();
        this.duration = 0;
        this.trackIds.clear();
        // The count becomes 0, not the -1 that the builders pass by default.
        this.nbTracks = 0;
    }

    @Override
    public final String getChecksum() {
        return this.checksum;
    }

    @Override
    public final void setCoverMd5(String coverMd5) {
        this.coverMd5 = coverMd5;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseTracksList<?> that = (BaseTracksList<?>) o;

        // Primitives are compared first, then each reference field null-safely. name uses
        // CharSequence.equals, so a String and a StringBuilder holding the same text are not
        // equal.
        if (nbTracks != that.nbTracks) return false;
        if (duration != that.duration) return false;
        if (listId != null ? !listId.equals(that.listId) : that.listId != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (checksum != null ? !checksum.equals(that.checksum) : that.checksum != null)
            return false;
        if (coverMd5 != null ? !coverMd5.equals(that.coverMd5) : that.coverMd5 != null)
            return false;
        if (tracks != null ? !tracks.equals(that.tracks) : that.tracks != null) return false;
        return trackIds != null ? trackIds.equals(that.trackIds) : that.trackIds == null;
    }

    @Override
    public final int hashCode() {
        // Combines the same eight fields as equals, in the order listId, name, checksum, coverMd5,
        // tracks, trackIds, nbTracks, duration. It multiplies by 31 between fields and uses 0 for
        // null; the locals result and hashCode are reused for different fields along the way.
        int result;
        int i = 0;
        if (this.listId != null) {
            result = this.listId.hashCode();
        } else {
            result = 0;
        }
        int hashCode = ((result * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31;
        if (this.checksum != null) {
            result = this.checksum.hashCode();
        } else {
            result = 0;
        }
        result = (hashCode + result) * 31;
        if (this.coverMd5 != null) {
            hashCode = this.coverMd5.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        if (this.tracks != null) {
            hashCode = this.tracks.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result + hashCode) * 31;
        if (this.trackIds != null) {
            i = this.trackIds.hashCode();
        }
        // duration is folded by XOR of its high and low 32 bits, so 2^32 + 5 contributes 4.
        return ((((i + hashCode) * 31) + this.nbTracks) * 31) + ((int) (this.duration ^ (this.duration >>> 32)));
    }

    @Override
    public final String getCoverMd5() {
        return this.coverMd5;
    }

    @Override
    public final CharSequence getName() {
        return this.name;
    }

    @Override
    public final List<T> getTracks() {
        return this.tracks;
    }

    @Override
    public final int getNbTracks() {
        return this.nbTracks;
    }

    @Override
    public final int getPendingCount() {
        // Always -1, whatever the tracks hold.
        return -1;
    }

    @Override
    public final String getId2() {
        // Same value as getListId.
        return this.listId;
    }

    @Override
    public final String toString() {
        return "BaseTracksList{mId='" + this.listId + '\'' + ", mName=" + this.name + ", mChecksum='" + this.checksum + '\'' + ", mCoverMD5='" + this.coverMd5 + '\'' + ", mTracks=" + this.tracks + ", mTrackIds=" + this.trackIds + ", mNbTracks=" + this.nbTracks + ", mDuration=" + this.duration + '}';
    }

    /**
     * Fields are set directly by code in this package, and listId is public. The defaults of name
     * "" and an empty tracks list pass build's checks, while listId, checksum and coverMd5 start
     * null and must be assigned.
     */
    public static final class TracksListBuilder<T extends PlayableTrack> {
        public volatile String listId = null;
        volatile CharSequence name = "";
        volatile String checksum = null;
        volatile String coverMd5 = null;
        volatile List<T> tracks = new ArrayList<>();
        volatile int nbTracks = -1;
        volatile long duration = 0;

        /**
         * The partial builder keeps a reference to this builder rather than a copy, so later
         * assignments here show up in its later builds.
         */
        public final PartialTracksListBuilder<T> toPartialBuilder() {
            return new PartialTracksListBuilder<T>(this);
        }

        public final BaseTracksList<T> build() {
            // Names of null required fields are appended in a fixed order: with only listId set,
            // the message reads "Missing required properties: checksum coverMd5".
            String missing = "";
            if (this.listId == null) {
                missing = missing + " id";
            }
            if (this.name == null) {
                missing = missing + " name";
            }
            if (this.checksum == null) {
                missing = missing + " checksum";
            }
            if (this.coverMd5 == null) {
                missing = missing + " coverMd5";
            }
            if (this.tracks == null) {
                missing = missing + " tracks";
            }
            if (missing.isEmpty()) {
                // nbTracks -1 and duration 0 are passed unless assigned, and a non-empty tracks
                // list replaces both in the constructor.
                return new BaseTracksList<T>(this.listId, this.name, this.checksum, this.coverMd5, this.tracks, this.duration, this.nbTracks);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

    public static final class PartialTracksListBuilder<T extends PlayableTrack> {
        private final TracksListBuilder<T> builder;

        PartialTracksListBuilder(TracksListBuilder<T> builder) {
            this.builder = builder;
        }

        /**
         * Only the id is checked, so a null name, checksum, coverMd5 or tracks value reaches the
         * instance.
         */
        public final BaseTracksList<T> build() {
            String missing = "";
            if (this.builder.listId == null) {
                missing = missing + " id";
            }
            if (missing.isEmpty()) {
                return new BaseTracksList<T>(this.builder.listId, this.builder.name, this.builder.checksum, this.builder.coverMd5, this.builder.tracks, this.builder.duration, this.builder.nbTracks);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
