/*
 * Holds a user profile behind the UserProfileModel interface, whose method names and field names
 * do not line up, so each setter and getter pair must be read from the code. Instances are shared
 * through a cache map keyed by user id. getOrCreateProfile creates one per missing id, and
 * canAccess refreshes an instance from a User object under the instance lock. Equality and hash
 * code depend only on the user id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

public class UserProfile implements UserProfileModel {
    private String firstName;
    private String lastName;
    private String label;
    private String country;
    private String md5;
    private boolean verified;
    private boolean adult;
    public String bio;
    public String fullName;
    public String username;
    private int level;
    private int trackCount;
    private int pageCount;
    private int likeCount;
    private int followerCount;
    private int followingCount;
    private int albumCount;
    private int artistCount;
    private int playlistCount;
    private int favoriteCount;
    private int age;


    public String photoUrl;
    private Track session;

    private User sourceProfile;

    public final String userId;
    public int numericId;

    /**
     * Every count starts at -1, which the getters return until a setter or canAccess supplies a
     * value; the name and address strings start null.
     */
    protected UserProfile(String userId) {
        username = null;
        fullName = null;
        verified = false;
        followerCount = -1;
        followingCount = -1;
        albumCount = -1;
        trackCount = -1;
        playlistCount = -1;
        favoriteCount = -1;
        artistCount = -1;
        age = -1;
        level = -1;
        pageCount = -1;
        likeCount = -1;
        this.userId = userId;
        try {
            // numericId is derived from the id string: 123 gives 123, while a null, non-numeric or
            // out-of-int-range id gives 0.
            this.numericId = Integer.parseInt(this.userId);
        } catch (NumberFormatException e) {
            this.numericId = 0;
        }
    }

    public static void clearAll() {
        CacheRegistry.getInstance().getUserProfileModels().clear();
    }

    @NonNull
    public static UserProfileModel getOrCreateProfile(@NonNull String userId) {
        // Checks once without the lock, then again inside it, so two callers of this method racing
        // on the same missing id create only one instance.
        Map userProfiles = CacheRegistry.getInstance().getUserProfileModels();
        // The entry may be a UserLogged, since UserLogged.getOrCreate stores into the same map.
        UserProfileModel userProfile = (UserProfileModel) userProfiles.get(userId);
        if (userProfile == null) {
            synchronized (UserProfile.class) {
                userProfile = (UserProfileModel) userProfiles.get(userId);
                if (userProfile == null) {
                    userProfile = new UserProfile(userId);
                    userProfiles.put(userId, userProfile);
                }
            }
        }
        return userProfile;
    }

    /**
     * Stored in pageCount, which getFans returns; canAccess also writes it from nbFollowing.
     */
    @Override
    public final void setNbTracks(int val) {
        this.pageCount = val;
    }

    @Override
    public final void setPicture(Track val) {
        this.session = val;
    }

    /**
     * Writes photoUrl, the same field that getPhotoUrl returns and that canAccess sets from
     * picture.
     */
    @Override
    public final void setTitle(String val) {
        this.photoUrl = val;
    }

    /**
     * Writes verified, which isFavorite returns; canAccess also sets it from isPrivate.
     */
    @Override
    public final void setExplicit(boolean val) {
        this.verified = val;
    }

    @Override
    public final boolean canAccess(User source) {
        synchronized (this) {
            // Returns false without changing anything when ObjectUtils.safeEquals reports source
            // equal to the last one applied; otherwise copies source in and returns true.
            if (ObjectUtils.safeEquals(sourceProfile, source, true)) {
                return false;
            }
            sourceProfile = source;
            // The strings are copied unconditionally, so a null in source clears the stored value.
            fullName = source.name;
            firstName = source.firstName;
            lastName = source.lastName;
            country = source.country;
            // bio takes the source's gender, and getGenre returns bio.
            bio = source.gender;
            photoUrl = source.picture;
            // Boxed values are applied only when non-null, so a missing value keeps the previous
            // one or the -1 default.
            if (source.isPrivate != null) {
                verified = source.isPrivate;
            }
            if (source.isAFollowing != null) {
                adult = source.isAFollowing;
            }

            // nbFollowers goes to likeCount, read by getNbTracks; nbFollowing goes to pageCount,
            // read by getFans.
            if (source.nbFollowers != null) {
                likeCount = source.nbFollowers;
            }
            if (source.nbFollowing != null) {
                pageCount = source.nbFollowing;
            }

            // nbAlbums goes to favoriteCount, read by getCount; nbArtists goes to followerCount,
            // read by getDuration.
            if (source.nbAlbums != null) {
                favoriteCount = source.nbAlbums;
            }
            if (source.nbArtists != null) {
                followerCount = source.nbArtists;
            }

            // nbTalks goes to followingCount, read by getRank; nbMixes goes to albumCount, read by
            // getYear.
            if (source.nbTalks != null) {
                followingCount = source.nbTalks;
            }
            if (source.nbMixes != null) {
                albumCount = source.nbMixes;
            }

            // nbApplications goes to playlistCount, read by getPosition; nbFavoritePlaylists goes
            // to trackCount, read by getVersion.
            if (source.nbApplications != null) {
                playlistCount = source.nbApplications;
            }
            if (source.nbFavoritePlaylists != null) {
                trackCount = source.nbFavoritePlaylists;
            }

            // nbUserPlaylists goes to artistCount, read by getDiscNumber; nbLoveTracks goes to
            // level, which getId returns.
            if (source.nbUserPlaylists != null) {
                artistCount = source.nbUserPlaylists;
            }
            if (source.nbLoveTracks != null) {
                level = source.nbLoveTracks;
            }
            return true;
        }
    }

    @Override
    @Nullable
    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    @Override
    public final int getProfileType() {
        // Always 2 for this class, UserLogged included, since the method is final.
        return 2;
    }

    @Override
    public final void setFans(int val) {
        this.likeCount = val;
    }

    @Override
    public final void setArtistName(String val) {
        this.firstName = val;
    }

    @Override
    public final void setDuration(int val) {
        this.followerCount = val;
    }

    @Override
    public final void setCoverUrl(String val) {
        this.lastName = val;
    }

    /**
     * Not final: UserLogged overrides it to always return false.
     */
    @Override
    public boolean isFavorite() {
        return this.verified;
    }

    @Override
    public final String getTitle() {
        return this.userId;
    }

    @Override
    public final void setTrackIndex(int val) {
        this.followingCount = val;
    }

    /**
     * bio is read back by getGenre and is overwritten by canAccess with the source's gender.
     */
    @Override
    public final void setReleaseDate(String val) {
        this.bio = val;
    }

    @Override
    public final String getCoverUrl() {
        return this.firstName;
    }

    @Override
    public final void setRank(int val) {
        this.albumCount = val;
    }

    @Override
    public final void setLabel(String val) {
        this.label = val;
    }

    /**
     * Any UserProfileModel whose getTitle equals this userId is equal, so a UserLogged and a
     * UserProfile with the same id compare equal. Two null ids are also equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other != null) {
            if ((other instanceof UserProfileModel) && TextUtils.equals(this.userId, ((UserProfileModel) other).getTitle())) {

                return true;
            }
        }
        return false;
    }

    @Override
    public final String getLabel() {
        return this.lastName;
    }

    @Override
    public final void setRating(int val) {
        this.playlistCount = val;
    }

    @Override
    public final void setGenre(String val) {
        this.country = val;
    }

    @Override
    public final String getGenre() {
        return this.bio;
    }

    @Override
    public final void setYear(int val) {
        this.favoriteCount = val;
    }

    /**
     * username drives getDisplayName, getReleaseDate and isExplicit.
     */
    @Override
    public final void setSubtitle(String val) {
        this.username = val;
    }

    @Override
    public final String getSubtitle() {
        return this.label;
    }

    @Override
    public final void setPosition(int val) {
        this.trackCount = val;
    }

    @Override
    public final void setUrl(String val) {
        this.md5 = val;
    }

    @Override
    public int hashCode() {
        // Hashes only the user id, matching equals so that equal profiles share a hash; a null id
        // hashes to 0.
        return this.userId != null ? this.userId.hashCode() : 0;
    }

    @Override
    public final String getUrl() {
        return this.country;
    }

    @Override
    public final void setCount(int val) {
        this.artistCount = val;
    }

    /**
     * fullName backs getArtistIdentifier and is the fallback of getReleaseDate.
     */
    @Override
    public final void setType(String val) {
        this.fullName = val;
    }

    @Override
    @Nullable
    public final String getReleaseDate() {
        // Prefers username and falls back to fullName when username is null or empty; for example,
        // an empty username with fullName Ann gives Ann.
        return !TextUtils.isEmpty(this.username) ? this.username : this.fullName;
    }

    @Override
    public final void setDiscNumber(@Nullable int val) {
        this.age = val;
    }

    /**
     * level is read back by getId, while setId writes numericId instead.
     */
    @Override
    public final void setVersion(int val) {
        this.level = val;
    }

    @Override
    public final boolean isExplicit() {
        // True exactly when getReleaseDate has to fall back to fullName.
        return TextUtils.isEmpty(this.username);
    }

    @Override
    public String getDescription() {
        // Not final, so UserLogged replaces it with its localized label.
        return getReleaseDate();
    }

    @Override
    public final String getMd5() {
        return this.md5;
    }

    @Override
    public final String getArtistIdentifier() {
        return this.fullName;
    }

    @Override
    public final int getFans() {
        return this.pageCount;
    }

    @Override
    public final int getNbTracks() {
        return this.likeCount;
    }

    @Override
    public final boolean isPlayable() {
        return this.adult;
    }

    @Override
    public final int getDuration() {
        return this.followerCount;
    }

    @Override
    public final int getRank() {
        return this.followingCount;
    }

    @Override
    public final int getYear() {
        return this.albumCount;
    }

    @Override
    public final int getPosition() {
        return this.playlistCount;
    }

    @Override
    public final int getCount() {
        return this.favoriteCount;
    }

    @Override
    public final int getVersion() {
        return this.trackCount;
    }

    @Override
    public final int getDiscNumber() {
        return this.artistCount;
    }

    @Override
    public final int getRating() {
        return this.age;
    }

    /** The display name (DISPLAY_NAME of the profile JSON). */
    @Override
    public final String getDisplayName() {
        return this.username;
    }

    /** Type code of a user profile, the user filter of the search (8). */
    @Override
    public final int getTypeCode() {
        return 8;
    }

    @Override
    public final void setId(int val) {
        // numericId is not what getId returns, because getId reads level.
        this.numericId = val;
    }

    @Override
    public final int getId() {
        return this.level;
    }

    @Override
    public String toString() {
        return "UserProfile #" + this.userId + " \"" + this.username + "\"";
    }
}
