/*
 * Converts a stored Lyrics entity into ParsedLyrics, preferring synced lines from its sync JSON
 * and falling back to one untimed line holding the plain text. Sync type 0 marks synced lines and
 * 1 the fallback, matching the JSON parser.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LyricsDataMapper
    extends CursorTransformer<Lyrics, ParsedLyrics, EntityCursor<Lyrics>> {
  public static final String TAG = LyricsDataMapper.class.getName();
  private final LyricsJsonParser parser;

  public LyricsDataMapper(LyricsJsonParser jsonParser) {
    this.parser = jsonParser;
  }

  private static List<LyricLine> extractLines(@NonNull Lyrics data) {
    List<LyricLine> res = new ArrayList();
    int syncJsonType = NumberUtils.orDefault(data.syncJsonType, 0);
    String syncJson = data.syncJson;
    if (!TextUtils.isEmpty(syncJson)) {
      // Only sync type 0 is parsed; any other type, or malformed JSON, leaves the list empty so
      // convert takes the text fallback.
      switch (syncJsonType) {
        case 0:
          try {
            res = LyricsJsonParser.parseSyncLines(new JSONArray(syncJson));
          } catch (JSONException exception) {
            DebugLog.warn();
          }
          break;
        default:
          break;
      }
    }
    return res;
  }

  @Override
  public final ParsedLyrics convert(@NonNull Lyrics data) {
    String _id = data.id;
    if (_id == null) {
      throw new IllegalArgumentException("Cannot build an lyrics without an id");
    }
    int syncType = 0;
    List lines = extractLines(data);
    // For example empty sync JSON with text abc gives one line (abc, -1) and sync type 1; empty
    // text as well gives no lines at all.
    if (CollectionUtils.isEmpty(lines)) {
      syncType = 1;
      if (!TextUtils.isEmpty(data.text)) {
        lines.add(new LyricLine(data.text, -1));
      }
    }
    String copyright = data.copyrights;
    String copyrights = copyright == null ? "" : copyright;
    String _writers = data.writers;
    String writers = _writers == null ? "" : _writers;
    return new ParsedLyrics(_id, lines, syncType, copyrights, writers);
  }
}
