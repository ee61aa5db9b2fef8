/*
 * A user record with nullable profile strings, two Long timestamps, two Boolean flags and a set of
 * Integer counters. UserCursorMapper fills one per cursor row, and getId2 exposes userId through
 * Marker2. Every field is public and mutable. equals compares all of them null-safely, while
 * hashCode folds in all but countryCode, so equal users still hash equally. toString prints each
 * field except countryCode under an m-prefixed label.
 */
package unnamed;

import android.support.annotation.Nullable;

@SuppressWarnings("unused")
public class User implements Marker2 {

    /**
     * Compared first in equals and returned by getId2; UserCursorMapper reads it from the ID
     * column.
     */
    @Nullable
    public String userId;

    /**
     * name is a separate field from lastName and firstName; each is read from its own column, and
     * none is derived from the others.
     */
    @Nullable
    public String name;

    @Nullable
    public String lastName;

    @Nullable
    public String firstName;

    /**
     * Read by UserCursorMapper with getLongOrNull; this class keeps the raw long and attaches no
     * unit to it.
     */
    @Nullable
    public Long birthday;

    /**
     * inscriptionDate follows the same getLongOrNull path as birthday and sits right after it in
     * equals, hashCode and toString.
     */
    @Nullable
    public Long inscriptionDate;

    @Nullable
    public String gender;

    @Nullable
    public String link;

    @Nullable
    public String picture;

    /**
     * Filled from the COUNTRY column by UserCursorMapper.
     */
    @Nullable
    public String country;

    /** The country code (gateway key COUNTRY); country holds the country name. */
    @Nullable
    public String countryCode;

    @Nullable
    public String lang;

    @Nullable
    public String tracklist;

    @Nullable
    public String type;

    /**
     * Boxed so that a null value stays distinct from false; equals treats null and false as
     * unequal.
     */
    @Nullable
    public Boolean isPrivate;

    /**
     * Read with getBooleanOrNull like isPrivate; printed as mIsAFollowing.
     */
    @Nullable
    public Boolean isAFollowing;

    @Nullable
    public String zipCode;

    @Nullable
    public String city;

    @Nullable
    public String phone;

    /**
     * Compared, hashed and printed in the order email, then address.
     */
    @Nullable
    public String email;

    @Nullable
    public String address;


    /**
     * The counters are boxed, so null stays distinct from 0; equals treats null and 0 as
     * different, and hashCode folds null in as 0.
     */
    @Nullable
    public Integer nbFollowers;

    /**
     * Declared second among the counters but compared last in equals; hashed in declaration order,
     * right after nbFollowers.
     */
    @Nullable
    public Integer nbFollowing;

    @Nullable
    public Integer nbArtists;

    @Nullable
    public Integer nbTalks;

    @Nullable
    public Integer nbMixes;

    @Nullable
    public Integer nbApplications;

    @Nullable
    public Integer nbAlbums;

    @Nullable
    public Integer nbFavoritePlaylists;

    @Nullable
    public Integer nbUserPlaylists;

    @Nullable
    public Integer nbLoveTracks;

