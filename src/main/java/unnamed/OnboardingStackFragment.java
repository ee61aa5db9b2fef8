/*
 * Shows the stack onboarding page, a swipeable card stack where each card is liked or passed, and
 * acts as the stack view for an injected presenter. onCreate builds the Dagger component, then
 * sets up the bound OnboardingStackState, the like and pass label drawables and the card adapter.
 * onCreateView binds the presenter and state to the layout and wires the stack view, whose swipes
 * come back through notifySwipe. The presenter drives the screen through the view callbacks,
 * switching between the content, loading and error containers and running like or dislike
 * animations, which onStop cancels.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.feature.onboarding.OnboardingActivity;
import com.garlemex.feature.onboarding.animations.OnboardingStackView;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for the stack onboarding pages.
 */
public final class OnboardingStackFragment extends BaseOnboardingFragment implements OnboardingStackView.Callback,
    OnboardingContract.StackView, OnboardingStackAdapter.Listener {

    @Inject
    public OnboardingContract.StackPresenter presenter;

    /**
     * State bound to the layout. Each direct field write below is followed by a notify call so the
     * binding refreshes.
     */
    private OnboardingStackState stackState;

    private OnboardingStackAdapter adapter;

    private View contentView;

    private View loadingView;

    private View errorView;

    private OnboardingStackView stackView;

    /**
     * Created once in onCreate and handed to the adapter.
     */
    private BitmapTransformation bitmapTransformation;

    /**
     * Swipe animator last built by animateLike, kept so that the next animation or onStop can
     * cancel it. dislikeAnimator plays the same role for animateDislike.
     */
    @Nullable
    private Animator likeAnimator;

    @Nullable
    private Animator dislikeAnimator;

    /**
     * Wraps errorView. showError passes it the error code and message, and its callback sends
     * retry to the presenter.
     */
    private ErrorViewHelper swipeHelper;

    /**
     * The like and pass label drawables are created in onCreate, bound through stackState, and
     * have their animations cancelled in onStop.
     */
    private LabelDrawable likeDrawable;

    private LabelDrawable dislikeDrawable;

    @Override
    public int getPageType() {
        // Page type reported to the base onboarding fragment for this page.
        return 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerStackFragmentComponent.Builder builder = DaggerStackFragmentComponent.builder();
        builder.onboardingComponent = NullChecks.requireNonNull(((OnboardingActivity) getActivity()).getOnboardingComponent());
        builder.presenterModule = NullChecks.requireNonNull(new PresenterModule(restoreState(savedInstanceState)));
        builder.stackModule = NullChecks.requireNonNull(new StackModule(this));
        builder.build().inject(this);

        bitmapTransformation = TransformationFactory.createDivider(getActivity());

        // The state starts with actions hidden and loading off until the presenter changes them.
        stackState = new OnboardingStackState();
        stackState.setActionsVisible(false);
        stackState.setLoading(false);

        //Like drawable
        likeDrawable = new LabelDrawable(getActivity(),
            R.drawable.bg_like_label, R.color.onboarding_like, R.drawable.ic_like_anim);
        stackState.likeDrawable = likeDrawable;
        // notifies the data binding of the changed property
        stackState.a(27);

        //Dislike drawable
        dislikeDrawable = new LabelDrawable(getActivity(),
            R.drawable.bg_pass_label, R.color.onboarding_pass, R.drawable.ic_pass_anim);
        stackState.dislikeDrawable = dislikeDrawable;
        stackState.a(17);

        // The adapter is built in onCreate, before any view exists, so it outlives view recreation
        // and is attached to each new stack view in onCreateView.
        adapter = new OnboardingStackAdapter(bitmapTransformation, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        ViewOnboardingStackBinding dataBinding =
            (ViewOnboardingStackBinding) e.a(inflater, R.layout.view_onboarding_stack, container);
        dataBinding.setPresenter(presenter);
        dataBinding.setState(stackState);

        View view = ((o) dataBinding).d;
        //Get views
        contentView = view.findViewById(R.id.container_content);
        // showContent, showLoading and showError toggle these three containers so that exactly one
        // of them is visible.
        errorView = view.findViewById(R.id.layout_error);
        loadingView = view.findViewById(R.id.container_loader);
        stackView = dataBinding.layoutContent.layoutStack.stackView;

        stackView.setAdapter(adapter);
        // The stack view reports back to this fragment as its Callback.
        stackView.setCallback(this);
        swipeHelper = new ErrorViewHelper(errorView, () -> presenter.retry());

        return view;
    }

    //region FRAGMENT LIFECYCLE
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter saves before the superclass, into the bundle that restoreState reads in
        // onCreate.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        // cancelAnimator also removes listeners, so the callbacks that enable or disable the
        // buttons cannot run after the stop.
        likeDrawable.cancelAnimation();
        dislikeDrawable.cancelAnimation();
        cancelAnimator(likeAnimator);
        cancelAnimator(dislikeAnimator);
    }
    //endregion

    private static void cancelAnimator(@Nullable Animator animator) {
        // Descends into AnimatorSet children first. It then strips listeners before cancelling,
        // because cancel also fires onAnimationEnd, and that would run the button-disabling
        // listener.
        if (animator == null) {
            return;
        }
        if (animator instanceof AnimatorSet) {
            final AnimatorSet set = (AnimatorSet) animator;
            for (Animator child : set.getChildAnimations()) {
                cancelAnimator(child);
            }
        }
        animator.removeAllListeners();
        animator.cancel();
    }

    /**
     * Unlike cancelAnimator, this does not descend into child animators. It clears listeners first
     * so that cancelling the previous swipe does not disable the buttons of the new animation.
     */
    private void cancelAnimations() {
        if (likeAnimator != null) {
            likeAnimator.removeAllListeners();
            likeAnimator.cancel();
        }
        if (dislikeAnimator != null) {
            dislikeAnimator.removeAllListeners();
            dislikeAnimator.cancel();
        }
    }

    //region PRESENTER CALLBACK
    @Override
    public void setCurrentIndex(int index) {
        // Updates the bound index, moves the stack view to it and refreshes that card, keeping
        // state, view and adapter in step.
        stackState.index = index;
        stackState.a(2);
        stackView.setIndex(index);
        adapter.refreshItem(index);
    }

    @Override
    public void setItems(@NonNull List<OnboardingStackItem> items) {
        // With no observer set, the new list takes effect silently. Otherwise the observer is told
        // the whole data set changed.
        adapter.items = items;
        BaseStackAdapter stackAdapter = adapter;
        if (stackAdapter.observer != null) {
            stackAdapter.observer.onDataSetChanged();
        }
    }

    @Override
    public void setActionLabel(int index) {
        final CharSequence actionLabel;
        // The count picks the wording: 0 gives the finish label and 1 the pick-one label. Any
        // other value, for example 3 or a negative number, gives the pick-more label formatted
        // with that value.
        switch (index) {
            case 0:
                actionLabel = FormattedText.of("action.finish.uppercase");
                break;
            case 1:
                actionLabel = FormattedText.of("action.pickone.uppercase");
                break;
            default:
                actionLabel = FormattedText.of("action.pickmore.uppercase", index);
                break;
        }
        stackState.actionLabel = actionLabel;
        stackState.a(11);
    }

    @Override
    public void setMessage(String message) {
        stackState.message = message;
        stackState.a(3);
    }

    @Override
    public void setActionsVisible(boolean actionsVisible) {
        stackState.setActionsVisible(actionsVisible);
    }

    @Override
    public void setLoading(boolean isLoading) {
        stackState.setLoading(isLoading);
    }

    @Override
    public void animateLike(boolean full) {
        // Locks swipe and buttons and marks like as selected, then plays the label animation and
        // the swipe together. The buttons come back on when the label animation starts and go off
        // again when the swipe ends. full chooses a right swipe, otherwise a bounce.
        cancelAnimations();
        stackState.setSwipeEnabled(false);
        stackState.setLikeSelected(true);
        stackState.setButtonsEnabled(false);
        stackState.setPassSelected(false);

        final AnimatorSet animatorSet = new AnimatorSet();
        likeAnimator = stackView.createSwipeAnimator(
            full ? OnboardingStackView.Swipe.RIGHT : OnboardingStackView.Swipe.BOUNCE);
        final Animator drawableAnim = likeDrawable.createAnimator();
        drawableAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                stackState.setButtonsEnabled(true);
            }
        });
        likeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stackState.setButtonsEnabled(false);
            }
        });
        animatorSet.playTogether(drawableAnim, likeAnimator);
        animatorSet.start();
    }

    @Override
    public void animateDislike(boolean full) {
        // Mirrors animateLike with pass selected, the dislike drawable, and a left swipe for a
        // full dislike.
        cancelAnimations();
        stackState.setSwipeEnabled(false);
        stackState.setLikeSelected(false);
        stackState.setButtonsEnabled(false);
        stackState.setPassSelected(true);

        final AnimatorSet animatorSet = new AnimatorSet();
        dislikeAnimator = stackView.createSwipeAnimator(
            full ? OnboardingStackView.Swipe.LEFT : OnboardingStackView.Swipe.BOUNCE);
        final Animator drawableAnim = dislikeDrawable.createAnimator();
        drawableAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                stackState.setButtonsEnabled(true);
            }
        });
        dislikeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stackState.setButtonsEnabled(false);
            }
        });
        animatorSet.playTogether(drawableAnim, dislikeAnimator);
        animatorSet.start();
    }

    @Override
    public void disableButtons() {
        // Only clears both selections and leaves the buttons' enabled flag unchanged.
        stackState.setLikeSelected(false);
        stackState.setPassSelected(false);
    }

    @Override
    public void enableSwipe() {
        // Re-enables swipe and buttons together, undoing the locks set at the start of the like
        // and dislike animations.
        stackState.setSwipeEnabled(true);
        stackState.setButtonsEnabled(true);
    }

    @Override
    public void enableTouch() {
        // Sets the stack view as touch listener of the card returned by peek. With no cards,
        // nothing happens.
        OnboardingStackView stack = stackView;
        if (!stack.cards.isEmpty()) {
            stack.cards.peek().view.setOnTouchListener(stack);
        }
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int error) {
        // The helper gets the code and its message before the error container is made visible.
        swipeHelper.show(error, getErrorMessage(error));
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
    //endregion

    /**
     * Get error message for each errors
     *
     * @param errorType The error
     * @return The error message
     */
    private String getErrorMessage(int errorType) {
        // Codes 2 and 3 share the same trimmed text. Any other code gives an empty string.
        final String message;
        switch (errorType) {
            case 2:
                message = StringUtils.trimToString(FormattedText.of("onboarding.title.gonewrong"));
                break;
            case 3:
                message = StringUtils.trimToString(FormattedText.of("onboarding.title.gonewrong"));
                break;
            default:
                message = "";
        }
        return message;
    }
    //region ATTACHED VIEWS LISTENERS

    @Override
    public void notifySwipe(boolean liked, int position) {
        // The position comes from the stack view and is passed to the presenter unchanged.
        if (liked) {
            presenter.onItemLiked(position);
        } else {
            presenter.onItemPassed(position);
        }

    }

    @Override
    public void notifyAllItemsChanged() {
        // Refreshes each index from 0 up to the size reported for adapter.items, one card at a
        // time rather than as a whole-set notification.
        for (int i = 0; i < CollectionUtils.size2(adapter.items); i++) {
            adapter.refreshItem(i);
        }
    }

    @Override
    public void onRetryClicked() {
        presenter.retry();
    }

    //endregion

    @Override
    public void setLikeLabel(String like) {
        LabelDrawable drawable = likeDrawable;
        // Rebuilds the layout and redraws only when the text actually changes. TextUtils.equals
        // treats two nulls as equal.
        if (!TextUtils.equals(like, drawable.text)) {
            drawable.text = like;
            drawable.updateLayout();
            drawable.invalidateSelf();
        }
    }
}
