/*
 * Runs the login screen: a welcome page with a rotating background and an operator list, and
 * e-mail or phone forms for sign-in and sign-up, swapped in one fragment slot. Button handlers
 * check connectivity, pick the e-mail or phone path through JourneySwitchMap, and hand slow work
 * to worker threads or to LoginFlowController, whose state streams return on the main thread to
 * drive the progress dialog and the shared CredentialsHolder that the forms observe. The e-mail,
 * phone-code, sign-up and successful social paths end in StoredCredentialsLogin, which waits for
 * the SDK gateway and authenticates, and LoginDone then redirects or shows the error kept in
 * pendingResult. Form state, operators and backgrounds survive configuration changes through a
 * retained list that onCreate reads back by position.
 */
package com.garlemex.android.ui.activity;

import deezer.android.app.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlemex.android.ui.widget.FixedBackgroundView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LoadingDialog;
import unnamed.ApiError;
import unnamed.AppStartup;
import unnamed.SystemInfo;
import unnamed.CurrentLanguageHolder;
import unnamed.LoginManager;
import unnamed.SpongeResult;
import unnamed.StringTriple;
import unnamed.UserSession;
import unnamed.FormattedText;
import unnamed.AppServices;
import unnamed.JourneyConfig;
import unnamed.JourneyPresenter;
import unnamed.AppComponents;
import unnamed.CarrierInfo;
import unnamed.AuthInfo;
import unnamed.PhoneError;
import unnamed.EmailCheckRequest;
import unnamed.GetCountryPhoneCodesRequest;
import unnamed.CheckPhoneActivationCodeRequest;
import unnamed.ViewRxUtils;
import unnamed.ParserComponents;
import unnamed.ModelConverter;
import unnamed.EmailAvailability;
import unnamed.PersonName;
import unnamed.RequestBuilder;
import unnamed.ContentListener;
import unnamed.ShareListener;
import unnamed.DownloadListener;
import unnamed.ArtworkHolder;
import unnamed.GatekeepManager;
import unnamed.TrialAlarmScheduler;
import unnamed.TelcoLinkHandler;
import unnamed.TelcoLoginData;
import unnamed.PlayableTrackImpl;
import unnamed.Logger;
import unnamed.LoginPageEvent;
import unnamed.CachePolicy;
import unnamed.RequestExecutor;
import unnamed.UsageTracker;
import unnamed.UiEventTracker;
import unnamed.PhoneCodesState;
import unnamed.LoginFlowController;
import unnamed.ErrorToActivationCodeState;
import unnamed.SessionToActivationCodeState;
import unnamed.PhoneCodeArlKeeper;
import unnamed.ActivationCodeStatePublisher;
import unnamed.ErrorToPhoneCodesState;
import unnamed.CountriesToPhoneCodesState;
import unnamed.PhoneCodesStatePublisher;
import unnamed.ActivationCodeState;
import unnamed.DeepLink;
import unnamed.DeepLinkNavigator;
import unnamed.HomeDeepLink;
import unnamed.DeepLinkFactory;
import unnamed.AuthUiHelperBuilder;
import unnamed.AuthUiHelper;
import unnamed.OperatorListener;
import unnamed.OperatorCallback;
import unnamed.OperatorResult;
import unnamed.Credentials;
import unnamed.FragmentConfig;
import unnamed.FragmentMode;
import unnamed.UserStateUtils;
import unnamed.BaseActivity;
import unnamed.ActivityPlugin;
import unnamed.MessageListener;
import unnamed.GoogleTokenState;
import unnamed.AppPreferences;
import unnamed.SessionManager2;
import unnamed.ContextMenuEntry;
import unnamed.CredentialsFragment;
import unnamed.CodeState;
import unnamed.NameState;
import unnamed.EmailState;
import unnamed.PasswordState;
import unnamed.AgeState;
import unnamed.ClickListener;
import unnamed.CredentialsPlugin;
import unnamed.SignInCallback;
import unnamed.SignUpCallback;
import unnamed.PhoneCallback;
import unnamed.LoginWelcomeFragment;
import unnamed.CredentialsHolder;
import unnamed.LoginError;
import unnamed.LoginResult;
import unnamed.UserData;
import unnamed.OperatorsModel;

/**
 * Registered with several app-wide managers in onCreate, which call back through these interfaces;
 * onDestroy calls the matching removals.
 */
