/*
 * Immutable lyric line: text plus a millisecond timestamp, where -1 marks an untimed line;
 * equality and hashing use both.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class LyricLine {
  @NonNull public final CharSequence text;
  public final int timeMs;

  public LyricLine(@NonNull CharSequence text, int timeMs) {
    this.text = text;
    this.timeMs = timeMs;
  }

  public final boolean isUntimed() {
    return timeMs == -1;
  }

  @Override
  public final boolean equals(Object other) {
    return this == other
        || other != null
            && getClass() == other.getClass()
            && timeMs == ((LyricLine) other).timeMs
            && text.equals(((LyricLine) other).text);
  }

  @Override
  public final int hashCode() {
    // Combines as text hash times 31 plus time, so hash 10 and 1500 ms gives 1810.
    int result = text.hashCode();
    return result * 31 + timeMs;
  }
}
