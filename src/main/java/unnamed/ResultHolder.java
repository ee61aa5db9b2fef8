/*
 * Parcelable base that stores one nullable ValidationResult; a ValidatedField given one keeps its
 * result here instead of locally.
 */
package unnamed;

import android.support.annotation.Nullable;

public abstract class ResultHolder implements Validatable {

    @Nullable
    protected ValidationResult result;

    @Nullable
    public final ValidationResult getResult() {
        return this.result;
    }

    public final void setResult(@Nullable ValidationResult result) {
        this.result = result;
    }
}
