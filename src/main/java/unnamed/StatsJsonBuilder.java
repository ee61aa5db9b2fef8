/*
 * Produces the stats suffix as the form-style string "jsonMessage=" followed by a JSON object. The
 * object holds fixed app fields, the package name, the ad-tracking flag, the locale, a one-entry
 * mediation SDK list, and the connection type from the inherited StatsQueryBuilder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import deezer.android.app.DZMidlet;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsJsonBuilder extends AudioStatsBuilder {

   private static final String TAG = StatsJsonBuilder.class.getSimpleName();

   public StatsJsonBuilder(@NonNull Context context, @NonNull MusicPlayer musicPlayer) {
      super(context, musicPlayer);
   }

   @Override
   @Nullable
   public final String getStatsSuffix() {
      // The package name comes from the global application instance's context, while the tracking
      // flag uses the context given to the constructor.
      Context appContext = DZMidlet.instance.getApplicationContext();

      try {
         JSONObject ex = new JSONObject();
         ex.put("version", "6.0");
         ex.put("appname", "Tunebox");
         ex.put("rev", "82400");
         ex.put("bundleid", appContext.getPackageName());
         ex.put("prefetch", false);
         ex.put("platform", "android");
         ex.put("tracking", AdUtils.isAdTrackingEnabled(this.context));
         // Language and country joined by a dash, for example en-US.
         ex.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
         ex.put("connexion", this.statsSource.getConnectionType());
         JSONArray sdks = new JSONArray();
         sdks.put(300);
         ex.put("mediationsdks", sdks);
         (new StringBuilder("jsonMessage=")).append(ex.toString());
         DebugLog.e();
         return "jsonMessage=" + ex.toString();
      } catch (JSONException ex) {
         return null;
      }
   }

}
