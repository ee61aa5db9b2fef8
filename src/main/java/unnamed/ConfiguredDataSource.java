/*
 * Wraps another item source and forwards count, items, loading and release to it. Its config is
 * produced once, at construction, by passing the source's config through a transformer.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ConfiguredDataSource implements ItemDataSource {
  @NonNull
  private final ItemDataSource source;
  @NonNull
  private final Params config;

  public ConfiguredDataSource(@NonNull ItemDataSource itemSource, @NonNull ConfigTransformer configTransformer) {
    source = itemSource;
    // getConfig returns this stored value and never asks the source again.
    config = configTransformer.transform(itemSource.getConfig());
  }

  @Override
  public final int getCount() {
    return source.getCount();
  }

  @Override
  @NonNull
  public final Diffable getItem(int i) {
    return source.getItem(i);
  }

  @Override
  @NonNull
  public final Params getConfig() {
    return config;
  }

  @Override
  public final void load() {
    source.load();
  }

  @Override
  public final void release() {
    source.release();
  }
}
