/*
 * Mutable artist record that implements ArtistData. Plain setters and getters hold most fields,
 * while updateFrom copies name, picture, fan count, favorite flag and summary from a
 * SearchableGenre and remembers that object as source, which getRole later reads. Scalar fields
 * are volatile or plain with no locking. The list setters clear and refill the final lists in
 * place under a lock, and the getters hand out the live lists. equals and hashCode cover the
 * scalar state only.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArtistModel implements ArtistData, Downloadable {

   /**
    * Public and volatile, so it can be read directly; getArtistId, getItemId and toString all read
    * it.
    */
   public volatile String artistId;
   /**
    * Last SearchableGenre applied by updateFrom; it is compared by identity and by equals to skip
    * repeat updates, and getRole reads it.
    */
   private volatile SearchableGenre source;
   private volatile String name;
   private int fansCount;
   private volatile String fansText;
   private volatile Integer fansNumber;
   private volatile String pictureMd5;
   private volatile String pictureSize;
   private volatile String pictureUrl;
   private boolean favorite;
   private boolean followed;
   @Nullable
   private volatile Date lastUpdate;
   private boolean hasNullHash;
   private volatile String summary;
   private volatile String shareUrl;
   private volatile String headerPicture;
   private volatile String radioId;
   private int albumCount;
   private boolean smartRadio;
   private volatile String urlRewriting;
   private volatile String previewUrl;
   /**
    * These final lists are never reassigned; setters swap their contents, so references handed out
    * by getters stay current.
    */
   private final List<OfflineAlbum> albums;
   private final List<OfflineTrack> topTracks;
   private final List<ArtistData> relatedArtists;
   private final List<PlaylistViewModel> playlists;


   public ArtistModel() {
      // -1 marks a fan count that has not been set; updateFrom only writes positive counts over
      // it.
      this.fansCount = -1;
      this.favorite = false;
      this.followed = false;
      this.hasNullHash = false;
      this.radioId = null;
      this.albums = new ArrayList<OfflineAlbum>();
      this.topTracks = new ArrayList<OfflineTrack>();
      this.relatedArtists = new ArrayList<ArtistData>();
      this.playlists = new ArrayList<PlaylistViewModel>();
   }

   @Override
   public final void setName(String name) {
      this.name = name;
   }
   @Override
   public final void setFansCount(int count) {
      this.fansCount = count;
   }
   @Override
   public final int getFansCount() {
      return this.fansCount;
   }
   @Override
   public final void setPictureUrl(String url) {
      this.pictureUrl = url;
   }
   @Override
   public final void setAlbums(List<? extends OfflineAlbum> albums) {
      // Clears then refills under the list's own monitor, so concurrent setAlbums calls cannot
      // interleave their entries; a null argument throws from addAll after the clear, leaving the
      // list empty.
      synchronized(this.albums) {
         this.albums.clear();
         this.albums.addAll(albums);
      }
   }
   @Override
   public final List<OfflineAlbum> getAlbums() {
      // Returns the live backing list rather than a copy, so later setAlbums calls change what the
      // caller holds.
      return this.albums;
   }
   @Override
   public final void setTopTracks(List<OfflineTrack> tracks) {
      // Locks the albums list, the same monitor setAlbums uses, not topTracks itself.
      synchronized(this.albums) {
         this.topTracks.clear();
         this.topTracks.addAll(tracks);
      }
   }
   @Override
   @NonNull
   public final List<OfflineTrack> getTopTracks() {
      return this.topTracks;
   }
   @Override
   public final void setRelatedArtists(List<ArtistData> relatedArtists) {
      synchronized(this.relatedArtists) {
         this.relatedArtists.clear();
         this.relatedArtists.addAll(relatedArtists);
      }
   }
   @Override
   public final List<ArtistData> getRelatedArtists() {
      return this.relatedArtists;
   }
   @Override
   public final void setFavorite(boolean favorite) {
      this.favorite = favorite;
   }
   @Override
   public final boolean isFavorite() {
      return this.favorite;
   }
   @Override
   public final void setFollowed(boolean followed) {
      this.followed = followed;
   }
   @Override
   public final boolean isFollowed() {
      return this.followed;
   }
   @Override
   public final void setAlbumCount(int albumCount) {
      this.albumCount = albumCount;
   }
   @Override
   public final int getAlbumCount() {
      return this.albumCount;
   }
   @Override
   public final void setSmartRadio(boolean smartRadio) {
      this.smartRadio = smartRadio;
   }
   @Override
   public final boolean hasSmartRadio() {
      return this.smartRadio;
   }
   @Override
   public final void setUrlRewriting(String urlRewriting) {
      this.urlRewriting = urlRewriting;
   }
   @Override
   public final void setPreviewUrl(String previewUrl) {
      this.previewUrl = previewUrl;
   }
   @Override
   public final void setArtistId(String artistId) {
      this.artistId = artistId;
   }
   @Override
   public final String getArtistId() {
      return this.artistId;
   }
   @Override
   public final void setShareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
   }
   @Override
   public final String getShareUrl() {
      return this.shareUrl;
   }

   @Override
   public final String getSummary() {
      return this.summary;
   }

   @Override
   public final String getHeaderPicture() {
      return this.headerPicture;
   }

   @Override
   public final void setRadioId(String radioId) {
      this.radioId = radioId;
   }
   @Override
   public final String getRadioId() {
      return this.radioId;
   }

   @Override
   public final void setFansText(String fansText) {
      // Unchanged text returns early, so fansNumber is not parsed again.
      if(ObjectUtils.safeEquals(fansText, this.fansText, true)) {
         return;
      }

      this.fansText = fansText;
      // Keep the numeric form in sync; non-numeric text leaves it null
      try {
         // For example "1200" stores 1200, while "1.2K" throws NumberFormatException and stores
         // null.
         this.fansNumber = fansText == null? null :Integer.valueOf(fansText);
      } catch (NumberFormatException e) {
         this.fansNumber = null;
      }
   }

   @Override
   public final String getFansText() {
      return this.fansText;
   }

   @Override
   public final Integer getFansNumber() {
      return this.fansNumber;
   }

   @Override
   public final boolean updateFrom(@NonNull SearchableGenre artist) {
      boolean mustAdd = false;
      // Holds this object's monitor for the whole compare-and-copy, so two concurrent updates
      // apply one after the other; the plain setters do not take this monitor.
      synchronized (this) {
         // The same object as source means nothing to do, and an equal but distinct object also
         // returns false without replacing source. The artist must be non-null once a source is
         // stored, because equals is called on it.
         if(artist != this.source) {
            if(artist.equals(this.source)) {
               return mustAdd;
            } else {
               this.source = artist;
               this.name = artist.getName2();
               this.pictureUrl = artist.getMd5Image();
               // When parseInt yields 5000, fansCount becomes 5000; a result of 0 or less keeps
               // the old count (-1 on a fresh model).
               int tmp = ArtistRoleResolver.parseInt(artist.getNbFans(), 0);
               if(tmp > 0) {
                  this.fansCount = tmp;
               }
               // The same positive count goes through setFansText as its decimal string, so 5000
               // becomes "5000", which also sets fansNumber to 5000.
               tmp = ArtistRoleResolver.parseInt(artist.getNbFans(), 0);
               if(tmp > 0) {
                  this.setFansText(String.valueOf(tmp));
               }

               // A null favorite flag (an Artist whose favourite was never set) keeps the current
               // value. The source carries no followed flag or header picture, so those stay.
               if(!(artist instanceof Artist) || ((Artist) artist).favourite != null) {
                  Boolean isFavorite = artist.isFavourite();
                  // For a source that is not an Artist, a null flag counts as false.
                  this.favorite = Boolean.TRUE.equals(isFavorite);
               }

               String summary = artist.getBioPreview();
               // Empty or null summary values never wipe out what is already stored.
               if(!TextUtils.isEmpty(summary)) {
                  this.summary = summary;
               }

               // True only on this path, after fields were copied from a new source.
               return true;
            }
         } else {
            mustAdd = false;
            return mustAdd;
         }
      }
   }

   @Override
   public String getName() {
      return this.name;
   }

   /** The role read with the last source, when that source was an album's contributor. */
   @Override
   @Nullable
   public final String getRole() {
      // Reads the volatile field once, so the instanceof test and the cast see the same object.
      final SearchableGenre source = this.source;
      return source instanceof ArtistForAlbum ? ((ArtistForAlbum) source).role : null;
   }

   @Override
   @Nullable
   public final String getPictureUrl() {
      // Null until setPictureUrl or updateFrom assigns it.
      return this.pictureUrl;
   }

   @Override
   public final int getTypeCode() {
      return 1;
   }

   @Override
   public final String getDisplayName() {
      return this.name;
   }

   @Override
   public final String getItemId() {
      return this.artistId;
   }

   @Override
   public final String getTitle() {
      return this.name;
   }

   @Override
   public final int getItemType() {
      return 2;
   }

   @Override
   @Nullable
   public final Date getLastUpdate() {
      return this.lastUpdate;
   }

   /**
    * Compares the sixteen scalar fields that hashCode also uses; source, the lists, albumCount,
    * smartRadio, urlRewriting and previewUrl do not affect equality.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      // Uses getClass rather than instanceof, so a subclass instance never equals a plain
      // ArtistModel.
      if (o == null || getClass() != o.getClass()) return false;

      ArtistModel artist2 = (ArtistModel) o;

      if (fansCount != artist2.fansCount) return false;
      if (favorite != artist2.favorite) return false;
      if (followed != artist2.followed) return false;
      if (hasNullHash != artist2.hasNullHash) return false;
      if (name != null ? !name.equals(artist2.name) : artist2.name != null) return false;
      if (artistId != null ? !artistId.equals(artist2.artistId) : artist2.artistId != null)
         return false;
      if (fansText != null ? !fansText.equals(artist2.fansText) : artist2.fansText != null)
         return false;
      if (fansNumber != null ? !fansNumber.equals(artist2.fansNumber) : artist2.fansNumber != null)
         return false;
      if (pictureMd5 != null ? !pictureMd5.equals(artist2.pictureMd5) : artist2.pictureMd5 != null)
         return false;
      if (pictureSize != null ? !pictureSize.equals(artist2.pictureSize) : artist2.pictureSize != null)
         return false;
      if (pictureUrl != null ? !pictureUrl.equals(artist2.pictureUrl) : artist2.pictureUrl != null)
         return false;
      if (lastUpdate != null ? !lastUpdate.equals(artist2.lastUpdate) : artist2.lastUpdate != null)
         return false;
      if (summary != null ? !summary.equals(artist2.summary) : artist2.summary != null)
         return false;
      if (shareUrl != null ? !shareUrl.equals(artist2.shareUrl) : artist2.shareUrl != null)
         return false;
      if (headerPicture != null ? !headerPicture.equals(artist2.headerPicture) : artist2.headerPicture != null)
         return false;
      return radioId != null ? radioId.equals(artist2.radioId) : artist2.radioId == null;

   }

   @Override
   public int hashCode() {
      int result = name != null ? name.hashCode() : 0;
      result = 31 * result + (artistId != null ? artistId.hashCode() : 0);
      result = 31 * result + fansCount;
      result = 31 * result + (fansText != null ? fansText.hashCode() : 0);
      result = 31 * result + (fansNumber != null ? fansNumber.hashCode() : 0);
      result = 31 * result + (pictureMd5 != null ? pictureMd5.hashCode() : 0);
      result = 31 * result + (pictureSize != null ? pictureSize.hashCode() : 0);
      result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
      result = 31 * result + (favorite ? 1 : 0);
      result = 31 * result + (followed ? 1 : 0);
      result = 31 * result + (lastUpdate != null ? lastUpdate.hashCode() : 0);
      result = 31 * result + (hasNullHash ? 1 : 0);
      result = 31 * result + (summary != null ? summary.hashCode() : 0);
      result = 31 * result + (shareUrl != null ? shareUrl.hashCode() : 0);
      result = 31 * result + (headerPicture != null ? headerPicture.hashCode() : 0);
      result = 31 * result + (radioId != null ? radioId.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      // For example, artistId "42" and name "Blue" give: Artist #42 "Blue".
      StringBuilder sb = new StringBuilder();
      sb.append("Artist #").append(this.artistId).append(" \"").append(this.name).append("\"");
      return sb.toString();
   }
}
