/*
 * Inflates content item views for subclass factories and sets each view's width from the mode
 * fixed at construction, while the fragment, presenter and tracker are handed up to
 * FragmentDependencies.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A factory used to create item views.
 */
public abstract class ItemViewFactory extends FragmentDependencies<ContentItem> {
    /**
     * The mode applied to content.
     */
    private final int widthMode;


    /**
     * Instantiates a new Item view factory.
     */
    public ItemViewFactory(@NonNull final Fragment fragment, @NonNull final ItemActions presenter, @NonNull final ItemsProvider tracker, final int widthMode) {
        super(fragment, presenter, tracker);

        this.widthMode = widthMode;
    }

    /**
     * Inflates a content item view.
     */
    protected final View inflateItem(final LayoutInflater inflater, final ViewGroup parent, @LayoutRes final int layoutId) {
        // With a parent and attachToRoot false, the view gets the parent's layout params but isn't
        // added to it, so getLayoutParams() below has a width to overwrite.
        final View view = inflater.inflate(layoutId, parent, false);
        switch (widthMode) {
            // Mode 1 takes a fixed width from a dimension resource; any other mode, including 0,
            // fills the parent.
            case 1:
                view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(2131427409);
                break;
            default:
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
        return view;
    }

}
