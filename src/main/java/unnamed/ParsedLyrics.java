package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

/**
 * equals and hashCode use only id and syncType. Two instances with different lines therefore
 * compare equal.
 */
public final class ParsedLyrics {
  @NonNull private final String id;
  public final List<LyricLine> lines;
  public final int syncType;
  public final String copyright;
  public final String writers;

  public ParsedLyrics(
      @NonNull String id,
      @NonNull List<LyricLine> lines,
      int syncType,
      @NonNull String copyright,
      @NonNull String writers) {
    this.id = id;
    this.lines = lines;
    this.syncType = syncType;
    this.copyright = copyright;
    this.writers = writers;
  }

  /**
   * Returns null when no timed line exists from lineNumber to the end, including when lineNumber
   * is at or past the list size; with lines [untimed, timed], getLine(0) returns the line at index
   * 1.
   */
  @Nullable
  public final LyricLine getLine(int lineNumber) {
    int realLineNumber;
    realLineNumber = findNextTimedLineIndex(lineNumber);
    if (realLineNumber == -1) {
      return null;
    }
    return lines.get(realLineNumber);
  }

  /**
   * True only for 0 ≤ index < lines.size(); with 3 lines, 2 is valid and 3 is not.
   */
  public final boolean isValidIndex(int index) {
    boolean valid = index >= 0;
    return valid && index < lines.size();
  }

  public final int findNextTimedLineIndex(int index) {
    for (int i = index; i < lines.size(); i++) {
      LyricLine line = lines.get(i);
      if (!line.isUntimed()) {
        return i;
      }
    }

    // Reached when every line from index on is untimed, or when index ≥ lines.size() so the loop
    // never runs.
    return -1;
  }

  @Override
  public final boolean equals(Object other) {
    return other != null
        && other instanceof ParsedLyrics
        && TextUtils.equals(id, ((ParsedLyrics) other).id)
        && syncType == ((ParsedLyrics) other).syncType;
  }

  @Override
  public final int hashCode() {
    // Mixes the same two fields equals compares, so equal objects get equal hashes: (id.hashCode()
    // + 527) * 31 + syncType.
    int result = id.hashCode();
    result = result + 527;
    return result * 31 + syncType;
  }
}
