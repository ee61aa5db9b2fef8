/*
 * Builds a semicolon-separated key=value string of device, network, user and ad-targeting data for
 * stats requests. Fields such as idValue, idParamName, channelId, cohort, featureFm and adCount
 * are set before build(). build() then appends the fixed keys, followed by each optional key whose
 * field is set. StatsJsonBuilder also uses getConnectionType on its own for the JSON suffix.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public final class StatsQueryBuilder {

   @NonNull
   private ConnectivityManager connectivityManager;
   @NonNull
   private TelephonyManager telephonyManager;
   @Nullable
   public String idValue;
   @Nullable
   public String idParamName;
   @Nullable
   String cohort;
   @Nullable
   public String channelId;
   /**
    * -1 means no ad count; build() appends ad_count only for 0 or more.
    */
   int adCount = -1;
   boolean featureFm;

   public StatsQueryBuilder(@NonNull Context context) {
      this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
   }

   /**
    * Appends ;key=value for each entry in the map's iteration order, so {pos: top} gives ;pos=top;
    * a null value is written as the text null.
    */
   private static void appendMap(@NonNull StringBuilder builder, @NonNull Map<String, String> parameters) {
      Iterator keys = parameters.keySet().iterator();

      while(keys.hasNext()) {
         String key = (String)keys.next();
         builder.append(";" + key + "=" + parameters.get(key));
      }

   }

   public final String getConnectionType() {
      NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
      // ConnectivityManager type 1 or 6 maps to wifi, types 0 and 2 to 5 map to 3g, and any other
      // type, or no active network, maps to other.
      return info != null?(info.getType() != 1 && info.getType() != 6?(info.getType() != 0 && info.getType() != 2 && info.getType() != 3 && info.getType() != 4 && info.getType() != 5?"other":"3g"):"wifi"):"other";
   }

   @NonNull
   public final String build() {
      // The output always starts with ;version=, so every pair, including the first, is preceded
      // by a semicolon.
      StringBuilder builder = new StringBuilder();
      builder.append(";version=").append(AppStartup.getAppInfo());
      builder.append(";os=android");
      builder.append(";device=");
      if(SystemInfo.isTablet()) {
         builder.append("tablet");
      } else {
         builder.append("phone");
      }

      builder.append(";telco=");
      builder.append(this.telephonyManager.getNetworkOperator());
      builder.append(";connection=");
      builder.append(this.getConnectionType());

      builder.append(";manufacturer=");
      builder.append(Build.MANUFACTURER);

      AppLanguage user = CurrentLanguageHolder.getCurrentUser();
      if(user != null) {
         builder.append(";lang=");
         builder.append(user.language);
      }

      String age = SessionManager2.getUserInfo().age;
            // An age of "0" is reported as unknown; any other value is written as given.
            if ("0".equals(age))
            {
                builder.append(";user_age=unknown");
            }
            else
            {
                builder.append(";user_age=").append(age);
            }
            String s = SessionManager2.getUserInfo().gender;
            if (s != null)
            {
                // Gender is lowercased, so "M" becomes m; a null gender becomes unknown.
                builder.append(";user_sexe=").append(s.toLowerCase());
            } else
            {
                builder.append(";user_sexe=unknown");
            }

      String id = SessionManager2.getCurrentUserId();
            if (!TextUtils.isEmpty(id))
            {
               builder.append(";user_id=").append(id);
            }

      // Both id parts must be set; AudioStatsBuilder sets them only for album or playlist display
      // items.
      if(this.idValue != null && this.idParamName != null) {
         builder.append(";" + this.idParamName + "=" + this.idValue);
      }

      if(this.cohort != null) {
         builder.append(";" + "cohort" + "=" + this.cohort);
      }

      String adsGroup = AppSettings.getAdsGroup();
            if (adsGroup != null && !adsGroup.isEmpty())
            {
                builder.append(";" + "ads_group" + "=" + adsGroup);
            }

      appendMap(builder, AdManager.getInstance().targetingParams);

      if(this.channelId != null) {
         builder.append(";" + "channel_id" + "=" + this.channelId);
      }

      if(this.featureFm) {
         // Written as featurefm=1; false adds nothing.
         builder.append(";" + "featurefm" + "=" + 1);
      }

      if(this.adCount >= 0) {
         builder.append(";" + "ad_count" + "=" + this.adCount);
      }

      return builder.toString();
   }
}
