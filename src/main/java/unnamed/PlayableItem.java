/*
 * Row model for an offline track. At construction it records the track's download percent and
 * whether its status is DOWNLOADED, and it compares and keys rows by the track.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public final class PlayableItem extends ViewItem {
  @NonNull
  public final OfflineTrack track;
  @NonNull
  public final ResourceProvider resources;
  @NonNull
  public final TransformationProvider itemState;
  public final int position;
  @IntRange(from = 0L, to = 100L)
  public int progress;
  private boolean isOffline;

  public PlayableItem(@NonNull OfflineTrack track, int i, @NonNull ResourceProvider resources, @NonNull TransformationProvider itemState) {
    this.track = track;
    position = i;
    this.resources = resources;
    this.itemState = itemState;
    // Both values are snapshots taken from the track here; progress is public and can be changed
    // later.
    progress = this.track.getDownloadPercent();
    isOffline = this.track.getDownloadStatus() == DownloadStatus.DOWNLOADED;
    this.setState(26);
  }

  public final void accept(@NonNull Visitor visitor) {
    ((PlayableVisitor) visitor).visit(this);
  }

  public final boolean isSameItem(@NonNull Diffable diffable) {
    // Compares track references, not ids, so two items wrapping distinct track objects differ even
    // if those objects hold equal data.
    return track == ((PlayableItem) diffable).track;
  }

  public final int getLayoutRes() {
    return 2130968631;
  }

  @NonNull
  public final String getKey() {
    return this.track.getId();
  }
}