public class LoginPageActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        JourneyPresenter.JourneyListener,
        ContentListener,
        ShareListener,
        DownloadListener,
        OperatorListener,
        OperatorCallback,
        MessageListener,
        SignInCallback,
        SignUpCallback,
        PhoneCallback,
        LoginWelcomeFragment.Callback {
	private static final String canonicalName = LoginPageActivity.class.getCanonicalName();
	/**
	 * One static lock guards backgrounds, currentBackgroundIndex and currentBackground, which the
	 * image callback and the rotation runnable both touch; being static, it is shared by every
	 * instance of the activity.
	 */
	private static final Object backgroundLock = new Object();
	@NonNull
	CredentialsHolder credentialsHolder;
	public String eventMessage = "";
	/**
	 * Replaced whenever the gatekeep config changes, so handlers read the field each time instead
	 * of keeping the presenter.
	 */
	JourneyPresenter authFlow;
	/**
	 * Last ApiError published on the login manager's event bus, kept by LoginErrorKeeper; cleared
	 * before an e-mail login or a code check so LoginDone does not show an error from an earlier
	 * attempt.
	 */
	ApiError pendingResult;
	@Nullable
	private CarrierInfo connectivityChecker;
	private AuthUiHelper authUiHelper;
	@Nullable
	private Disposable connectivitySubscription;
	private FixedBackgroundView backgroundView;
	/**
	 * Loaded images in arrival order; the rotation steps through this list.
	 */
	private List<ArtworkHolder> backgrounds;
	/**
	 * May point past the end of backgrounds, for example when restored before images arrive;
	 * selectBackground then leaves currentBackground unchanged.
	 */
	private int currentBackgroundIndex;
	private ArtworkHolder currentBackground;
	/**
	 * Set by the sign-in and sign-up buttons; redirectAfterLogin turns it into deep-link type 3 or
	 * 2.
	 */
	private boolean isSignInFlow;
	@NonNull
	private OperatorsModel operatorAdapter;
	private JourneyConfig loginConfig;
	private LoginFlowController loginFlowController;

	/**
	 * When true, sendPendingRequest loads the country codes even outside phone mode, then clears
	 * it.
	 */
	private boolean pendingAutoLogin = false;

	private Disposable configSubscription;

	/**
	 * When set, the next onResume clears it and redirects out of the login screen.
	 */
	private boolean pendingRedirect = false;
	/**
	 * Lets onEventMainThread act on the sticky LoginPageEvent only once per activity instance,
	 * though EventBus delivers it again at each register in onStart.
	 */
	private boolean eventHandled = false;

	private Disposable authSubscription;
	private Disposable loginSubscription;
	LoadingDialog progressDialog;
	/**
	 * Bound to the looper of the thread that builds the activity, the main one;
	 * removeCallbacksAndMessages(null) on it stops the rotation.
	 */
	private Handler handler = new Handler();
	/**
	 * RotateBackground reposts itself through startBackgroundRotation, so this one instance drives
	 * the whole loop.
	 */
	private Runnable backgroundRotation = new RotateBackground(this);
	private DeepLink defaultNavigation = new HomeDeepLink();
	private Disposable activationSubscription;
	private Disposable phoneCodesSubscription;
	private Disposable passwordResetSubscription;
	@NonNull
	private final Consumer<Boolean> connectivityObserver = new ConnectivityChangeConsumer(this);
	private int backgroundLoadCount = 0;

	/**
	 * Stores the index under the lock and picks the image only when the index is in range; the
	 * monitor is reentrant, so RotateBackground can call this while already holding it.
	 */
	private void selectBackground(int index) {
		synchronized(backgroundLock) {
			Logger.debug();
			currentBackgroundIndex = index;
			if (currentBackgroundIndex < backgrounds.size()) {
				currentBackground = backgrounds.get(currentBackgroundIndex);
			}
		}
	}

	/**
	 * Reads connectivity from the checker rather than from the emitted value, and a missing
	 * checker counts as offline. The form is notified on every change, and the fetch it retries
	 * does nothing itself when offline.
	 */
	private void onConnectivityChanged() {
		boolean connected = this.connectivityChecker != null && this.connectivityChecker.isConnected();
		Logger.debug();
		this.credentialsHolder.notifyChanged();
		if (!connected) {
			this.showNeedInternet();
		}
		this.fetchBackgrounds();
	}

	/**
	 * Takes a loaded image, wraps it as a drawable and appends it to backgrounds under the lock;
	 * when the load count is zero, the stored index is reselected, or 0 if it is out of range.
	 */
	private void onImageReceived(ArtworkHolder holder, Bitmap bitmap) {
		boolean firstImage = false;
		new StringBuilder("bg img, onImageReceived md5 : ").append(holder.title);
		Logger.debug();
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		synchronized (backgroundLock) {
			holder.artwork = drawable;
			this.backgrounds.add(holder);
			if (this.backgroundLoadCount == 0 && this.backgrounds.size() > 0) {
				firstImage = true;
				// Example: with index 4 restored and only one image held, index 0 is chosen
				// instead.
				if (this.currentBackgroundIndex < this.backgrounds.size()) {
					selectBackground(this.currentBackgroundIndex);
				} else {
					selectBackground(0);
				}
			}
		}
		Logger.debug();
		// View work is posted to the UI thread: the welcome page gets the rotating background, and
		// any other page, or no page yet, gets the fixed one.
		if (firstImage) {
			if (!(getSupportFragmentManager().findFragmentByTag("loginFragment") instanceof LoginWelcomeFragment)) {
				new StringBuilder("bgTest, onImageReceived, changeForAFixedBg , mCurrentBackgroundImagePosition : ")
						.append(this.currentBackgroundIndex);
				Logger.warn();
				runOnUiThread(new ShowFixedBackground(this));
				return;
			}
			new StringBuilder("bg img, onImageReceived, LoginWelcomeFragment changeForAnimateBg, mCurrentBackgroundImagePosition : ")
					.append(this.currentBackgroundIndex);
			Logger.debug();
			runOnUiThread(new StartRotatingBackground(this));
		}
	}

	/**
	 * Handles a failed social login on the UI thread. Code 3 is treated as missing sign-up fields:
	 * known profile data is copied into the holder and sign-up opens; every other code only shows
	 * the error's message on the form. A null holder or error does nothing.
	 */
	private void onFbAuthenticationFailed(LoginError error) {
		if (this.credentialsHolder != null && error != null) {
			new StringBuilder("onFbAuthenticationFailed, error code = ").append(error.code).append(", message : ")
					.append(error.message);
			Logger.debug();
			if (error.code != 3) {
				this.credentialsHolder.setError(error.message);
				this.credentialsHolder.notifyChanged();
				return;
			}
			UserData userInfo = error.userInfo;
			if (userInfo != null) {
				new StringBuilder("onFbAuthenticationFailed, userInfo : ").append(userInfo);
				Logger.debug();
				// Age stays 18 when the birthday is empty or all zeros; an unparsable birthday
				// skips the assignment, so the holder keeps its previous age.
				int age = 18;
				try {
					if (!TextUtils.isEmpty(userInfo.birthday) && !TextUtils.equals(userInfo.birthday, "0000-00-00")) {
						Date date = new SimpleDateFormat("yyyy-MM-dd").parse(userInfo.birthday);
						Calendar now = Calendar.getInstance();
						Calendar birth = Calendar.getInstance();
						birth.setTimeInMillis(date.getTime());
						// Example: a birth year 20 below the current one gives 20, and a birthday
						// in a later month of this year lowers it to 19.
						age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
						// one year less if the birthday has not come yet this year
						if (birth.get(Calendar.MONTH) > now.get(Calendar.MONTH)
								|| (birth.get(Calendar.MONTH) == now.get(Calendar.MONTH)
								&& birth.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
							age--;
						}
					}
					Logger.debug();
					this.credentialsHolder.age = age;
				} catch (ParseException e) {
					Logger.debug();
				}
				this.credentialsHolder.name = userInfo.displayName;
				// Only "M" and "W" are recognised; anything else, null included, becomes UNKNOWN,
				// which checkActivationCode later sends as no gender.
				if (TextUtils.equals(userInfo.gender, "M")) {
					this.credentialsHolder.gender = CredentialsHolder.Gender.MALE;
				} else if (TextUtils.equals(userInfo.gender, "W")) {
					this.credentialsHolder.gender = CredentialsHolder.Gender.FEMALE;
				} else {
					this.credentialsHolder.gender = CredentialsHolder.Gender.UNKNOWN;
				}
			}
			this.credentialsHolder.setError(FormattedText.of("register.facebook.fillInMissingFields"));
			this.credentialsHolder.notifyChanged();
			// signIn is cleared so the holder describes a sign-up even when goToSignUp leaves
			// through a deep link instead of opening the form.
			this.credentialsHolder.signIn = false;
			this.goToSignUp();
		}
	}

	/**
	 * On a successful login the trial reminder alarms are cancelled; other statuses change nothing
	 * here.
	 */
	private static void handleAuthState(LoginResult event) {
		if (event.status == LoginResult.Status.SUCCESS) {
			AppServices.getServiceContainer().trialAlarmScheduler.cancelAll();
		}
	}

	/**
	 * Resolves the destination for the flow used, type 3 after sign-in and 2 after sign-up,
	 * against a freshly created session. The activity finishes whether or not a deep link
	 * resolved, so a null one just closes the login screen.
	 */
	private void redirectAfterLogin() {
		Logger.debug();
		int origin;
		if (this.isSignInFlow) {
			origin = 3;
		} else {
			origin = 2;
		}
		DeepLink deepLink = DeepLinkFactory.forType(origin).resolve(AppServices.getServiceContainer(), SessionManager2.createSession());
		if (deepLink != null) {
			DeepLinkNavigator.Builder.from(this).withDeepLink(deepLink).navigate();
		}
		finish();
	}

	/**
	 * Starts a new thread per click so the action's checks and requests stay off the UI thread; a
	 * null action makes the thread do nothing.
	 */
	private void runClickAction(@Nullable ClickListener action) {
		new ClickActionThread(this, action).start();
	}

	/**
	 * true selects the default sign-in journey explicitly, false lets the presenter show its own
	 * default; either way the click is tracked as "login".
	 */
	private void startSignIn(boolean withDefaultJourney) {
		this.credentialsHolder.signIn = true;
		if (withDefaultJourney) {
			this.authFlow.selectSignInJourney(this, JourneyConfig.getDefaultSignInJourney(), false);
		} else {
			this.authFlow.showDefaultSignIn(this);
		}
		this.trackHomeClick("login");
	}

	/**
	 * Reads intent_go_to_page: 1 sign-in and 2 sign-up on their default journeys, 3 phone sign-up,
	 * 4 phone sign-in; a missing extra reads as 0 and, like any other value, opens the welcome
	 * page. onNewIntent calls this again with the new intent.
	 */
	private void handleStartPage() {
		int intExtra = getIntent().getIntExtra("intent_go_to_page", 0);
		Logger.debug();
		Logger.debug();
		switch (intExtra) {
			case 1:
				startSignIn(true);
				return;
			case 2:
				startSignUp(true);
				return;
			case 3:
				startSignUpJourney(JourneyConfig.Journey.MSISDN_JOURNEY);
				return;
			case 4:
				startLoginJourney(JourneyConfig.Journey.MSISDN_JOURNEY);
				return;
			default:
				showLoginFragment();
		}
	}

	/**
	 * Starts the fetch thread only when online; a null checker counts as offline.
	 */
	private void fetchBackgrounds() {
		Logger.debug();
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			Logger.warn();
		} else {
			new BackgroundFetchThread(this).start();
		}
	}

	private void showNeedInternet() {
		Toast.makeText(this, FormattedText.of("login.needInternet"), Toast.LENGTH_LONG).show();
	}

	/**
	 * Asks for a reset code for the number in the holder: opens the progress dialog on the UI
	 * thread, empties any old code on the form, then calls the controller with the holder's
	 * sign-in flag.
	 */
	private void resetPassword() {
		runOnUiThread(new ShowCodeSendProgress(this));
		this.credentialsHolder.activationCode = "";
		this.credentialsHolder.notifyChanged();
		PersonName personName = this.credentialsHolder.getPhone();
		this.loginFlowController.requestPasswordReset(personName, this.credentialsHolder.signIn);
	}

	// Starts a session if none exists and polls for its token for a limited time.
	private static boolean waitForSessionToken() {
		// The loop ends when the token becomes non-empty or the counter elapsed reaches 10000, sleeping
		// 200 ms between checks. The result is re-read afterwards, so a timeout returns false.
		if (!hasSessionToken()) {
			// Asks the login manager for user data, then polls the SDK config's gateway field;
			// callers run this on a worker thread, so the sleeps do not hold up the UI.
			LoginManager.requestUserData();
			long currentTimeMillis = System.currentTimeMillis();
			long elapsed = 0;
			// Example: if the gateway appears after about 600 ms the loop ends after three sleeps;
			// if it never appears, the loop ends once elapsed reaches 10000 and the final check
			// returns false.
			while (TextUtils.isEmpty(AppServices.getSdkConfig().gateway)) {
				if (elapsed >= 10000) {
					break;
				}
				Logger.debug();
				try {
					// An interrupted sleep is swallowed and the loop goes on checking.
					Thread.sleep(200);
				} catch (Exception e) {
				}
				elapsed = System.currentTimeMillis() - currentTimeMillis;
				Logger.debug();
			}
		}
		Logger.warn();
		return hasSessionToken();
	}

	private static boolean hasSessionToken() {
		return !TextUtils.isEmpty(AppServices.getSdkConfig().gateway);
	}

	/**
	 * Runs on a worker thread: shows the progress dialog through the UI thread, blocks on
	 * authenticate, then hides it. Only statuses 3 and 7 count as logged in; an exception leaves
	 * the status at 0, which counts as failed.
	 */
	private boolean checkOperatorStatus() {
		boolean authenticated = true;
		Logger.debug();
		runOnUiThread(new ShowAuthProgress(this));
		byte status = 0;
		try {
			status = LoginManager.authenticate(true, true);
		} catch (Exception e) {
		}
		runOnUiThread(new HideAuthProgress(this));
		Logger.debug();
		if (status != 3 && status != 7) {
			authenticated = false;
		}
		return authenticated;
	}

	@Override
	public final void onLoggedOut() {
		Logger.debug();
	}

	@Override
	public final void onLogoutFailed() {
		Logger.debug();
	}

	public final void refreshDialogs() {
		Logger.debug();
		this.authUiHelper.getController().refresh();
	}

	/**
	 * plugins[0] is the CredentialsPlugin created by createPlugin for index 0; saved credentials
	 * are requested only while no session is active, after the progress dialog is hidden.
	 */
	public final void dismissFragment() {
		Logger.debug();
		boolean hasCredentialsPlugin = false;
		if (plugins[0] != null) {
			hasCredentialsPlugin = true;
		}
		if (hasCredentialsPlugin && !SessionManager2.isActive) {
			runOnUiThread(new HideProgressForCredentials(this));
			((CredentialsPlugin) plugins[0]).requestCredentials();
		}
	}

	/**
	 * Puts the welcome page in the fragment slot under the tag "loginFragment", which
	 * onImageReceived and onStart look up. commitAllowingStateLoss lets this run from onNewIntent
	 * or the back key after the state was saved, at the cost of losing the change if the activity
	 * is then recreated.
	 */
	private void showLoginFragment() {
		boolean onWifi = false;
		Logger.debug();
		Logger.debug();
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.login_fragment_location, new LoginWelcomeFragment(), "loginFragment");
		beginTransaction.commitAllowingStateLoss();
		Logger.debug();
		UsageTracker currentSession = AppServices.getCurrentSession();
		String country = CurrentLanguageHolder.getInstance().locale.getCountry();
		String model = Build.MODEL;
		String osVersion = Build.VERSION.RELEASE;
		String platform = SystemInfo.getPlatformName();
		if (this.connectivityChecker != null && this.connectivityChecker.hasWifi()) {
			onWifi = true;
		}
		// Logs the welcome display with country, device model, OS version, platform and Wi-Fi use,
		// which reads false when the checker is null.
		currentSession.logEventWithPairs("mobile_unlogged_home_display", "country", country, "Operating System",
				"Android", "model", model, "Os Version", osVersion, "platform", platform, "wifi", String.valueOf(onWifi));
	}

	/**
	 * Posts the toast to the UI thread so callers on any thread can use it; ShowErrorToast ignores
	 * null or empty messages, which onResume relies on.
	 */
	public final void showErrorMessage(String message) {
		Logger.debug();
		runOnUiThread(new ShowErrorToast(this, message));
	}

	/**
	 * Loads the country phone codes only in phone mode or for a pending auto login. A loading
	 * state with status 2 is pushed to the controller's stream at once; the request stream then
	 * emits a status 1 state first, followed by a state built from the country list or from the
	 * error, all handed to PhoneCodesStatePublisher.
	 */
	private void sendPendingRequest() {
		if (this.credentialsHolder.authMode.equals(AuthInfo.PHONE) || this.pendingAutoLogin) {
			this.pendingAutoLogin = false;
			LoginFlowController controller = this.loginFlowController;
			PhoneCodesState loadingState = new PhoneCodesState();
			loadingState.status = 2;
			controller.phoneCodesStates.onNext(loadingState);
			GetCountryPhoneCodesRequest request = new GetCountryPhoneCodesRequest(controller.session);
			PhoneCodesState initialState = new PhoneCodesState();
			initialState.status = 1;
			initialState.hasError = false;
			initialState.message = "";
			RequestExecutor executor = controller.requests.apiClient;
			RequestBuilder<List<StringTriple>> builder = RequestBuilder.ofLegacy(request, controller.requests.resolver.listOfItemsAdapter());
			builder.cachePolicy = CachePolicy.defaultPolicy();
			// The request runs on the executor's I/O scheduler, and onErrorReturn turns a failure
			// into a state, so the stream ends normally instead of with an exception.
			executor.execute(builder.build()).subscribeOn(executor.ioScheduler).map(
					new CountriesToPhoneCodesState(controller)).onErrorReturn(
					new ErrorToPhoneCodesState(controller)).startWith(
					initialState).subscribe(new PhoneCodesStatePublisher(controller));

		}
	}

	/**
	 * Used for the form pages: cancels the pending rotation first so a step posted earlier cannot
	 * swap the image, then shows the current image if there is one.
	 */
	private void showStaticBackground() {
		Logger.debug();
		this.handler.removeCallbacksAndMessages(null);
		if (this.currentBackground != null) {
			BitmapDrawable bitmapDrawable = this.currentBackground.artwork;
			Logger.debug();
			this.backgroundView.setImageDrawable(bitmapDrawable);
		}
	}

	/**
	 * Shows the current image and schedules RotateBackground after 5000 ms; clearing earlier
	 * callbacks first keeps one step pending, so repeated calls from onStart, onInitFragment and
	 * the first image do not speed it up. With no image yet, nothing is scheduled.
	 */
	private void startBackgroundRotation() {
		Logger.debug();
		if (this.currentBackground != null) {
			this.backgroundView.setImageDrawable(this.currentBackground.artwork);
			this.handler.removeCallbacksAndMessages(null);
			this.handler.postDelayed(this.backgroundRotation, 5000);
		}
	}

	/**
	 * Copies an operator result into the shared model and redraws its observers; a null result or
	 * model changes nothing.
	 */
	private void applyOperatorResult(OperatorResult result) {
		if (this.operatorAdapter != null && result != null) {
			this.operatorAdapter.result = result;
			this.operatorAdapter.hasResult = true;
			this.operatorAdapter.notifyChanged();
		}
	}

	/**
	 * On the phone journey's first screen (actionSource FIRST) this sends the SMS code through
	 * SendCodeAction on a worker thread; on the second (SECOND) it checks the entered code,
	 * carrying shouldResend in the request. Any other actionSource does nothing.
	 */
	private void checkActivationCode(boolean shouldResend){
		PersonName personName = this.credentialsHolder.getPhone();
		if (this.authFlow.journeys.actionSource == JourneyConfig.SwitchAction.FIRST) {
			runClickAction(new SendCodeAction(this, personName, shouldResend));
		} else if (this.authFlow.journeys.actionSource == JourneyConfig.SwitchAction.SECOND) {
			this.pendingResult = null;
			LoginFlowController controller = this.loginFlowController;
			String activationCode = this.credentialsHolder.activationCode;
			// An empty name and UNKNOWN gender are sent as null, so the request carries only what
			// the user gave; age is always sent.
			String name = null;
			if (!TextUtils.isEmpty(this.credentialsHolder.name)) {
				name = this.credentialsHolder.name;
			}
			String genderCode = null;
			if (this.credentialsHolder.gender != CredentialsHolder.Gender.UNKNOWN) {
				genderCode = this.credentialsHolder.gender.getCode();
			}
			int age = this.credentialsHolder.age;
			// The loading state with status 2 is pushed straight to the stream so
			// CodeCheckStateConsumer opens the dialog before the request starts.
			ActivationCodeState loadingState = new ActivationCodeState();
			loadingState.status = 2;
			controller.activationCodeStates.onNext(loadingState);
			CheckPhoneActivationCodeRequest request = new CheckPhoneActivationCodeRequest(controller.session, personName.key,
					personName.lastName, activationCode, shouldResend, name, genderCode, age);
			ActivationCodeState initialState = new ActivationCodeState();
			initialState.status = 1;
			initialState.hasError = false;
			initialState.message = "";
			RequestExecutor executor = controller.requests.apiClient;
			RequestBuilder<UserSession> builder = RequestBuilder.ofLegacy(request, controller.requests.resolver.tagAdapter());
			builder.cachePolicy = CachePolicy.defaultPolicy();
			builder.customUrl = "checkPhoneActivationCode";
			// doOnNext hands the raw session to PhoneCodeArlKeeper before it is mapped into a
			// state; startWith emits the status 1 state first, and onErrorReturn turns a failure
			// into a final error state instead of ending the stream with an error.
			executor.execute(builder.build()).subscribeOn(executor.ioScheduler).doOnNext(new PhoneCodeArlKeeper(controller)).map(
					new SessionToActivationCodeState(controller)).startWith(
					initialState).onErrorReturn(
					new ErrorToActivationCodeState(controller)).subscribe(new ActivationCodeStatePublisher(controller));
		}
	}

	@Override
	@NonNull
	public final DeepLink getDefaultNavigation() {
		return this.defaultNavigation;
	}

	/**
	 * True only when a next sign-in journey exists and the presenter is on the first screen of its
	 * journey.
	 */
	public final boolean hasPrimaryJourney() {
		return (this.authFlow.journeys.getNextSignInJourney() == null || this.authFlow.journeys
				.actionSource != JourneyConfig.SwitchAction.FIRST) ? false : true;
	}

	/**
	 * Empty label when there is no next journey, the same case in which hasPrimaryJourney returns
	 * false.
	 */
	@NonNull
	public final CharSequence getPrimaryLabel() {
		JourneyConfig.Journey nextSignInJourney = this.authFlow.journeys.getNextSignInJourney();
		return nextSignInJourney == null ? "" : nextSignInJourney.signInLabel;
	}

	/**
	 * Does nothing when no next sign-in journey exists.
	 */
	public final void onPrimaryContinue() {
		JourneyPresenter presenter = this.authFlow;
		JourneyConfig.Journey nextSignInJourney = presenter.journeys.getNextSignInJourney();
		if (nextSignInJourney != null) {
			presenter.selectSignInJourney(this, nextSignInJourney, true);
		}
	}

	/**
	 * Sets signIn before selecting the journey and tracks the click as "login_" followed by the
	 * journey key.
	 */
	private void startLoginJourney(@NonNull JourneyConfig.Journey journey) {
		this.credentialsHolder.signIn = true;
		this.authFlow.selectSignInJourney(this, journey, false);
		this.trackHomeClick("login_" + journey.key);
	}

	/**
	 * Needs connectivity, and sets isSignInFlow for redirectAfterLogin. The e-mail journey logs in
	 * on a new thread with the holder's e-mail and password as they are now; the phone journey
	 * checks the entered code. Journeys missing from JourneySwitchMap map to 0 and do nothing.
	 */
	public final void onSignInClick() {
		Logger.debug();
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		this.isSignInFlow = true;
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignInJourney().ordinal()]) {
			case 1:
				new Thread(
						new EmailPasswordLogin(this, this.credentialsHolder.email, this.credentialsHolder.password))
						.start();
				break;
			case 2:
				this.checkActivationCode(false);
				break;
		}
	}

	/**
	 * Only the phone journey reacts: it restarts the phone sign-in journey from its first screen.
	 */
	public final void onChangeLoginClick() {
		UiEventTracker.track("change_login_params_btn");
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignInJourney().ordinal()]) {
			case 2:
				this.startLoginJourney(JourneyConfig.Journey.MSISDN_JOURNEY);
				break;
		}
	}

	/**
	 * E-mail journey: opens the reset page, with the form's e-mail added as a default_email query
	 * parameter when one is typed (Uri encodes it). Phone journey: requests a reset code by SMS.
	 */
	public final void onForgotPasswordClick() {
		UiEventTracker.track("forgot_pwd_btn");
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignInJourney().ordinal()]) {
			case 1:
				String resetUrl = AppStartup.resetUrl;
				if (!this.credentialsHolder.email.isEmpty()) {
					resetUrl = Uri.parse(AppStartup.resetUrl).buildUpon().appendQueryParameter("default_email",
							this.credentialsHolder.email).toString();
				}
				AppStartup.openUrl(resetUrl, true);
				break;
			case 2:
				this.resetPassword();
				break;
		}
	}

	/**
	 * Clears signIn before selecting the journey and tracks the click as "signup_" followed by the
	 * journey key.
	 */
	private void startSignUpJourney(@NonNull JourneyConfig.Journey journey) {
		this.credentialsHolder.signIn = false;
		this.authFlow.selectSignUpJourney(this, journey, false);
		this.trackHomeClick("signup_" + journey.key);
	}

	/**
	 * Same rule as hasPrimaryJourney, applied to the next sign-up journey.
	 */
	public final boolean hasSecondaryJourney() {
		return (this.authFlow.journeys.getNextSignUpJourney() == null || this.authFlow.journeys
				.actionSource != JourneyConfig.SwitchAction.FIRST) ? false : true;
	}

	@NonNull
	public final CharSequence getSecondaryLabel() {
		JourneyConfig.Journey nextSignUpJourney = this.authFlow.journeys.getNextSignUpJourney();
		return nextSignUpJourney == null ? "" : nextSignUpJourney.signUpLabel;
	}

	public final void onSecondaryContinue() {
		JourneyPresenter presenter = this.authFlow;
		JourneyConfig.Journey nextSignUpJourney = presenter.journeys.getNextSignUpJourney();
		if (nextSignUpJourney != null) {
			presenter.selectSignUpJourney(this, nextSignUpJourney, true);
		}
	}

	/**
	 * Needs connectivity and marks the flow as sign-up. The e-mail journey runs SignUpAction on a
	 * worker thread; the phone journey calls checkActivationCode with true, so the first screen
	 * sends the code as a registration and the second sends the check with shouldResend set.
	 */
	public final void onSecondarySignUpClick() {
		Logger.debug();
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		this.isSignInFlow = false;
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignUpJourney().ordinal()]) {
			case 1:
				runClickAction(new SignUpAction(this.credentialsHolder, this.loginFlowController));
				break;
			case 2:
				this.checkActivationCode(true);
				break;
		}
	}

	public final void onSecondaryChangeClick() {
		UiEventTracker.track("change_login_params_btn");
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignUpJourney().ordinal()]) {
			case 2:
				this.startSignUpJourney(JourneyConfig.Journey.MSISDN_JOURNEY);
				break;
		}
	}

	/**
	 * Only the phone journey reacts, by requesting a reset code.
	 */
	public final void onSecondaryForgotClick() {
		UiEventTracker.track("forgot_pwd_btn");
		if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
			return;
		}
		switch (JourneySwitchMap.a[this.authFlow.getCurrentSignUpJourney().ordinal()]) {
			case 2:
				this.resetPassword();
				break;
		}
	}

	@Override
	public final void onSignInCancelled() {
		Logger.warn();
	}

	public final void onDownloadStarted() {
	}

	public final void onDownloadCompleted() {
	}

	/**
	 * Opens the progress dialog on the UI thread, then logs in on a new thread; LoginDone closes
	 * the dialog again.
	 */
	public final void loginWithStoredCredentials() {
		runOnUiThread(new ShowLoginProgress(this));
		new Thread(new StoredCredentialsLogin(this)).start();
	}

	@Override
	public final void onSignInStarted() {
	}

	public final void onShareStarted() {
	}

	public final void onShareCompleted() {
	}

	/**
	 * Index 0 gets the CredentialsPlugin that dismissFragment reads back from plugins[0], with
	 * prepare called before it is returned; other indexes use the base class's plugin.
	 */
	@Override
	protected final ActivityPlugin createPlugin(int index, Bundle savedInstanceState) {
		switch (index) {
			case 0:
				CredentialsPlugin plugin = new CredentialsPlugin(this);
				CredentialsPlugin.prepare();
				return plugin;
			default:
				return super.createPlugin(index, savedInstanceState);
		}
	}

	/**
	 * Wires each new page to the shared models. The welcome page gets the operator model with
	 * earlier observers removed, so only this fragment listens, and the background starts
	 * rotating.
	 */
	@Override
	public final void onInitFragment(Fragment fragment) {
		new StringBuilder("onInitFragment, frag : ").append(fragment);
		Logger.debug();
		if (fragment instanceof LoginWelcomeFragment) {
			LoginWelcomeFragment welcomeFragment = (LoginWelcomeFragment) fragment;
			welcomeFragment.operatorsModel = this.operatorAdapter;
			if (welcomeFragment.operatorsModel != null) {
				welcomeFragment.operatorsModel.unregisterAll();
				welcomeFragment.operatorsModel.registerObserver(welcomeFragment.observer);
				welcomeFragment.refresh();
			}
			startBackgroundRotation();
		} else if (fragment instanceof CredentialsFragment) {
			// A form page starts with its validation states, field errors and entered code reset,
			// while the typed e-mail, password and name are kept; it then observes the holder, and
			// the background stops on the current image.
			CredentialsHolder holder = this.credentialsHolder;
			holder.emailError = null;
			holder.passwordError = null;
			holder.emailValid = false;
			holder.passwordValid = false;
			holder.termsAccepted = false;
			holder.nameError = null;
			holder.emailState = EmailState.NONE;
			holder.nameState = NameState.NONE;
			holder.passwordState = PasswordState.NONE;
			holder.ageState = AgeState.NONE;
			holder.codeState = CodeState.NONE;
			holder.activationCode = "";
			CredentialsFragment credentialsFragment = (CredentialsFragment) fragment;
			CredentialsHolder currentHolder = this.credentialsHolder;
			new StringBuilder("setCredentialsHolder :  ").append(currentHolder);
			Logger.verbose();
			credentialsFragment.credentialsHolder = currentHolder;
			credentialsFragment.credentialsHolder.registerObserver(credentialsFragment.observer);
			credentialsFragment.refresh();
			showStaticBackground();
		}
	}

	/**
	 * Only the phone journey needs work on selection, loading the country codes, which
	 * sendPendingRequest does only in phone mode or for a pending auto login.
	 */
	@Override
	public final void onSignInJourneySelected(@NonNull JourneyConfig.Journey journey) {
		switch (JourneySwitchMap.a[journey.ordinal()]) {
			case 2:
				this.sendPendingRequest();
				break;
		}
	}

	/**
	 * Puts the most specific message on the form: a check-your-e-mail text when the JSON payload
	 * has INSTANT_AUTH set to true, the title of a PhoneError that has one, otherwise a generic
	 * login error. When both match, the PhoneError title is set last and wins; a null error gets
	 * the generic message.
	 */
	final void handleAuthError(@Nullable ApiError event) {
		boolean handled = false;
		if (event != null) {
			JSONObject payload = event.getJson();
			if (payload != null) {
				Iterator iterator = payload.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					if ("INSTANT_AUTH".equals(key) && payload.optBoolean(key, false)) {
						this.credentialsHolder.setError(FormattedText.of("message.connect.link.checkYourEmail"));
						this.credentialsHolder.notifyChanged();
						handled = true;
						break;
					}
				}
			}
			if (event instanceof PhoneError) {
				String message = event.getTitle();
				if (!TextUtils.isEmpty(message)) {
					this.credentialsHolder.setError(message);
					this.credentialsHolder.notifyChanged();
					handled = true;
				}
			}
		}
		if (!handled) {
			this.credentialsHolder.setError(FormattedText.of("message.login.error"));
			this.credentialsHolder.notifyChanged();
		}
	}

	@Override
	public final void onSignUpJourneySelected(@NonNull JourneyConfig.Journey journey) {
		switch (JourneySwitchMap.a[journey.ordinal()]) {
			case 2:
				this.sendPendingRequest();
				break;
		}
	}

	/**
	 * A type 1 deep link is tried first; when one resolves, the app navigates there and the login
	 * screen finishes. Otherwise an offline device gets the warning and an online one the
	 * presenter's default sign-up form.
	 */
	public final void goToSignUp() {
		UiEventTracker.track("go_to_sign_up_btn");
		DeepLink deepLink = DeepLinkFactory.forType(1).resolve(AppServices.getServiceContainer(), SessionManager2.createSession());
		if (deepLink != null) {
			DeepLinkNavigator.Builder.from(this).withDeepLink(deepLink).navigate();
			finish();
		} else if (this.connectivityChecker == null || !this.connectivityChecker.isConnected()) {
			this.showNeedInternet();
		} else {
			this.startSignUp(false);
		}
	}

	/**
	 * Unlike goToSignUp, no deep link or connectivity check comes first.
	 */
	public final void goToSignIn() {
		UiEventTracker.track("go_to_sign_in_btn");
		this.startSignIn(false);
	}

	/**
	 * The terms URL is the startup format string filled with the current locale's country, shown
	 * in WebViewDialogActivity through the "url" extra.
	 */
	public final void openTermsAndConditions() {
		UiEventTracker.track("t_and_c_btn");
		String termsUrl = String.format(AppStartup.cguUrlFormat, CurrentLanguageHolder.getInstance().locale.getCountry());
		Logger.debug();
		Intent intent = new Intent(getApplicationContext(), WebViewDialogActivity.class);
		intent.putExtra("url", termsUrl);
		this.startActivity(intent);
	}

	public final void goToTelcoJourney(TelcoLoginData loginData) {
		UiEventTracker.track("go_to_telco_journey_btn");
		new TelcoLinkHandler().handle(this, loginData);
		this.trackHomeClick("telco");
	}

	/**
	 * A new gatekeep config replaces both the journey config and the presenter, so later clicks
	 * follow the new journeys; the new config is also what the retained list keeps.
	 */
	@Override
	public final void onConfigChanged(GatekeepManager.GatekeepConfig gatekeepConfig) {
		new StringBuilder("gatekeep, onGatekeepConfigChanged : ").append(gatekeepConfig);
		Logger.debug();
		AppServices.getSdkConfig();
		this.loginConfig = new JourneyConfig(gatekeepConfig);
		this.authFlow = new JourneyPresenter(this.loginConfig, this);
	}

	public final void onSessionUpdated(PlayableTrackImpl track) {
	}

	public final void onCredentialRetrieved(Credential credential) {
		new StringBuilder("onCredentialRetrieved() called with: credential = [").append(credential.c).append(" , ")
				.append(credential.b).append(" , ").append(credential.f).append("]");
		Logger.debug();
	}

	/**
	 * Stores one of the account's values in the app preferences, then registers this activity as
	 * the token state's listener before authenticate starts, so the answer can reach its
	 * callbacks.
	 */
	public final void onGoogleSignIn(GoogleSignInAccount googleSignInAccount) {
		Logger.debug();
		AppPreferences.getInstance().putString("78TY3A36", googleSignInAccount.h);
		GoogleTokenState googleAuth = AppServices.getServiceContainer().googleTokenState;
		googleAuth.setListener(this);
		googleAuth.authenticate(googleSignInAccount.h, googleSignInAccount.c);
	}

	/**
	 * Operator errors are stored on the operator model like any other result.
	 */
	@Override
	public final void onOperatorError(OperatorResult result) {
		this.applyOperatorResult(result);
	}

	/**
	 * Posted to the UI thread because the handler edits the form and may change the page.
	 */
	@Override
	public final void onLoginFailed(@Nullable LoginError error) {
		this.runOnUiThread(new HandleSocialLoginFailure(this, error));
	}

	public final void showSigningError() {
		Logger.debug();
		Toast.makeText(this, FormattedText.of("MS-global-signing-unabletosigning"), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onLoginSucceeded(LoginResult event) {
		this.runOnUiThread(new HandleSocialLoginResult(this, event));
	}

	/**
	 * Replaces the model's operator list with the received one; a null list leaves it unchanged.
	 */
	@Override
	public final void onOperatorsReceived(List<TelcoLoginData> operators) {
		if (operators != null) {
			new StringBuilder("onReceivedLoginOperatorCustos size : ").append(operators.size());
			Logger.debug();
			this.operatorAdapter.operators.clear();
			this.operatorAdapter.operators.addAll(operators);
			this.operatorAdapter.notifyChanged();
		}
	}

	/**
	 * Checks an e-mail typed on the sign-up form. The previous check is disposed first, so only
	 * the answer for the latest e-mail updates the form, and onStop disposes it as well. An answer
	 * arriving after the form switched to sign-in is dropped by SignUpOnlyFilter; firstElement
	 * takes one answer, which is applied on the main thread.
	 */
	public final void lookupOperator(String emailToCheck) {
		Logger.debug();
		ViewRxUtils.dispose(this.loginSubscription);
		ParserComponents components = AppServices.getServiceContainer().parsers;
		EmailCheckRequest request = new EmailCheckRequest(AppServices.getSdkConfig(), emailToCheck);
		RequestExecutor executor = components.apiClient;
		RequestBuilder<EmailAvailability> builder = RequestBuilder.ofLegacy(request, components.resolver.wrap(new ModelConverter<>(EmailAvailability.class)));
		builder.cachePolicy = CachePolicy.defaultPolicy();
		// A failed check leaves the form as it is: the server checks the e-mail again at sign-up.
		this.loginSubscription = executor.execute(builder.build()).subscribeOn(executor.ioScheduler).filter(new SignUpOnlyFilter(this)).map(
				new AvailabilityToEmailError(this)).onErrorResumeNext(Observable.<CharSequence>empty()).firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(
				new EmailCheckErrorConsumer(this));
	}

	@Override
	public final int getDefaultMode() {
		return 0;
	}

	@Override
	protected final int getFragmentMode() {
		return FragmentMode.DEFAULT;
	}

	@Override
	@Nullable
	protected final FragmentConfig getFragmentConfig() {
		return null;
	}

	public final void onOperatorErrorOrFacebook(@Nullable LoginError error) {
		runOnUiThread(new HandleOperatorOrFacebookError(this, error));
	}

	public final void onAuthStateEvent(LoginResult event) {
		runOnUiThread(new HandleAuthState(this, event));
	}

	@Override
	public final List<ContextMenuEntry> getContextMenuEntries() {
		return null;
	}

	/**
	 * The login screen turns off the menu, player bar, offline banner and navigation of the base
	 * activity.
	 */
	@Override
	public final boolean isMenuEnabled() {
		return false;
	}

	@Override
	protected final boolean isPlayerBarEnabled() {
		return false;
	}

	@Override
	protected final boolean isOfflineBannerEnabled() {
		return false;
	}

	@Override
	protected final boolean isNavigationEnabled() {
		return false;
	}

	/**
	 * On a form page, back returns to the welcome page; only on the welcome page does it leave the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		Logger.warn();
		boolean onWelcomeScreen = getSupportFragmentManager().findFragmentById(R.id.login_fragment_location) instanceof LoginWelcomeFragment;
		Logger.warn();
		if (onWelcomeScreen) {
			super.onBackPressed();
		} else {
			this.showLoginFragment();
		}
	}

	@Override
	public final void onTokenReceived(String token) {
		Logger.debug();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		new StringBuilder("onCreate : ").append(this);
		Logger.debug();
		// Non-null only after a configuration change. Entries are read by position, so the order
		// must match onRetainCustomNonConfigurationInstance: holder, operators, backgrounds,
		// index, sign-in flag, journey config, event message.
		ArrayList retained = (ArrayList) getLastCustomNonConfigurationInstance();
		if (retained != null) {
			this.credentialsHolder = (CredentialsHolder) retained.get(0);
			this.operatorAdapter = (OperatorsModel) retained.get(1);
			this.backgrounds = (List) retained.get(2);
			this.currentBackgroundIndex = (Integer) retained.get(3);
			this.isSignInFlow = (Boolean) retained.get(4);
			this.loginConfig = (JourneyConfig) retained.get(5);
			this.eventMessage = (String) retained.get(6);
		} else {
			// First creation: fresh models and a journey config built from the gatekeep manager's
			// current config.
			this.credentialsHolder = new CredentialsHolder();
			this.operatorAdapter = new OperatorsModel();
			this.currentBackgroundIndex = 0;
			this.backgrounds = new ArrayList();
			GatekeepManager.GatekeepConfig gatekeepConfig = AppServices.getServiceContainer().gatekeepManager.config;
			AppServices.getSdkConfig();
			this.loginConfig = new JourneyConfig(gatekeepConfig);
		}
		// The fields above are filled before super.onCreate, so they already exist while the base
		// class sets the activity up.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_page_activity_fragment);
		this.connectivityChecker = AppComponents.getSettings(this);
		// Connectivity changes reach connectivityObserver until onDestroy disposes this
		// subscription.
		this.connectivitySubscription = this.connectivityChecker.connectionChanges.subscribe(this.connectivityObserver);
		AuthUiHelperBuilder helperBuilder = new AuthUiHelperBuilder(this);
		helperBuilder.listener = this;
		helperBuilder.callback = this;
		// Both the helper's listener and its callback point back to this activity.
		this.authUiHelper = helperBuilder.build();
		// One dialog serves every progress step; its message is set once here.
		this.progressDialog = new LoadingDialog(this);
		LoadingDialog loadingDialog = this.progressDialog;
		CharSequence message = FormattedText.of("message.login.connecting");
		loadingDialog.dialog.setMessage(message);
		this.backgroundView = (FixedBackgroundView) findViewById(R.id.login_background_view);
		this.authFlow = new JourneyPresenter(this.loginConfig, this);
		this.loginFlowController = LoginFlowController.getInstance();
		// Subscribed before the start page may ask for the country codes (page 4), so a quick
		// answer reaches the phone form.
		this.phoneCodesSubscription = ((Observable) this.loginFlowController.phoneCodesStates).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneCodesStateConsumer(this));
		// Sign-up outcomes from the controller's login states come back on the main thread;
		// onDestroy disposes the subscription.
		this.configSubscription = ((Observable) this.loginFlowController.loginStates).observeOn(AndroidSchedulers.mainThread()).subscribe(
				new SignUpResultConsumer(this));
		// Keeps the login manager's last ApiError in pendingResult for LoginDone to show.
		this.authSubscription = LoginManager.getEventBus().subscribe(new LoginErrorKeeper(this));
		AppServices.getServiceContainer().messageManager.addListener(this);
		AppServices.getServiceContainer().itemRepository.addListener(this);
		AppServices.getServiceContainer().gatekeepManager.addListener(this);
		AppServices.getServiceContainer().facebookLoginHandler.addListener(this);
		CredentialsPlugin.register(this);
		// Restores the current image from the retained index; on first creation the list is empty
		// and nothing is picked.
		this.selectBackground(this.currentBackgroundIndex);
		// The start page and the image fetch run only on first creation; after a configuration
		// change the fragments and retained images stay as they were.
		if (retained == null) {
			this.handleStartPage();
			this.fetchBackgrounds();
		}
		// Applies the repository's last operator result at once; a null one is ignored.
		this.onOperatorError(AppServices.getServiceContainer().itemRepository.lastResult);
	}

	/**
	 * Unregisters from the managers, closes the dialog, disposes the long-lived subscriptions and
	 * stops the background rotation before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		AppServices.getServiceContainer().itemRepository.removeListener(this);
		AppServices.getServiceContainer().messageManager.removeListener(this);
		AppServices.getServiceContainer().gatekeepManager.listeners.remove(this.hashCode());
		AppServices.getServiceContainer().facebookLoginHandler.removeListener(this);
		CredentialsPlugin.unregister(this);
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		ViewRxUtils.dispose(this.connectivitySubscription);
		this.connectivitySubscription = null;
		ViewRxUtils.dispose(this.configSubscription);
		this.configSubscription = null;
		ViewRxUtils.dispose(this.authSubscription);
		this.authSubscription = null;
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sticky, so an event posted before onStart registered the activity is still delivered;
	 * eventHandled keeps the re-deliveries at later starts from repeating the work. With items,
	 * the operator list shows as loading while a thread picks out the operators.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginPageEvent event) {
		if (!this.eventHandled) {
			this.eventHandled = true;
			List items = event.items;
			Logger.debug();
			if (items != null) {
				this.operatorAdapter.loading = true;
				this.operatorAdapter.notifyChanged();
				Logger.debug();
				new OperatorCollectorThread(this, items).start();
			}
			this.eventMessage = event.message;
		}
	}

	/**
	 * setIntent makes handleStartPage read the new intent's page extra rather than the launching
	 * one's.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug();
		super.onNewIntent(intent);
		this.setIntent(intent);
		this.handleStartPage();
	}

	/**
	 * The code-check, reset and country-code streams are followed only while resumed; onResume
	 * subscribes again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ViewRxUtils.dispose(this.activationSubscription);
		ViewRxUtils.dispose(this.passwordResetSubscription);
		ViewRxUtils.dispose(this.phoneCodesSubscription);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug();
		// A token waiting in the session credentials becomes the current token and is used for a
		// login right away; otherwise any pending message from the message manager is shown.
		Credentials deezerCredentials = SessionManager2.getCredentials();
		String pendingToken = deezerCredentials.pendingToken;
		if (pendingToken != null) {
			deezerCredentials.token = pendingToken;
			deezerCredentials.pendingToken = null;
			this.loginWithStoredCredentials();
		} else {
			this.showErrorMessage(AppServices.getServiceContainer().messageManager.pendingMessage);
		}
		if (this.pendingRedirect) {
			this.pendingRedirect = false;
			this.redirectAfterLogin();
		}
		// Each stream is disposed before subscribing again, so repeated resumes keep a single
		// consumer per stream.
		ViewRxUtils.dispose(this.activationSubscription);
		this.activationSubscription = ((Observable) this.loginFlowController.activationCodeStates).observeOn(AndroidSchedulers.mainThread()).subscribe(new CodeCheckStateConsumer(this));
		// The country codes' subscription made in onCreate is kept until the first pause.
		if (this.phoneCodesSubscription == null || this.phoneCodesSubscription.isDisposed()) {
			this.phoneCodesSubscription = ((Observable) this.loginFlowController.phoneCodesStates).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneCodesStateConsumer(this));
		}
		ViewRxUtils.dispose(this.passwordResetSubscription);
		this.passwordResetSubscription = ((Observable) this.loginFlowController.passwordResetStates).observeOn(AndroidSchedulers.mainThread()).subscribe(new CodeSendStateConsumer(this));
	}

	/**
	 * Keeps the models across a configuration change; onCreate reads the entries back by position,
	 * so entries must be added or reordered in both places together.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		ArrayList retained = new ArrayList();
		retained.add(this.credentialsHolder);
		retained.add(this.operatorAdapter);
		retained.add(this.backgrounds);
		retained.add(this.currentBackgroundIndex);
		retained.add(this.isSignInFlow);
		retained.add(this.loginConfig);
		retained.add(this.eventMessage);
		return retained;
	}

	@Override
	protected final void onActivityFlag(boolean enabled) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug();
		// Guarded because onStart runs again after each onStop.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Restarts the rotation that onStop stopped, but only while the welcome page is showing.
		if (this.getSupportFragmentManager().findFragmentByTag("loginFragment") instanceof LoginWelcomeFragment) {
			this.startBackgroundRotation();
		}
		TrialAlarmScheduler scheduler = AppServices.getServiceContainer().trialAlarmScheduler;
		String str = TrialAlarmScheduler.TAG;
		new StringBuilder("userDisplayLoginPageActivity, mCurrentState : ").append(scheduler.currentState);
		Logger.debug();
		// State 2 is what onStop sets when it schedules the reminder; coming back cancels alarm 1
		// and drops the state to 1.
		if (scheduler.currentState == 2) {
			scheduler.cancelAlarm(scheduler.context, 1);
			scheduler.setCurrentState(1);
			return;
		}
		String str2 = TrialAlarmScheduler.TAG;
		Logger.warn();
	}

	@Override
	public void onStop() {
		int i = 0;
		super.onStop();
		Logger.debug();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		TrialAlarmScheduler scheduler = AppServices.getServiceContainer().trialAlarmScheduler;
		String str = TrialAlarmScheduler.TAG;
		Logger.debug();
		// The reminder is only for users without logged credentials, and is scheduled when the
		// scheduler state is 1 or 2 and the preference says it has not been displayed yet.
		if (!UserStateUtils.logCredentials(SessionManager2.getCredentials())) {
			String str2 = TrialAlarmScheduler.TAG;
			Logger.debug();
			if (scheduler.currentState > 0 && scheduler.currentState <= 2
					&& !AppPreferences.getInstance(scheduler.context).getBoolean("alarm_app_opened_user_not_reg_displayed", false)) {
				i = 1;
			}
			if (i != 0) {
				String str3 = TrialAlarmScheduler.TAG;
				Logger.debug();
				Calendar eveningTime = TrialAlarmScheduler.getEveningTime();
				// Alarm 1 is cancelled before the evening one is scheduled, so one stays pending;
				// the state then becomes 2, which onStart reverses.
				scheduler.cancelAlarm(scheduler.context, 1);
				TrialAlarmScheduler.scheduleAlarm(scheduler.context, eveningTime, 1,
						TrialAlarmScheduler.getAlarmUrl(1),
						TrialAlarmScheduler.getNotificationText(1, scheduler.licenceStore.getFeed()));
				scheduler.setCurrentState(2);
			} else {
				String str4 = TrialAlarmScheduler.TAG;
				Logger.warn();
			}
		} else {
			String str5 = TrialAlarmScheduler.TAG;
			Logger.debug();
		}
		// Stops the rotation and drops any e-mail check in flight while the screen is hidden.
		this.handler.removeCallbacksAndMessages(null);
		ViewRxUtils.dispose(this.loginSubscription);
	}

	/**
	 * Logs a welcome-page click with its type and the same device fields as the display event.
	 */
	private void trackHomeClick(String suffix) {
		boolean onWifi = false;
		Logger.debug();
		UsageTracker currentSession = AppServices.getCurrentSession();
		String country = CurrentLanguageHolder.getInstance().locale.getCountry();
		String model = Build.MODEL;
		String osVersion = Build.VERSION.RELEASE;
		String platform = SystemInfo.getPlatformName();
		if (this.connectivityChecker != null && this.connectivityChecker.hasWifi()) {
			onWifi = true;
		}
		currentSession.logEventWithPairs("mobile_unlogged_home_click", "type", suffix, "country", country, "Operating System", "Android", "Model", model, "Os Version", osVersion, "platform", platform, "wifi", String.valueOf(onWifi));
	}

	/**
	 * true selects the default sign-up journey explicitly, false lets the presenter show its own
	 * default; either way the click is tracked as "signup".
	 */
	private void startSignUp(boolean withDefaultJourney) {
		this.credentialsHolder.signIn = false;
		if (withDefaultJourney) {
			this.authFlow.selectSignUpJourney(this, JourneyConfig.getDefaultSignUpJourney(), false);
		} else {
			this.authFlow.showDefaultSignUp(this);
		}
		this.trackHomeClick("signup");
	}

	/** Told of connectivity changes; refreshes the forms and the backgrounds. */
	static final class ConnectivityChangeConsumer implements Consumer<Boolean> {
		private final LoginPageActivity activity;

		ConnectivityChangeConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(Boolean connected) {
			activity.onConnectivityChanged();
		}
	}

	/** Keeps e-mail check answers only while the sign-up form is shown. */
	static final class SignUpOnlyFilter implements Predicate<EmailAvailability> {
		private final LoginPageActivity activity;

		SignUpOnlyFilter(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean test(EmailAvailability availability) {
			return !activity.credentialsHolder.signIn;
		}
	}

	/** Shows the progress dialog before the SMS code is requested. */
	static final class ShowCodeSendProgress implements Runnable {
		private final LoginPageActivity activity;

		ShowCodeSendProgress(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.progressDialog.show();
		}
	}

	/** Shows the progress dialog before the stored-credentials login. */
	static final class ShowLoginProgress implements Runnable {
		private final LoginPageActivity activity;

		ShowLoginProgress(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.progressDialog.show();
		}
	}

	/**
	 * Logs in with the credentials stored in the session (e-mail and password, or ARL), then
	 * leaves the login screen or shows why it failed. Runs off the UI thread.
	 */
	static final class StoredCredentialsLogin implements Runnable {
		private final LoginPageActivity activity;

		StoredCredentialsLogin(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// Short-circuit: authentication is tried only when the gateway appeared within the
			// wait; either way LoginDone runs on the UI thread with the outcome.
			boolean loggedIn = waitForSessionToken() && activity.checkOperatorStatus();
			activity.runOnUiThread(new LoginDone(activity, loggedIn));
		}
	}

	/** Shows a message meant for the login screen. */
	static final class ShowErrorToast implements Runnable {
		private final LoginPageActivity activity;
		private final String message;

		ShowErrorToast(LoginPageActivity activity, String message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public final void run() {
			// Null and empty messages show nothing.
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Runs a form action off the UI thread. */
	static final class ClickActionThread extends Thread {
		private final LoginPageActivity activity;
		@Nullable
		private final ClickListener action;

		ClickActionThread(LoginPageActivity activity, @Nullable ClickListener action) {
			this.activity = activity;
			this.action = action;
		}

		@Override
		public final void run() {
			if (action != null) {
				action.onClick(activity);
			}
		}
	}

	/**
	 * Logs in with the e-mail and password of the sign-in form. An empty e-mail or password is
	 * refused by the form and nothing is sent.
	 */
	static final class EmailPasswordLogin implements Runnable {
		private final LoginPageActivity activity;
		private final String email;
		private final String password;

		EmailPasswordLogin(LoginPageActivity activity, String email, String password) {
			this.activity = activity;
			this.email = email;
			this.password = password;
		}

		@Override
		public final void run() {
			final CredentialsHolder holder = activity.credentialsHolder;
			// When the form's check fails, only a redraw is posted so the form shows its state,
			// and nothing is sent.
			if (!holder.checkSignIn()) {
				activity.runOnUiThread(new FormChanged(holder));
				return;
			}
			// Clearing pendingResult keeps LoginDone from showing an error left by an earlier
			// attempt.
			activity.pendingResult = null;
			Credentials credentials = SessionManager2.getCredentials();
			// The e-mail is trimmed, the password kept as typed, and the ARL slot emptied before
			// the login.
			credentials.email = email.trim();
			// the password slot read by the login request
			credentials.login = password;
			credentials.arl = "";
			// Runs in this same worker thread; no dialog is opened beforehand as in
			// loginWithStoredCredentials, but checkOperatorStatus shows one.
			new StoredCredentialsLogin(activity).run();
		}
	}

	/** The outcome of an e-mail sign-up: logs in with the new account, or shows the error. */
	static final class SignUpResultConsumer implements Consumer<LoginResult> {
		private final LoginPageActivity activity;

		SignUpResultConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(LoginResult result) {
			// Success logs in with the credentials the sign-up left in the session; any other
			// status closes the dialog and redraws the form.
			if (result.status == LoginResult.Status.SUCCESS) {
				activity.loginWithStoredCredentials();
			} else {
				activity.progressDialog.dismiss();
				activity.credentialsHolder.notifyChanged();
			}
		}
	}

	/** Shows the progress dialog while logging in. */
	static final class ShowAuthProgress implements Runnable {
		private final LoginPageActivity activity;

		ShowAuthProgress(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.progressDialog.show();
		}
	}

	/** Hides the progress dialog once logging in is over. */
	static final class HideAuthProgress implements Runnable {
		private final LoginPageActivity activity;

		HideAuthProgress(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.progressDialog.dismiss();
		}
	}

	/** Shows the next background image, then comes back 5 s later. */
	static final class RotateBackground implements Runnable {
		private final LoginPageActivity activity;

		RotateBackground(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			synchronized (backgroundLock) {
				// An empty list ends the loop, since nothing is reposted. Example: with 3 images
				// and index 2, the next index is (2 + 1) % 3 = 0, wrapping to the first.
				if (activity.backgrounds.isEmpty()) {
					return;
				}
				activity.selectBackground((activity.currentBackgroundIndex + 1) % activity.backgrounds.size());
			}
			activity.startBackgroundRotation();
		}
	}

	/** Hands the operators of a login page event to the operator list. */
	static final class OperatorCollectorThread extends Thread {
		private final LoginPageActivity activity;
		private final List list;

		OperatorCollectorThread(LoginPageActivity activity, List items) {
			this.activity = activity;
			this.list = items;
		}

		@Override
		public final void run() {
			// Keeps only the TelcoLoginData items of the event's raw list, off the UI thread; the
			// loading flag is cleared and the list applied back on the UI thread.
			final List<TelcoLoginData> operators = new ArrayList<>();
			for (Object item : list) {
				if (item instanceof TelcoLoginData) {
					operators.add((TelcoLoginData) item);
				}
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.operatorAdapter.loading = false;
					activity.onOperatorsReceived(operators);
				}
			});
		}
	}

	/** Starts the rotating background of the welcome screen. */
	static final class StartRotatingBackground implements Runnable {
		private final LoginPageActivity activity;

		StartRotatingBackground(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.startBackgroundRotation();
		}
	}

	/** Shows the fixed background of the form screens. */
	static final class ShowFixedBackground implements Runnable {
		private final LoginPageActivity activity;

		ShowFixedBackground(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.showStaticBackground();
		}
	}

	/** Hides the progress dialog before the saved credentials are asked for. */
	static final class HideProgressForCredentials implements Runnable {
		private final LoginPageActivity activity;

		HideProgressForCredentials(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * A social login answered: a known account logs in with its ARL, an unknown one goes to
	 * sign-up, one to link goes to sign-in.
	 */
	static final class HandleSocialLoginResult implements Runnable {
		private final LoginPageActivity activity;
		private final LoginResult result;

		HandleSocialLoginResult(LoginPageActivity activity, LoginResult result) {
			this.activity = activity;
			this.result = result;
		}

		@Override
		public final void run() {
			// Trial alarms are cancelled on success before the status is acted on.
			handleAuthState(result);
			switch (result.status) {
				case LoginResult.Status.SUCCESS:
					// A null ARL is stored as an empty one.
					SessionManager2.getCredentials().arl = result.arl == null ? "" : result.arl;
					activity.loginWithStoredCredentials();
					break;
				case LoginResult.Status.REGISTER:
					activity.goToSignUp();
					break;
				case LoginResult.Status.LINK:
					activity.goToSignIn();
					break;
				default:
					activity.showSigningError();
					break;
			}
		}
	}

	/** A social login failed. */
	static final class HandleSocialLoginFailure implements Runnable {
		private final LoginPageActivity activity;
		@Nullable
		private final LoginError error;

		HandleSocialLoginFailure(LoginPageActivity activity, @Nullable LoginError error) {
			this.activity = activity;
			this.error = error;
		}

		@Override
		public final void run() {
			// Without an error object, only the generic signing message can be shown.
			if (error == null) {
				activity.showSigningError();
			} else {
				activity.onFbAuthenticationFailed(error);
			}
		}
	}

	/**
	 * Runs handleAuthState on the UI thread for an event passed to onAuthStateEvent; only a
	 * success has an effect there.
	 */
	static final class HandleAuthState implements Runnable {
		private final LoginPageActivity activity;
		private final LoginResult result;

		HandleAuthState(LoginPageActivity activity, LoginResult result) {
			this.activity = activity;
			this.result = result;
		}

		@Override
		public final void run() {
			handleAuthState(result);
		}
	}

	/** Keeps the last login error the login manager published, to show it if the login fails. */
	static final class LoginErrorKeeper implements Consumer<SpongeResult> {
		private final LoginPageActivity activity;

		LoginErrorKeeper(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(SpongeResult result) {
			// Any other result, null included, clears the kept error, so only the latest
			// publication counts.
			activity.pendingResult = result instanceof ApiError ? (ApiError) result : null;
		}
	}

	/**
	 * Posted by onOperatorErrorOrFacebook: a null error shows the generic signing toast, any other
	 * goes to onFbAuthenticationFailed like a failed social login.
	 */
	static final class HandleOperatorOrFacebookError implements Runnable {
		private final LoginPageActivity activity;
		@Nullable
		private final LoginError error;

		HandleOperatorOrFacebookError(LoginPageActivity activity, @Nullable LoginError error) {
			this.activity = activity;
			this.error = error;
		}

		@Override
		public final void run() {
			if (error == null) {
				activity.showSigningError();
			} else {
				activity.onFbAuthenticationFailed(error);
			}
		}
	}

	/** Journey to case number: 1 for e-mail, 2 for phone. */
	static final class JourneySwitchMap {
		/**
		 * Indexed by journey ordinal; journeys not set here stay 0, so the switches skip them.
		 */
		static final int[] a = new int[JourneyConfig.Journey.values().length];

		static {
			a[JourneyConfig.Journey.EMAIL_JOURNEY.ordinal()] = 1;
			a[JourneyConfig.Journey.MSISDN_JOURNEY.ordinal()] = 2;
		}

		private JourneySwitchMap() {
		}
	}

	/**
	 * Loads the background images of the login screen. The app has no source of them here, so
	 * the screen keeps the background of its layout.
	 */
	static final class BackgroundFetchThread extends Thread {
		private final LoginPageActivity activity;

		BackgroundFetchThread(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			Logger.debug();
		}
	}

	/** Progress of the phone code check: logs in with the ARL of a valid code. */
	static final class CodeCheckStateConsumer implements Consumer<ActivationCodeState> {
		private final LoginPageActivity activity;

		CodeCheckStateConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(ActivationCodeState state) {
			// Status 2 opens the dialog. An error marks the code invalid and shows the message. A
			// finished check without an ARL falls to handleAuthError(null), the generic message;
			// with one, the code is marked valid and the login goes on with the dialog still open.
			if (state.status == 2) {
				activity.progressDialog.show();
			} else if (state.hasError) {
				activity.progressDialog.dismiss();
				activity.credentialsHolder.codeState = CodeState.INVALID;
				activity.credentialsHolder.setError(state.message);
				activity.credentialsHolder.notifyChanged();
			} else if (state.done) {
				if (TextUtils.isEmpty(state.arl)) {
					activity.progressDialog.dismiss();
					activity.handleAuthError(null);
				} else {
					activity.credentialsHolder.codeState = CodeState.VALID;
					activity.loginWithStoredCredentials();
				}
			}
		}
	}

	/** Progress of sending the SMS code: once sent, the code screen is shown. */
	static final class CodeSendStateConsumer implements Consumer<ActivationCodeState> {
		private final LoginPageActivity activity;

		CodeSendStateConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(ActivationCodeState state) {
			if (state.status == 2) {
				activity.progressDialog.show();
				return;
			}
			// Any state other than loading closes the dialog; on success, the next screen depends
			// on the form's signIn flag.
			activity.progressDialog.dismiss();
			if (state.hasError) {
				activity.credentialsHolder.setError(state.message);
				activity.credentialsHolder.notifyChanged();
			} else if (activity.credentialsHolder.signIn) {
				activity.authFlow.showRegistration(activity);
			} else {
				activity.authFlow.showRecovery(activity);
			}
		}
	}

	/** Progress of loading the country phone codes: fills the country list of the phone form. */
	static final class PhoneCodesStateConsumer implements Consumer<PhoneCodesState> {
		private final LoginPageActivity activity;

		PhoneCodesStateConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(PhoneCodesState state) {
			CredentialsHolder holder = activity.credentialsHolder;
			// An error leaves the country list as it was.
			if (state.hasError) {
				holder.setError(state.message);
				holder.notifyChanged();
			} else if (state.countries != null) {
				holder.phoneCountries.clear();
				holder.phoneCountries.addAll(state.countries);
				if (holder.phoneCountry == null) {
					// the device's country is chosen first when it is in the list
					String country = activity.getResources().getConfiguration().locale.getCountry();
					for (StringTriple entry : state.countries) {
						// The loop does not stop at a match, so with duplicates the last matching
						// entry wins, compared without case; with no match, the first entry is
						// taken. A country already chosen is never replaced.
						if (country.equalsIgnoreCase(entry.second)) {
							holder.phoneCountry = entry;
						}
					}
					if (holder.phoneCountry == null && !state.countries.isEmpty()) {
						holder.phoneCountry = state.countries.get(0);
					}
				}
				holder.notifyChanged();
			}
		}
	}

	/** The e-mail check's answer on the sign-up form: the error to show, or none. */
	static final class EmailCheckErrorConsumer implements Consumer<CharSequence> {
		private final LoginPageActivity activity;

		EmailCheckErrorConsumer(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void accept(CharSequence error) {
			CredentialsHolder holder = activity.credentialsHolder;
			// AvailabilityToEmailError uses "" for no error, so an empty text means the e-mail is
			// valid.
			boolean valid = error.length() == 0;
			holder.emailValid = valid;
			holder.emailState = valid ? EmailState.VALID : EmailState.INVALID;
			holder.emailError = valid ? null : error;
			holder.notifyChanged();
		}
	}

	/** Turns the e-mail check's answer into the error to show ("" for none). */
	static final class AvailabilityToEmailError implements Function<EmailAvailability, CharSequence> {
		private final LoginPageActivity activity;

		AvailabilityToEmailError(LoginPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final CharSequence apply(EmailAvailability availability) {
			// The domain check comes first, so a forbidden domain is reported even when the
			// address is free; a null domain fills the message with "".
			if (!availability.mIsDomainValid) {
				return FormattedText.of("form.error.email.domain.forbidden",
						new String[]{availability.mDomain == null ? "" : availability.mDomain});
			}
			if (!availability.mIsEmailAvailable) {
				return FormattedText.of("form.error.email.alreadyused");
			}
			return "";
		}
	}

	/**
	 * The phone form's button on its first screen: sends the SMS code to the number typed (too
	 * short a number is refused by the form).
	 */
	static final class SendCodeAction implements ClickListener {
		private final LoginPageActivity activity;
		private final PersonName phone;
		private final boolean register;

		SendCodeAction(LoginPageActivity activity, PersonName phone, boolean register) {
			this.activity = activity;
			this.phone = phone;
			this.register = register;
		}

		@Override
		public final void onClick(Context context) {
			// Example: a number typed as " 1 " trims to one character and is refused, as is an
			// empty key; the error goes on the form and only a redraw is posted.
			if (phone.lastName.trim().length() < 2 || phone.key.isEmpty()) {
				activity.credentialsHolder.setError(FormattedText.of("error.phone.incomplete"));
				activity.runOnUiThread(new FormChanged(activity.credentialsHolder));
				return;
			}
			activity.credentialsHolder.setError(null);
			activity.credentialsHolder.activationCode = "";
			// register is inverted into the controller's sign-in flag, so a sign-up sends false.
			activity.loginFlowController.requestPasswordReset(phone, !register);
		}
	}

	/**
	 * The e-mail sign-up form's button: creates the account once the form is filled in right;
	 * the controller then publishes the outcome on its login states.
	 */
	static final class SignUpAction implements ClickListener {
		private final CredentialsHolder holder;
		private final LoginFlowController controller;

		SignUpAction(CredentialsHolder holder, LoginFlowController controller) {
			this.holder = holder;
			this.controller = controller;
		}

		@Override
		public final void onClick(Context context) {
			// A failed check posts a redraw only when the context is this activity; nothing is
			// sent.
			if (!holder.checkSignUp()) {
				if (context instanceof LoginPageActivity) {
					((LoginPageActivity) context).runOnUiThread(new FormChanged(holder));
				}
				return;
			}
			// The form error is cleared before the account is requested.
			holder.setError(null);
			controller.signUp(holder);
		}
	}

	/** Redraws the forms after their fields were checked. */
	static final class FormChanged implements Runnable {
		private final CredentialsHolder holder;

		FormChanged(CredentialsHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void run() {
			holder.notifyChanged();
		}
	}

	/**
	 * The end of a login: leaves the login screen, or shows why it failed (the server's answer
	 * to the credentials when it gave one).
	 */
	static final class LoginDone implements Runnable {
		private final LoginPageActivity activity;
		private final boolean loggedIn;

		LoginDone(LoginPageActivity activity, boolean loggedIn) {
			this.activity = activity;
			this.loggedIn = loggedIn;
		}

		@Override
		public final void run() {
			// The dialog is closed in every case.
			activity.progressDialog.dismiss();
			if (loggedIn) {
				activity.redirectAfterLogin();
				return;
			}
			ApiError error = activity.pendingResult;
			// A LoginError with a title shows that title; anything else, null included, goes
			// through handleAuthError for the INSTANT_AUTH, phone or generic message.
			if (error instanceof LoginError && !TextUtils.isEmpty(error.getTitle())) {
				activity.credentialsHolder.setError(error.getTitle());
				activity.credentialsHolder.notifyChanged();
			} else {
				activity.handleAuthError(error);
			}
		}
	}
}
