/*
 * Abstract result exposing availability and an optional label; its static methods hand out
 * JsonEntity's shared creator and fresh JsonEntity builders.
 */
package unnamed;

import android.support.annotation.Nullable;

public abstract class Outcome {

    public abstract boolean isAvailable();
    @Nullable
    public abstract String getLabel();

    public static CachedDao.Mapper<Outcome, Void> getFactory() {
        return JsonEntity.creator;
    }

    public static JsonEntity.JsonEntityBuilder newBuilder() {
        return new JsonEntity.JsonEntityBuilder();
    }
}
