/*
 * Binds the onboarding stack layout to an OnboardingStackState and forwards button clicks to a
 * StackPresenter. setState attaches a listener to the new state so that any change of it rebinds
 * the whole layout through bind(). The click handlers read the presenter and state fields when
 * clicked, not when they were set up, so setPresenter and setState can be called in any order and
 * at any time after construction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.feature.onboarding.animations.OnboardingStackView;

/**
 * Binding of the artist stack of the new onboarding (view_onboarding_stack). It shows the
 * {@link OnboardingStackState} it is given and sends the buttons' clicks to the presenter: like
 * and pass for the card at the state's index, and the action button.
 */
public final class ViewOnboardingStackBinding extends o {

    /** The content part: the stack and its controls. */
    public static final class LayoutContent {
        @NonNull public final LayoutStack layoutStack;
        @NonNull public final TextView message;
        @NonNull public final TextView actionButton;
        @NonNull public final View likeButton;
        @NonNull public final View passButton;
        @NonNull public final View loading;

        LayoutContent(@NonNull View root) {
            // The stack's views are looked up inside the layout_stack subtree, not in the content
            // root.
            this.layoutStack = new LayoutStack(root.findViewById(R.id.layout_stack));
            this.message = (TextView) root.findViewById(R.id.message);
            this.actionButton = (TextView) root.findViewById(R.id.action_button);
            this.likeButton = root.findViewById(R.id.like_button);
            this.passButton = root.findViewById(R.id.pass_button);
            this.loading = root.findViewById(R.id.progress_spinner);
        }
    }

    /** The stack and the like and pass labels over it. */
    public static final class LayoutStack {
        @NonNull public final OnboardingStackView stackView;
        @NonNull public final ImageView likeLabel;
        @NonNull public final ImageView passLabel;

        LayoutStack(@NonNull View root) {
            this.stackView = (OnboardingStackView) root.findViewById(R.id.stack_view);
            this.likeLabel = (ImageView) root.findViewById(R.id.like_label);
            // The pass label is found under the dislike_label id.
            this.passLabel = (ImageView) root.findViewById(R.id.dislike_label);
        }
    }

    @NonNull public final LayoutContent layoutContent;

    @Nullable
    private OnboardingContract.StackPresenter presenter;
    @Nullable
    private OnboardingStackState state;

    public ViewOnboardingStackBinding(@NonNull View root) {
        super(root);
        this.layoutContent = new LayoutContent(root.findViewById(R.id.layout_content));
        // A like or pass click is dropped unless both a presenter and a state are set, and it
        // reports the index the state holds at click time.
        layoutContent.likeButton.setOnClickListener(view -> {
            if (presenter != null && state != null) {
                presenter.onItemLiked(state.index);
            }
        });
        layoutContent.passButton.setOnClickListener(view -> {
            if (presenter != null && state != null) {
                presenter.onItemPassed(state.index);
            }
        });
        // The action click needs only a presenter, not a state.
        layoutContent.actionButton.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.onActionClicked();
            }
        });
    }

    public void setPresenter(@Nullable OnboardingContract.StackPresenter presenter) {
        this.presenter = presenter;
    }

    public void setState(@Nullable OnboardingStackState state) {
        // Detaching the old state stops its later changes from rebinding these views after it is
        // replaced.
        if (this.state != null) {
            this.state.setListener(null);
        }
        this.state = state;
        if (state != null) {
            // The property id is ignored: any change redraws every view.
            state.setListener(propertyId -> bind());
        }
        // The views are drawn once right away, without waiting for the state's first change. With
        // a null state bind() returns at once, so the views keep what they last showed.
        bind();
    }

    /** Shows the whole state. */
    private void bind() {
        if (state == null) {
            return;
        }
        final LayoutContent content = layoutContent;
        content.layoutStack.likeLabel.setImageDrawable(state.likeDrawable);
        content.layoutStack.passLabel.setImageDrawable(state.dislikeDrawable);
        content.message.setText(state.message);
        content.actionButton.setText(state.actionLabel);
        // One visibility is shared by the action, like and pass buttons. Whether like and pass are
        // enabled or selected is set apart from that, so they may be visible but disabled.
        final int actions = state.isActionsVisible() ? View.VISIBLE : View.GONE;
        content.actionButton.setVisibility(actions);
        content.likeButton.setVisibility(actions);
        content.passButton.setVisibility(actions);
        content.likeButton.setEnabled(state.isButtonsEnabled());
        content.passButton.setEnabled(state.isButtonsEnabled());
        content.likeButton.setSelected(state.isLikeSelected());
        content.passButton.setSelected(state.isPassSelected());
        content.loading.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE);
        // Swiping the stack is switched through the view's enabled flag, apart from the buttons.
        content.layoutStack.stackView.setEnabled(state.isSwipeEnabled());
    }
}
