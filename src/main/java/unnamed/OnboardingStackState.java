package unnamed;

import android.support.annotation.Nullable;

/**
 * What the stack step's layout shows, bound to it by {@link ViewOnboardingStackBinding}: after a
 * field is written, a(id) tells the binding that the property of that id (2 index, 3 message,
 * 11 action label, 17 pass label, 27 like label; 0 for all) changed. The setters tell it
 * themselves.
 */
public final class OnboardingStackState {

    /** Told of a changed property. */
    public interface OnPropertyChangedListener {
        void onPropertyChanged(int propertyId);
    }

    @Nullable
    public LabelDrawable likeDrawable;
    @Nullable
    public LabelDrawable dislikeDrawable;
    public int index;
    @Nullable
    public CharSequence actionLabel;
    @Nullable
    public String message;

    private boolean actionsVisible;
    private boolean loading;
    private boolean swipeEnabled;
    private boolean buttonsEnabled;
    private boolean likeSelected;
    private boolean passSelected;

    @Nullable
    private OnPropertyChangedListener listener;

    public void setListener(@Nullable OnPropertyChangedListener listener) {
        this.listener = listener;
    }

    /** Tells the binding the property changed. */
    public void a(int propertyId) {
        if (listener != null) {
            listener.onPropertyChanged(propertyId);
        }
    }

    public boolean isActionsVisible() {
        return actionsVisible;
    }

    public void setActionsVisible(boolean actionsVisible) {
        this.actionsVisible = actionsVisible;
        a(0);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        a(0);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        a(0);
    }

    public boolean isButtonsEnabled() {
        return buttonsEnabled;
    }

    public void setButtonsEnabled(boolean buttonsEnabled) {
        this.buttonsEnabled = buttonsEnabled;
        a(0);
    }

    public boolean isLikeSelected() {
        return likeSelected;
    }

    public void setLikeSelected(boolean likeSelected) {
        this.likeSelected = likeSelected;
        a(0);
    }

    public boolean isPassSelected() {
        return passSelected;
    }

    public void setPassSelected(boolean passSelected) {
        this.passSelected = passSelected;
        a(0);
    }
}
