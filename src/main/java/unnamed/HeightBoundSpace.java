/*
 * Empty spacer whose minimum height follows an Observable of Integers. On attach it subscribes and
 * applies each emitted value with setMinimumHeight, and on detach it disposes that subscription.
 * The binding lasts only while the view is in a window, and each attach starts a fresh
 * subscription.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import android.content.Context;
import android.support.v4.widget.Space;

public final class HeightBoundSpace extends Space {
    private final Observable<Integer> heightSource;
    private Disposable subscription;

    public HeightBoundSpace(Context context, Observable<Integer> heightSource) {
        super(context);
        this.heightSource = heightSource;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Raw Consumer, so each value arrives as Object and is cast back to Integer.
        this.subscription = heightSource.doOnNext(new Consumer() {
            @Override
            public final void accept(Object height) {
                setMinimumHeight(((Integer) height).intValue());
            }
        }).subscribe();
    }

    @Override
    protected final void onDetachedFromWindow() {
        this.subscription.dispose();
        super.onDetachedFromWindow();
    }
}
