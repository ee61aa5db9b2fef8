/*
 * Album view over a shared TracksList. List-level reads and writes (ids, name, checksum, cover,
 * tracks, counts, refresh) are forwarded to tracksModel, while album metadata such as genre, fan
 * count, release date, type, availability, explicit flag, preview data and favorite flag lives in
 * this object. Instances come from the constructor or the Builder. Within this class, only refresh
 * writes a field after construction, clearing isFavorite. equals, hashCode and toString combine
 * the delegate with that metadata.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public final class InternalAlbum<T extends PlayableTrack> implements AlbumTracksList {

   /**
    * Package-visible and not final; every forwarded call goes to whatever object this field holds
    * when the call runs.
    */
   @NonNull
   TracksList<T> tracksModel;
   private String genreId;
   private int nbFans;
   private long releaseDate;
   private int type;
   private boolean isAvailable;
   private boolean hasExplicitLyrics;
   private String previewMd5;
   private boolean isFavorite;
   private String previewUrl;

   /**
    * Stores the arguments as given, with no null or range checks; tracksModel must be non-null
    * because every forwarding method calls it directly.
    */
   public InternalAlbum(@NonNull TracksList<T> tracksModel, String genreId, int nbFans, long releaseDate, int type, boolean isAvailable, boolean hasExplicitLyrics, String previewMd5, boolean isFavorite, String previewUrl) {
      this.tracksModel = tracksModel;
      this.genreId = genreId;
      this.nbFans = nbFans;
      this.releaseDate = releaseDate;
      this.type = type;
      this.isAvailable = isAvailable;
      this.hasExplicitLyrics = hasExplicitLyrics;
      this.previewMd5 = previewMd5;
      this.isFavorite = isFavorite;
      this.previewUrl = previewUrl;
   }

   /**
    * The list id of tracksModel, so it follows any change made to the shared model.
    */
   @Override
   public final String getId() {
      return this.tracksModel.getListId();
   }

   @Override
   public final String getListId() {
      return this.tracksModel.getListId();
   }

   @Override
   public final String getId2() {
      return this.tracksModel.getId2();
   }

   @Override
   public final void setNbTracks(int count) {
      // This and the other writers change the shared tracksModel, so every album or view over the
      // same list sees the change.
      this.tracksModel.setNbTracks(count);
   }

   @Override
   public final void setDuration(long duration) {
      this.tracksModel.setDuration(duration);
   }

   @Override
   public final void setName(CharSequence description) {
      this.tracksModel.setName(description);
   }

   @Override
   public final void setChecksum(String id) {
      this.tracksModel.setChecksum(id);
   }

   @Override
   public final void setTracks(List tracks) {
      this.tracksModel.setTracks(tracks);
   }

   @Override
   public final void onRefresh() {
      this.tracksModel.onRefresh();
   }

   @Override
   public final void clearTracks() {
      this.tracksModel.clearTracks();
   }

   @Override
   public final String getChecksum() {
      return this.tracksModel.getChecksum();
   }

   @Override
   public final void setCoverMd5(String name) {
      this.tracksModel.setCoverMd5(name);
   }

   @Override
   public final Long getDuration() {
      return Long.valueOf(this.releaseDate);
   }

   @Override
   public final int getPosition() {
      return this.type;
   }

   public final String getPreviewMd5() {
      return this.previewMd5;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference skips all checks and returns true; otherwise every field except
      // previewUrl must match, including tracksModel by its own equals.
      if(this != other) {
         if(other == null || this.getClass() != other.getClass()) {
            return false;
         }

         InternalAlbum album = (InternalAlbum)other;
         if(this.nbFans != album.nbFans) {
            return false;
         }

         if(this.releaseDate != album.releaseDate) {
            return false;
         }

         if(this.type != album.type) {
            return false;
         }

         if(this.isAvailable != album.isAvailable) {
            return false;
         }

         if(this.hasExplicitLyrics != album.hasExplicitLyrics) {
            return false;
         }

         if(this.isFavorite != album.isFavorite) {
            return false;
         }

         // Delegates to the tracks list's equals, so two albums over different but equal lists can
         // compare equal.
         if(!this.tracksModel.equals(album.tracksModel)) {
            return false;
         }

         if(this.genreId != null) {
            if(!this.genreId.equals(album.genreId)) {
               return false;
            }
         } else if(album.genreId != null) {
            return false;
         }

         if(this.previewMd5 != null) {
            if(!this.previewMd5.equals(album.previewMd5)) {
               return false;
            }
         } else if(album.previewMd5 != null) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean isAvailable() {
      return this.isFavorite;
   }

   @Override
   public final void refresh() {
      // Changes isFavorite, which equals and hashCode both read, so an album held in a hash set
      // must be removed before refresh and added back after it.
      this.isFavorite = false;
   }

   @Override
   public final String getTitle() {
      return this.previewUrl;
   }

   @Override
   public final int hashCode() {
      // Starts at 1 for a favorite album and drops to 0 below when isFavorite is false.
      int favoriteHash = 1;
      int tracksHash = this.tracksModel.hashCode();
      int genreHash;
      if(this.genreId != null) {
         genreHash = this.genreId.hashCode();
      } else {
         genreHash = 0;
      }

      int fans = this.nbFans;
      // Folds the 64-bit date into an int by XOR-ing its high and low halves, as Long.hashCode
      // does; for example 4294967296 (1L << 32) gives 1.
      int releaseDateHash = (int)(this.releaseDate ^ this.releaseDate >>> 32);
      int albumType = this.type;
      int availableHash;
      if(this.isAvailable) {
         availableHash = 1;
      } else {
         availableHash = 0;
      }

      int explicitHash;
      if(this.hasExplicitLyrics) {
         explicitHash = 1;
      } else {
         explicitHash = 0;
      }

      int previewHash;
      if(this.previewMd5 != null) {
         previewHash = this.previewMd5.hashCode();
      } else {
         previewHash = 0;
      }

      if(!this.isFavorite) {
         favoriteHash = 0;
      }

      // Equivalent to the usual 31-multiplier chain over tracksModel, genreId, nbFans,
      // releaseDate, type, isAvailable, hasExplicitLyrics, previewMd5 and isFavorite, in that
      // order; previewUrl is left out, matching equals.
      return (previewHash + (explicitHash + (availableHash + ((((genreHash + tracksHash * 31) * 31 + fans) * 31 + releaseDateHash) * 31 + albumType) * 31) * 31) * 31) * 31 + favoriteHash;
   }

   @Override
   public final String getCoverMd5() {
      return this.tracksModel.getCoverMd5();
   }

   @Override
   public final CharSequence getName() {
      return this.tracksModel.getName();
   }

   @Override
   public final List<T> getTracks() {
      // Returns whatever list the delegate returns; this class makes no copy.
      return this.tracksModel.getTracks();
   }

   @Override
   public final int getNbTracks() {
      return this.tracksModel.getNbTracks();
   }

   @Override
   public final int getPendingCount() {
      return 1;
   }

   public final Object getKey() {
      // Same value as getId and getListId: the delegate's list id.
      return this.getId();
   }

   @Override
   public final String toString() {
      // previewUrl is not printed; the labels use m-prefixed names such as mGenreId.
      StringBuilder builder = new StringBuilder();
      builder.append("InternalAlbum{mBaseTracksListModel=");
      builder.append(this.tracksModel);
      builder.append(", mGenreId=\'");
      builder.append(this.genreId);
      builder.append('\'');
      builder.append(", mNbFans=");
      builder.append(this.nbFans);
      builder.append(", mReleaseDate=");
      builder.append(this.releaseDate);
      builder.append(", mType=");
      builder.append(this.type);
      builder.append(", mIsAvailable=");
      builder.append(this.isAvailable);
      builder.append(", mHasExplicitLyrics=");
      builder.append(this.hasExplicitLyrics);
      builder.append(", mPreviewMd5=\'");
      builder.append(this.previewMd5);
      builder.append('\'');
      builder.append(", mIsFavorite=");
      builder.append(this.isFavorite);
      builder.append('}');
      return builder.toString();
   }

   public static final class Builder<T extends PlayableTrack> {

      @NonNull
      TracksList<T> tracksModel;
      private String genreId;
      private int nbFans;
      private long releaseDate;
      private int type;
      private boolean isAvailable;
      private boolean hasExplicitLyrics;
      private String previewMd5;
      private boolean isFavorite;
      private String previewUrl;


      /**
       * Only tracksModel is taken; every other field keeps its Java default, so build() yields
       * null genreId, previewMd5 and previewUrl, zero counts and date, and false flags.
       */
      public Builder(@NonNull TracksList<T> tracksModel) {
         this.tracksModel = tracksModel;
      }

      @NonNull
      public final InternalAlbum<T> build() {
         return new InternalAlbum<>(this.tracksModel, this.genreId, this.nbFans, this.releaseDate, this.type, this.isAvailable, this.hasExplicitLyrics, this.previewMd5, this.isFavorite, this.previewUrl);
      }
   }
}
