/*
 * Wraps an inflated layout in a FrameLayout that resizes it from a stream of padding values. While
 * the view is attached, each value sets the content's minimum height to the parent's measured
 * height minus the padding. In the createWithPadding variant, the value is also used as this
 * frame's top padding. The subscription opens in onAttachedToWindow and is disposed in
 * onDetachedFromWindow.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class InflatedLayout extends FrameLayout {
    private final View content;
    private final Observable<Integer> paddingSource;
    private final boolean applyTopPadding;
    private Disposable subscription;

    private InflatedLayout(LayoutInflater layoutInflater, @LayoutRes int layoutResource, Observable<Integer> paddingSource, boolean applyTopPadding) {
        super(layoutInflater.getContext());
        this.paddingSource = paddingSource;
        this.applyTopPadding = applyTopPadding;
        // The layout is inflated without attaching it to this frame, so that the addView call adds
        // it exactly once.
        this.content = layoutInflater.inflate(layoutResource, this, false);
        addView(this.content);
        // Fills the parent's width and wraps its own height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static InflatedLayout create(LayoutInflater layoutInflater, Observable<Integer> paddingSource,
                                        @LayoutRes int layoutResource) {
        return new InflatedLayout(layoutInflater, layoutResource, paddingSource, false);
    }

    public static InflatedLayout createWithPadding(LayoutInflater layoutInflater,
                                                   Observable<Integer> paddingSource, @LayoutRes int layoutResource) {
        return new InflatedLayout(layoutInflater, layoutResource, paddingSource, true);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: a parent measured 1200 pixels high and a padding of 200 give the content a
        // minimum height of 1000. With top padding on, the frame is then 200 plus 1000, which
        // fills the parent. Values that arrive while there is no parent are skipped.
        this.subscription = this.paddingSource.doOnNext(new io.reactivex.functions.Consumer() {
            @Override
            public final void accept(Object value) {
                Integer padding = (Integer) value;
                View parent = (View) getParent();
                if (parent != null) {
                    int parentHeight = parent.getMeasuredHeight();
                    content.setMinimumHeight(parentHeight - padding);
                    if (applyTopPadding) {
                        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
                    }
                }
            }
        }).subscribe();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // The subscription is created in onAttachedToWindow, so detach expects attach to have run;
        // disposing it stops updates for a view that is off screen.
        this.subscription.dispose();
        super.onDetachedFromWindow();
    }
}
