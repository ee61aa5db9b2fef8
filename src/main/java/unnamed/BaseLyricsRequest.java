/*
 * Abstract base that passes its parser components and config straight to WeakListenerRegistry's
 * constructor.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class BaseLyricsRequest extends WeakListenerRegistry {
  protected BaseLyricsRequest(@NonNull ParserComponents parserComponents, MediaInfo2 config) {
    super(parserComponents, config);
  }
}
