package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A menu action whose work is an Observable: it runs in the background, its outcome comes back on
 * the main thread to {@link #onSuccess} or {@link #onError}, and it is dropped when the lifecycle
 * Observable emits (the screen went away).
 */
public final class ObservableMenuAction implements MenuAction {

    @NonNull
    private final Observable<?> source;
    @NonNull
    private final Observable<?> lifecycle;
    /** Run once the work is done; may be null. */
    @Nullable
    public Runnable onSuccess;
    /** Run when the work failed; may be null. */
    @Nullable
    public Runnable onError;

    private ObservableMenuAction(@NonNull Observable<?> source, @NonNull Observable<?> lifecycle) {
        this.source = source;
        this.lifecycle = lifecycle;
    }

    @NonNull
    public static ObservableMenuAction create(@NonNull Observable<?> source, @NonNull Observable<?> lifecycle) {
        return new ObservableMenuAction(source, lifecycle);
    }

    @Override
    public final void execute() {
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycle)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        ErrorReporter.logException(error);
                        if (onError != null) {
                            onError.run();
                        }
                    }
                });
    }
}
