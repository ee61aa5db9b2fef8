/*
 * Contract for an artist record that is also an ItemInfo and Downloadable: accessors for ids,
 * name, fan figures, picture and share URLs, flags, and the linked albums, top tracks and related
 * artists, plus updateFrom to refresh fields from a SearchableGenre.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public interface ArtistData extends ItemInfo, Downloadable {
   void setFansCount(int count);
   int getFansCount();

   void setName(String name);

   void setPictureUrl(String pictureUrl);
   String getPictureUrl();

   void setAlbums(List<? extends OfflineAlbum> albums);

   /**
    * Must not return null; an artist with no top tracks gives an empty list.
    */
   @NonNull
   List<OfflineTrack> getTopTracks();

   List<ArtistData> getRelatedArtists();

   void setFavorite(boolean favorite);
   boolean isFavorite();

   void setFollowed(boolean followed);
   boolean isFollowed();

   void setAlbumCount(int albumCount);
   int getAlbumCount();

   void setSmartRadio(boolean smartRadio);
   boolean hasSmartRadio();

   void setUrlRewriting(String urlRewriting);

   void setPreviewUrl(String previewUrl);

   void setArtistId(String artistId);
   String getArtistId();

   void setShareUrl(String shareUrl);
   String getShareUrl();

   String getSummary();

   String getHeaderPicture();

   void setRadioId(String radioId);
   String getRadioId();

   void setFansText(String fansText);
   String getFansText();
   /**
    * ArtistModel derives this from the fans text, giving null when that text is not a whole
    * number.
    */
   Integer getFansNumber();

   List<OfflineAlbum> getAlbums();

   void setRelatedArtists(List<ArtistData> relatedArtists);

   void setTopTracks(List<OfflineTrack> topTracks);

   boolean updateFrom(SearchableGenre source);

   String getName();

   /** The artist's role on an album ("ROLE_ID"), or null when not known. */
   @Nullable
   String getRole();

   @Nullable
   Date getLastUpdate();
}
