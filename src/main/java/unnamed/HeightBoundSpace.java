package unnamed;

import android.content.Context;
import android.support.v4.widget.Space;

/**
 * Space whose minimum height follows heightSource, but only while the view is attached to a
 * window.
 */
public final class HeightBoundSpace extends Space {
    private final fms<Integer> heightSource;
    private fni subscription;

    public HeightBoundSpace(Context context, fms<Integer> heightSource) {
        super(context);
        this.heightSource = heightSource;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on attach rather than in the constructor, so detached views receive no
        // height updates.
        this.subscription = heightSource.b(new fnt() {
            @Override
            public final void a(Object obj) {
                setMinimumHeight(((Integer) obj).intValue());
            }
        }).j();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Releases the handle stored in onAttachedToWindow before detaching.
        this.subscription.a();
        super.onDetachedFromWindow();
    }
}
