package unnamed;

import android.support.annotation.NonNull;

/**
 * The offline state of a list as the download callbacks report it, with the downloaded share of
 * its items (0 to 1).
 */
public final class EpisodeCountPair implements CountPair {
    @NonNull
    private final ListEntity item;
    @NonNull
    private final Status status;
    private final float progress;

    public EpisodeCountPair(@NonNull ListEntity item, @NonNull Status status, float progress) {
        this.item = item;
        this.status = status;
        this.progress = progress;
    }

    @Override
    @NonNull
    public final String getId() {
        return item.getId();
    }

    @Override
    @NonNull
    public final String getCategory() {
        return item.getType();
    }

    @Override
    @NonNull
    public final Status getStatus() {
        return status;
    }

    public final float getProgress() {
        return progress;
    }
}
