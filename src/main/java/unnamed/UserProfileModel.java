package unnamed;

import android.support.annotation.Nullable;

/**
 * Mutable user profile (UserProfile is its one implementation), though several setters carry
 * album-like names. The setters take raw values, and no checks are declared here.
 * getReleaseDate may return null, and setReleaseDate takes a String even though its parameter is
 * named year.
 */
public interface UserProfileModel extends ItemInfo {

    void setId(int id);

    void setType(String type);

    void setTitle(String title);

    void setArtistName(String artistName);

    void setPicture(Track picture);

    void setUrl(String string);

    void setLabel(String label);

    void setYear(int year);

    void setVersion(int version);

    void setReleaseDate(String year);

    boolean canAccess(User user);

    void setRank(int rank);

    void setGenre(String genre);

    void setRating(int rating);

    void setNbTracks(int nbTracks);

    void setDuration(int duration);

    void setFans(int fans);

    void setExplicit(boolean isExplicit);

    void setDiscNumber(int discNumber);

    void setPosition(int position);

    void setSubtitle(String albumSubTilte);

    void setCount(int count);

    void setCoverUrl(String string);

    String getLabel();

    String getGenre();

    String getCoverUrl();

    String getSubtitle();

    boolean isFavorite();

    @Nullable
    boolean isPlayable();

    boolean isExplicit();

    String getTitle();

    @Nullable
    String getReleaseDate();

    String getUrl();

    String getDescription();

    int getNbTracks();

    int getYear();

    int getRating();

    int getDuration();

    int getFans();

    int getRank();

    int getVersion();

    int getDiscNumber();

    int getPosition();

    int getCount();

    int getId();

    String getArtistIdentifier();

    String getMd5();

    String getPhotoUrl();

    int getProfileType();

    void setTrackIndex(int trackIndex);

}
