package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns each OfflineTrack into a PlayableItem. The constant 7 is passed as the position, so every item
 * gets the same position.
 */
public final class TrackItemMapper implements Function {
  private final int priority = 7;
  @NonNull
  private final ResourceProvider resources;
  @NonNull
  private final TransformationProvider viewState;

  public TrackItemMapper(@NonNull ResourceProvider resourceProvider, @NonNull TransformationProvider transformationProvider) {
    resources = resourceProvider;
    viewState = transformationProvider;
  }

  @Override
  public final Object apply(Object track) {
    return new PlayableItem((OfflineTrack) track, priority, resources, viewState);
  }
}
