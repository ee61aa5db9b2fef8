package unnamed;

/**
 * Wraps one adapter reference so it can be passed around as a single final field.
 */
public final class AdapterHolder {
  @android.support.annotation.NonNull
  public final LyricsViewHolderRoot adapter;

  public AdapterHolder(@android.support.annotation.NonNull LyricsViewHolderRoot lyricsViewHolderRoot) {
    adapter = lyricsViewHolderRoot;
  }
}
