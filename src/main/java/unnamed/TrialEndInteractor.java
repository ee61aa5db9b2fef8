package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.disposables.Disposable;

/**
 * Loads the texts of the trial-end screen (getTextsByOrigin) and hands them to its view.
 */
public final class TrialEndInteractor {
    @NonNull
    public final ParserComponents requestComponents;
    @NonNull
    public final MediaInfo2 locale;
    @Nullable
    public TrialEndView view;
    @Nullable
    public Disposable subscription;

    public TrialEndInteractor(@NonNull ParserComponents requestComponents, @NonNull MediaInfo2 locale,
            @Nullable TrialEndView view) {
        this.requestComponents = requestComponents;
        this.locale = locale;
        this.view = view;
    }
}
