/*
 * Shows a welcome screen whose content area switches between three transition scenes: welcome
 * content, a loading view and an error view. onCreate injects the presenter, sets up the main
 * layout, slides its footer in and builds the three scenes. The presenter is told when the
 * activity starts and stops, and it picks the scene to show through the WelcomeView callbacks.
 * Login clicks from the main layout and from the first scene both reach presenter.onLoginClicked,
 * and close finishes the activity. The scenes must exist before onStart calls onViewStarted,
 * because the show methods use them.
 */
package com.garlemex.feature.flowwelcome;

import deezer.android.app.R;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityFlowWelcomeBinding;
import unnamed.BaseActivity;
import unnamed.BindingUtil;
import unnamed.ContextWithPermissions;
import unnamed.MainApplication;
import unnamed.FlowWelcomeContract;
import unnamed.FlowWelcomeInjector;
import unnamed.FlowWelcomeModule;
import unnamed.FlowWelcomeTransition;
import unnamed.FormattedText;
import unnamed.NullChecks;
import unnamed.SceneFlowLoadingBinding;
import unnamed.SceneFlowWelcomeBinding;
import unnamed.SceneFlowWelcomeErrorBinding;
import unnamed.WelcomeBitmapTransformation;
import unnamed.WelcomeContent;

public class FlowWelcomeActivity extends BaseActivity implements View.OnClickListener, FlowWelcomeContract.WelcomeView {

    //region Members
    @Inject
    public FlowWelcomeContract.Presenter presenter;

    @Inject
    public ContextWithPermissions welcomeDependency;

    /**
     * Created in onCreate, and all three share mainBinding.sceneRoot. Each TransitionManager.go
     * call therefore replaces whichever scene layout is currently shown.
     */
    private Scene firstScene;
    private Scene secondScene;
    private Scene errorScene;
    private ActivityFlowWelcomeBinding mainBinding;
    private SceneFlowWelcomeBinding firstBinding;
    private SceneFlowWelcomeErrorBinding errorBinding;
    private SceneFlowLoadingBinding secondBinding;
    //endregion

    //region FlowWelcomeContract.WelcomeView implementation

    @Override
    public final void showSecondScene() {
        TransitionManager.go(this.secondScene);
    }

    @Override
    public final void showFirstScene(@NonNull final WelcomeContent what) {
        // The content is bound before the transition, so the scene is already filled when it
        // animates in.
        this.firstBinding.setContent(what);

        // Only the first scene gets a custom transition; the loading and error scenes use
        // TransitionManager's default.
        final FlowWelcomeTransition transition = new FlowWelcomeTransition(this.firstBinding.sceneLayout);
        TransitionManager.go(this.firstScene, transition);
    }

    @Override
    public final void setItems(@Nullable List<Object> strings) {
        this.mainBinding.setItems(strings);
    }
    //endregion

    //region Methods
    //region Activity lifecycle
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FlowWelcomeInjector.Builder builder = FlowWelcomeInjector.builder();
        // getExtras returns null when the intent has no extras, and that null is passed on to the
        // module.
        builder.module = NullChecks.requireNonNull(new FlowWelcomeModule(this, this, getIntent().getExtras()));
        builder.appComponent = NullChecks.requireNonNull(MainApplication.from(this).applicationComponent);
        // Injection must finish before onStart or any click, since both use presenter.
        builder.build().inject(this);
        // Lock to portrait unless the resource flag allows rotation
        if (!getResources().getBoolean(2131689480)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.mainBinding = BindingUtil.setContentView(this, 2130968764);
        mainBinding.backgroundImage.setTransformations(new BitmapTransformation[]{new CenterCrop(this), new WelcomeBitmapTransformation(this)});
        mainBinding.backgroundImage.setPlaceHolder(2131558678);
        // This listener's onClick also handles the error scene's clicks (set further down),
        // dispatching on view id.
        mainBinding.setClickListener(this);
        // Must run after mainBinding is assigned, because it reads mainBinding.footer.
        startAnimations();

        final LayoutInflater inflater = LayoutInflater.from(this);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        this.firstBinding = BindingUtil.inflate(inflater, R.layout.scene_flow_welcome, decorView);
        this.firstBinding.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLoginClicked();
            }
        });
        this.secondBinding = BindingUtil.inflate(inflater, R.layout.scene_flow_loading, decorView);
        this.errorBinding = BindingUtil.inflate(inflater, 2130968765, decorView);
        this.errorBinding.setClickListener(this);
        // The three layouts are inflated up front so that each Scene can hold its layout, ready
        // for TransitionManager.go.
        this.firstScene = new Scene(this.mainBinding.sceneRoot, this.firstBinding.sceneLayout);
        this.secondScene = new Scene(this.mainBinding.sceneRoot, this.secondBinding.sceneLayout);
        this.errorScene = new Scene(this.mainBinding.sceneRoot, this.errorBinding.sceneLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.presenter.onViewStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.onViewStopped();
    }

    private void startAnimations() {
        // The footer starts offset pixels below its place and fully transparent, then over 400 ms
        // fades in and slides back to translation 0. For example, with an offset of 48 it rises 48
        // px while its alpha goes from 0 to 1.
        final int offset = getResources().getDimensionPixelSize(2131427779);
        final View footer = this.mainBinding.footer;
        footer.setTranslationY(offset);
        footer.setAlpha(0.0f);
        final ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(footer,
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f));
        objectAnimator.setDuration(400L);
        objectAnimator.start();
    }

    public final void showErrorScene() {
        // The text is set before the transition, so the error scene appears with its message
        // already in place.
        this.errorBinding.message.setText(FormattedText.of("MS-global-navigationfailed"));
        TransitionManager.go(this.errorScene);
    }
    //endregion
    //endregion

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()) {
            case R.id.action_login:
                this.presenter.onLoginClicked();
                break;
            case R.id.action_close:
                this.finish();
                break;
        }
    }
}