    /**
     * Each field gets a two-step null-safe check: a null field matches only a null field, and
     * otherwise the String or boxed equals decides. The method returns at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain User.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // e.g. userId null against null passes on to the next check, null against "7" returns
        // false, and "7" against "7" continues.
        if (userId != null ? !userId.equals(user.userId) : user.userId != null) return false;
        if (name != null ? !name.equals(user.name) : user.name != null) return false;
        if (lastName != null ? !lastName.equals(user.lastName) : user.lastName != null)
            return false;
        if (firstName != null ? !firstName.equals(user.firstName) : user.firstName != null)
            return false;
        // Long.equals compares values, so two separately boxed equal timestamps match where ==
        // could fail outside the small cached range.
        if (birthday != null ? !birthday.equals(user.birthday) : user.birthday != null)
            return false;
        if (inscriptionDate != null ? !inscriptionDate.equals(user.inscriptionDate) : user.inscriptionDate != null)
            return false;
        if (gender != null ? !gender.equals(user.gender) : user.gender != null) return false;
        if (link != null ? !link.equals(user.link) : user.link != null) return false;
        if (picture != null ? !picture.equals(user.picture) : user.picture != null) return false;
        if (country != null ? !country.equals(user.country) : user.country != null) return false;
        // countryCode takes part here although hashCode leaves it out; users that differ only in
        // countryCode are unequal but hash alike, which HashMap tolerates.
        if (countryCode != null ? !countryCode.equals(user.countryCode) : user.countryCode != null)
            return false;
        if (lang != null ? !lang.equals(user.lang) : user.lang != null) return false;
        if (tracklist != null ? !tracklist.equals(user.tracklist) : user.tracklist != null)
            return false;
        if (type != null ? !type.equals(user.type) : user.type != null) return false;
        // Boolean.equals makes TRUE against FALSE fail, and null against FALSE fails through the
        // null branch.
        if (isPrivate != null ? !isPrivate.equals(user.isPrivate) : user.isPrivate != null)
            return false;
        if (isAFollowing != null ? !isAFollowing.equals(user.isAFollowing) : user.isAFollowing != null)
            return false;
        if (zipCode != null ? !zipCode.equals(user.zipCode) : user.zipCode != null) return false;
        if (city != null ? !city.equals(user.city) : user.city != null) return false;
        if (phone != null ? !phone.equals(user.phone) : user.phone != null) return false;
        if (email != null ? !email.equals(user.email) : user.email != null) return false;
        if (address != null ? !address.equals(user.address) : user.address != null) return false;
        // Counters are compared in a different order from their declarations; the order only
        // affects which mismatch returns first, not the result.
        if (nbFollowers != null ? !nbFollowers.equals(user.nbFollowers) : user.nbFollowers != null)
            return false;
        if (nbArtists != null ? !nbArtists.equals(user.nbArtists) : user.nbArtists != null)
            return false;
        if (nbTalks != null ? !nbTalks.equals(user.nbTalks) : user.nbTalks != null)
            return false;
        if (nbArtists != null ? !nbArtists.equals(user.nbArtists) : user.nbArtists != null)
            return false;
        if (nbMixes != null ? !nbMixes.equals(user.nbMixes) : user.nbMixes != null) return false;
        if (nbApplications != null ? !nbApplications.equals(user.nbApplications) : user.nbApplications != null)
            return false;
        if (nbAlbums != null ? !nbAlbums.equals(user.nbAlbums) : user.nbAlbums != null)
            return false;
        if (nbFavoritePlaylists != null ? !nbFavoritePlaylists.equals(user.nbFavoritePlaylists) : user.nbFavoritePlaylists != null)
            return false;
        if (nbUserPlaylists != null ? !nbUserPlaylists.equals(user.nbUserPlaylists) : user.nbUserPlaylists != null)
            return false;
        if (nbLoveTracks != null ? !nbLoveTracks.equals(user.nbLoveTracks) : user.nbLoveTracks != null)
            return false;
        // nbFollowing is checked last; reaching here means every earlier field matched.
        return nbFollowing != null ? nbFollowing.equals(user.nbFollowing) : user.nbFollowing == null;

    }

    /**
     * Folds in the fields equals compares except countryCode, in declaration order, multiplying by
     * 31 at each step; int overflow wraps. With only userId set, the result is userId.hashCode()
     * times 31 to the 29th power, wrapped to 32 bits. Changing a field after the object is stored
     * in a HashSet or used as a HashMap key leaves it unreachable there.
     */
    @Override
    public int hashCode() {
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (inscriptionDate != null ? inscriptionDate.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (lang != null ? lang.hashCode() : 0);
        result = 31 * result + (tracklist != null ? tracklist.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (isPrivate != null ? isPrivate.hashCode() : 0);
        result = 31 * result + (isAFollowing != null ? isAFollowing.hashCode() : 0);
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (nbFollowers != null ? nbFollowers.hashCode() : 0);
        result = 31 * result + (nbFollowing != null ? nbFollowing.hashCode() : 0);
        result = 31 * result + (nbArtists != null ? nbArtists.hashCode() : 0);
        result = 31 * result + (nbTalks != null ? nbTalks.hashCode() : 0);
        result = 31 * result + (nbMixes != null ? nbMixes.hashCode() : 0);
        result = 31 * result + (nbApplications != null ? nbApplications.hashCode() : 0);
        result = 31 * result + (nbAlbums != null ? nbAlbums.hashCode() : 0);
        result = 31 * result + (nbFavoritePlaylists != null ? nbFavoritePlaylists.hashCode() : 0);
        result = 31 * result + (nbUserPlaylists != null ? nbUserPlaylists.hashCode() : 0);
        result = 31 * result + (nbLoveTracks != null ? nbLoveTracks.hashCode() : 0);
        return result;
    }

    /**
     * Marker2's identifier is the userId, so a user with no userId yields null.
     */
    @Nullable
    @Override
    final public String getId2() {
        return userId;
    }

    /**
     * Strings are wrapped in single quotes and nulls print as null, e.g. userId "7" with no name
     * gives User{mId='7', mName='null', and so on. Labels follow m-prefixed names, not field
     * names: nbArtists prints as mNbArtist.
     */
    @Override
    public String toString() {
        return "User{" +
                "mId='" + userId + '\'' +
                ", mName='" + name + '\'' +
                ", mLastname='" + lastName + '\'' +
                ", mFirstname='" + firstName + '\'' +
                ", mBirthday=" + birthday +
                ", mInscriptionDate=" + inscriptionDate +
                ", mGender='" + gender + '\'' +
                ", mLink='" + link + '\'' +
                ", mPicture='" + picture + '\'' +
                ", mCountry='" + country + '\'' +
                ", mLang='" + lang + '\'' +
                ", mTracklist='" + tracklist + '\'' +
                ", mType='" + type + '\'' +
                ", mPrivate=" + isPrivate +
                ", mIsAFollowing=" + isAFollowing +
                ", mZipCode='" + zipCode + '\'' +
                ", mCity='" + city + '\'' +
                ", mPhone='" + phone + '\'' +
                ", mEmail='" + email + '\'' +
                ", mAddress='" + address + '\'' +
                ", mNbFollowers=" + nbFollowers +
                ", mNbFollowing=" + nbFollowing +
                ", mNbArtist=" + nbArtists +
                ", mNbTalk=" + nbTalks +
                ", mNbMix=" + nbMixes +
                ", mNbApplication=" + nbApplications +
                ", mNbAlbum=" + nbAlbums +
                ", mNbFavoritePlaylist=" + nbFavoritePlaylists +
                ", mNbUserPlaylist=" + nbUserPlaylists +
                ", mNbLoveTracks=" + nbLoveTracks +
                '}';
    }
}
