/*
 * Parses lyrics JSON into ParsedLyrics, using the sync array for timed lines when present and
 * otherwise one untimed line from the plain text field.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LyricsJsonParser implements JsonObjectParser {
  @NonNull
  public static List<LyricLine> parseSyncLines(@NonNull JSONArray jsonSyncLines)
      throws JSONException {
    List<LyricLine> res = new ArrayList();
    JSONArray json = jsonSyncLines;
    for (int i = 0; i < json.length(); i++) {
      // A non-object element throws JSONException and aborts the whole list.
      JSONObject line = json.getJSONObject(i);
      String text = line.optString("line");
      int timeMs = line.optInt("milliseconds", -1);
      // A missing time defaults to -1 and gives an empty untimed line; time 2500 gives (text,
      // 2500) and time -5 gives (text, -1).
      if (timeMs == -1) {
        res.add(new LyricLine("", -1));
      } else if (timeMs < 0) {
        // If the line is untimed
        res.add(new LyricLine(text, -1));
      } else {
        res.add(new LyricLine(text, timeMs));
      }
    }
    return res;
  }

  @Override
  @NonNull
  public final Object parse2(@NonNull JSONObject jsonData) throws JSONException {
    String lyricsId = jsonData.getString("LYRICS_ID");
    String copyrights = jsonData.getString("LYRICS_COPYRIGHTS");
    String writers = jsonData.getString("LYRICS_WRITERS");
    JSONArray jsonArray = jsonData.optJSONArray("LYRICS_SYNC_JSON");
    List res;
    int syncType;
    // An absent or empty sync array makes LYRICS_TEXT required and sets sync type 1; otherwise the
    // parsed lines get sync type 0.
    if (jsonArray == null || jsonArray.length() == 0) {
      res = new ArrayList();
      syncType = 1;
      res.add(new LyricLine(jsonData.getString("LYRICS_TEXT"), -1));
    } else {
      List lines = parseSyncLines(jsonArray);
      syncType = 0;
      res = lines;
    }
    String copyrightsText = copyrights;
    return new ParsedLyrics(lyricsId, res, syncType, copyrightsText, writers);
  }
}
