package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base for audio stats builders. It fills the query builder with the id of the current playback
 * source when one is known.
 */
public abstract class AudioStatsBuilder {

   @NonNull
   final StatsQueryBuilder statsSource;
   @NonNull
   Context context;


   public AudioStatsBuilder(@NonNull Context context, @NonNull MusicPlayer musicPlayer) {
      this.context = context;
      this.statsSource = new StatsQueryBuilder(context);
      StatsQueryBuilder statsSource = this.statsSource;
      AnalyticsConstants constants = musicPlayer.getAnalyticsConstants();
      if(constants != null && constants.getSource() != null) {
         // idValue is set for every source type, but other types leave idParamName null, so build
         // adds no id pair.
         statsSource.idValue = constants.getSource().id;
         switch(constants.getSource().type) {
         case ALBUM:
            statsSource.idParamName = "albumid";
            break;
         case PLAYLIST:
            statsSource.idParamName = "playlistid";
            break;
         case ALBUM_TRACKS:
            statsSource.idParamName = "albumid";
            break;
         case PLAYLIST_TRACKS:
            statsSource.idParamName = "playlistid";
            break;
         default:
            break;
         }
      }

   }

   /**
    * Null means no suffix; subclasses override this to supply one.
    */
   @Nullable
   public String getStatsSuffix() {
      return null;
   }
}
