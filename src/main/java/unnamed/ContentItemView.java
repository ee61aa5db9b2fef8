/*
 * Base for views that inflate their own layout from a subclass-supplied resource in the
 * constructor and receive their content through setContent. getLayoutId runs before subclass
 * fields are initialized, so it must not depend on them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

/**
 * A View with its content configurable through {@link #setContent(Object)}.
 */
public abstract class ContentItemView<T> extends MarginViewGroup {

    public ContentItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    protected void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }
    public abstract int getLayoutId();

    public abstract ContentItemView getObject();

    public abstract void setContent(@NonNull T content);

    public abstract String getType();
}
