package unnamed;

import android.support.annotation.NonNull;

/**
 * How a mix is made: the size of a mixed batch (the main session's pace) and where the local
 * tracks go.
 */
public final class MixConfig {

    public final int batchSize;
    @NonNull
    public final DefaultMixRule rule;

    public MixConfig(int batchSize, @NonNull DefaultMixRule rule) {
        this.batchSize = batchSize;
        this.rule = rule;
    }
}
