/*
 * Requests the genre list with a JSON body built from the two flags. The flags are kept so that
 * getKey can tell the four combinations apart.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenresRequest extends SpongeRequest {
   private final boolean allGenres;
   private final boolean localGenres;

   public GenresRequest(MediaInfo2 mediaInfo2, boolean allGenres, boolean localGenres) {
      super(mediaInfo2);
      this.allGenres = allGenres;
      this.localGenres = localGenres;

      try {
         JSONObject body = new JSONObject();
         // On a fresh object, accumulate behaves like put because each key is added only once.
         body.accumulate("GET_CHILDREN", Boolean.valueOf(false));
         body.accumulate("GET_GENRE_ALL", Boolean.valueOf(allGenres));
         body.accumulate("GET_LOCAL_GENRE", Boolean.valueOf(localGenres));
         body.accumulate("COUNTRY", "ww");
         this.requestBody = body.toString();
      } catch (JSONException e) {
         String tag = this.getClass().getSimpleName();
         Log.w(tag, "CategoriesGetDataRequest: ", e);
      }

   }

   @Override
   public final String getMethodName() {
      return "deezer_getGenres";
   }

   @Override
   @NonNull
   public final String getKey() {
      // The flags are appended as a query; for example, allGenres true and localGenres false give
      // the GENRES pattern followed by "?genreAll=true&localGenre=false".
      return String.format(RestPath.GENRES.pattern + "?genreAll=%s&localGenre=%s", new Object[]{Boolean.valueOf(this.allGenres), Boolean.valueOf(this.localGenres)});
   }
}
