/*
 * Base for audio stats builders. The constructor makes a StatsQueryBuilder for the context. When
 * the player's analytics have a display item, it copies that item's id into idValue and sets
 * idParamName to albumid or playlistid by item type; any other type leaves the name null, so
 * build() drops the pair. getStatsSuffix returns null unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AudioStatsBuilder {

   @NonNull
   final StatsQueryBuilder statsSource;
   @NonNull
   Context context;


   public AudioStatsBuilder(@NonNull Context context, @NonNull MusicPlayer musicPlayer) {
      this.context = context;
      this.statsSource = new StatsQueryBuilder(context);
      StatsQueryBuilder statsSource = this.statsSource;
      AnalyticsConstants constants = musicPlayer.getAnalytics();
      if(constants != null && constants.getDisplayItem() != null) {
         statsSource.idValue = constants.getDisplayItem().id;
         // The display item's kind covers album and playlist track lists too.
         switch(constants.getDisplayItem().type) {
         case album:
            statsSource.idParamName = "albumid";
            break;
         case playlist:
            statsSource.idParamName = "playlistid";
            break;
         default:
            break;
         }
      }

   }

   @Nullable
   public String getStatsSuffix() {
      return null;
   }
}
