/*
 * Holds the app's start, session and navigation logic as static state and static methods. init
 * fills the device fields and hooks the connectivity listeners, which refresh the account and
 * switch the player to offline play. startup runs once under a lock: it checks storage, loads key
 * bytes from a bundled asset into savedBytes, starts the request workers, registers the event
 * subscriber, may flush the legacy cache and reads the persisted flags. startupSetup then
 * authenticates, checks the licence and either opens home, starts a background retry thread or
 * restarts. Logout goes through clearSession, which tears down the session-bound services;
 * restartApp relaunches the entry activity and releases shared resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.appboy.Appboy;
import com.appboy.support.AppboyLogger;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.garlemex.android.ui.activity.WebViewDialogActivity;
import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.data.model.offer.AvailableOffer;
import com.garlemex.feature.playbilling.InAppPurchaseActivity;
import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.navigation.deeplink.DeepLinkException;
import com.bumptech.glide.Glide;

import deezer.android.app.DZMidlet;

import java.io.File;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStartup {
	
	/**
	 * The four URLs are built once, at class load, from AppSettings.getAppSecret(); the %s in the
	 * two format strings is left for a String.format argument.
	 */
	public static final String registerUrl = AppSettings.getAppSecret() + "/register.php";
	public static final String resetUrl = AppSettings.getAppSecret() + "/reset.php";
	public static final String cguUrlFormat = AppSettings.getAppSecret() + "/%s/legal/cgu.php";
	public static final String personalDataUrlFormat = AppSettings.getAppSecret() + "/%s/legal/personal-datas.php";
	public static boolean ready = false;
	/**
	 * Set only at the end of a successful startup; startup skips its work once it is true, and
	 * CarrierListener ignores connection events until then.
	 */
	public static boolean initDone = false;
	/**
	 * Consumed once by navigateHome, which reads it and resets it to null before navigating.
	 */
	@Nullable
	private static DeepLink pendingDeepLink = null;
	
	
	/**
	 * Loaded from preferences by startup.
	 */
	private static boolean zombieMode = false;
	/**
	 * In-memory copy of a persisted flag: setOfflineMode writes both the field and the preference,
	 * and startup reads the preference back. NetworkListener combines it with the live connection
	 * state.
	 */
	private static boolean offlineMode = false;
	private static boolean trackingDisabled = false;
	/**
	 * Cached together with the locale it was built for; getUserAgent rebuilds it when the current
	 * locale differs from userAgentLocale.
	 */
	private static String userAgent = null;
	private static String userAgentLocale = null;
	public static String deviceId = null;
	public static String deviceIdHash = null;
	public static String deviceName = null;
	public static String deviceBrand = null;
	
	/**
	 * Free space in 10 MiB units, unless a value saved by setCacheSize overrides it (see
	 * computeCacheSize).
	 */
	private static int cacheSize;
	private static int storageSizeMb;
	
	/**
	 * A single instance, so the isRegistered check in startup and the unregister in restartApp
	 * both act on the same object.
	 */
	private static final EventSubscriber subscriber = new EventSubscriber();
	
	/**
	 * Of these entries, only index 2 is read, in checkMediaNotifications. Because it is false,
	 * that method checks connectivity on every call and never stores the per-user "already shown"
	 * flag.
	 */
	private static final boolean[] flags = {
		true, false, false, true, true, true, false
	};

	private static Context appContext;
	
	/**
	 * Timestamps for traceStep: each step is measured from the previous one, and startup resets
	 * lastTraceTime at its start.
	 */
	static long lastTraceTime;
	static long traceNow;
	public static final Object monitor = new Object();
	/**
	 * Guards activeCount, which incrementActive and decrementActive keep at zero or above.
	 */
	private static final Object counterLock = new Object();
	private static int activeCount = 0;
	private static final Hashtable cache = new Hashtable();
	/**
	 * loadIcon fills indices 0 to 209 from the bundled asset; KeyLoader.load receives the array
	 * next, and buildSeed reads indices 16 to 31 of it.
	 */
	public static final byte[] savedBytes = new byte[300];
	/**
	 * Four-byte sequence that loadIcon searches for in the asset bytes; the key bytes are read at
	 * a fixed offset after it.
	 */
	private static final int[] markerBytes = {
		80, 76, 84, 69
	};
	public static Runnable pendingRunnable = null;

	/**
	 * Assigned in the static block at the end of the class.
	 */
	public static final String providerName;
	
	/**
	 * startup holds this lock for its whole body, so concurrent calls run one after another, and
	 * the second one sees initDone already set.
	 */
	private static final Object userAgentLock = new Object();

	/**
	 * Kept as static fields so that the instances subscribed in init stay the same objects for the
	 * life of the process.
	 */
	@NonNull 
	private static final Consumer<Boolean> carrierListener = new CarrierListener();

	@NonNull 
	private static final Consumer<Boolean> networkListener = new NetworkListener();

	/**
	 * A non-empty session token picks the rule's home activity; an empty one picks its login
	 * activity.
	 */
	public static Class<? extends Activity> resolveActivity(@NonNull ProviderRequest rule) {
		Class<? extends Activity> activity;
		if (UserStateUtils.isNotEmpty(SessionManager2.getSessionToken())){
			activity = rule.getHomeActivity();
		} else {
			activity = rule.getLoginActivity();
		}
		return activity;
	}

	public static String getAppInfo() {
		return FeedbackEventType.getVersionName(true);
	}

	/**
	 * The app's signing certificate (the first one), as bytes. LoginManager.initKeys seeds a key
	 * slot from it; a missing package info throws.
	 */
	public static byte[] getSignature() throws android.content.pm.PackageManager.NameNotFoundException {
		Context context = DZMidlet.instance;
		android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
		return info.signatures[0].toByteArray();
	}

	/**
	 * The value is stored both in memory and under the preference key that computeCacheSize reads
	 * back. Every preference write in this class is followed by clear(), in the same
	 * put-then-clear order.
	 */
	public static void setCacheSize(int size) {
		cacheSize = size;
		AppPreferences preferences = AppPreferences.getInstance();
		preferences.putInt("01f8d9cd", size);
		preferences.clear();
		
	}

	public static void setAppContext(Context context){
		appContext = context;
	}
	
	public static void showOfferDialog(Context activity, OfferTrigger offerTrigger) {
		// Without a policy, nothing is shown. A NONE policy shows the plain offer dialog, and any
		// other policy shows a LimitDialog.
		LicenceParser.Policy l = SessionManager2.getLicence().getPolicy();
		if (l == null) {
			return;
		}
		switch (l.type) {
		case NONE:
			Dialogs.showOffer(offerTrigger);
			break;
		default:
			new LimitDialog(activity).show(null, offerTrigger);
			break;
		}
	}
	
	public static void showAlreadyLinkedWarning() {
		Licence l = SessionManager2.getLicence();
		// The warning is shown only when the account reports the device as already linked. Its
		// text is three parts: the count message, a newline and the details message.
		if (SessionManager2.getAccount().deviceAlreadyLinked) {
			String text;
			Vector buffer = new Vector(3);
			buffer.add(FormattedText.of("message.warning.alreadylinked", Integer.valueOf(SessionManager2.getAccount().linkedDevices)));
			buffer.add("\n");
			buffer.add(FormattedText.of("message.warning.alreadylinked.details.v3"));
			text = TextBuilder.concat(buffer);
			LinkedListener handler = new LinkedListener();
			// LinkedListener opens the settings when the neutral button is pressed; OK only closes
			// the dialog.
			Dialogs.showAlert(1, null, text, Dialogs.BUTTON_OK, FormattedText.of("settings.v2.title"), handler);
		}
	}
	
	/**
	 * Returns -1 when there is no start date and 0 when the start time is negative. Otherwise it
	 * returns the elapsed whole days plus one: a difference of 129600000 ms (36 hours) divides by
	 * 86400000 (one day) to 1, and the result is 2.
	 */
	public static int getTrialDays() {
		Calendar startDate = SessionManager2.getOfferInfo().startDate;
		if (startDate != null) {
			if (startDate.getTimeInMillis() < 0)
				return 0;
			return (int) ((AppServices.getSdkConfig().getLegacySize() - startDate.getTimeInMillis()) / 86400000L) + 1;
		} else
			return -1;
	}
	
	public static int getAppVersionCode() {
		return FeedbackEventType.versionCode;
	}
	
	public static boolean openPayment(@NonNull OfferTrigger offerTrigger) {
		// Opens the web payment page in a dialog with default options, unless the origin is
		// handled in the app.
		return openPaymentPage(offerTrigger, false, null);
	}

	public static void openWebDialog(@NonNull String url, @NonNull DialogOptions options) {
		// URLs shown in the web dialog always go through buildUrl with forceWWW set.
		String targetUrl = buildUrl(url, true);

		WebViewDialogActivity.start(DZMidlet.instance, targetUrl, options);
	}

	public static void openUrl(String siteUrl, boolean showInDialog) {
		openUrl(siteUrl, showInDialog, null, false);
	}

	public static void openUrl(String siteUrl, boolean showInDialog, @Nullable DialogOptions options, boolean forceWWW) {
		String url = buildUrl(siteUrl, forceWWW);
		if (showInDialog) {
			DialogOptions.Builder builder;
			// The caller's options are copied into a new builder, and cancelable is forced to true
			// on the copy.
			if (options != null) {
				builder = new DialogOptions.Builder(options);
			} else {
				builder = new DialogOptions.Builder();
			}
			builder.cancelable = true;
			Dialogs.showWeb(url, builder.build());
		} else {
			Uri uri = Uri.parse(url);
			Context context = DZMidlet.instance.getApplicationContext();
			// Started from the application context, not from an activity, so
			// FLAG_ACTIVITY_NEW_TASK is required.
			Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);

			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A missing handler for the URL is logged and reported to ErrorReporter, not thrown to
			// the caller.
			try {
				context.startActivity(webIntent);
			} catch (Exception e) {
				DebugLog.logWarning();
				ErrorReporter.report("Failed to launch url " + url);
				ErrorReporter.report(e);
			}
        }
	}

	public static void openUrlInDialog(String url, @Nullable DialogOptions options) {
		openUrl(url, true, options, false);
	}
	
	public static boolean sendOffer(OfferTrigger offerTrigger, LicenceParser.Policy licenceForOffer) {
		Licence current = SessionManager2.getLicence();
		// Returns true once the offer has been handed to PayOfferService, and false without
		// contacting it when the licence does not allow purchases.
		if(current.canPurchase) {
			PayOfferService payOfferService = AppServices.getServiceContainer().payOfferService;
			
			payOfferService.sendOffer(offerTrigger, licenceForOffer);
			return true;
		}
		return false;
	}
	
	public static boolean openPaymentPage(@NonNull OfferTrigger offerTrigger,boolean withWebView, @Nullable DialogOptions options) {
		return openUrlWithOrigin("https://m.streamer.example/payment/", offerTrigger, withWebView, options);
	}
	
	public static boolean openUrlWithOrigin(@NonNull String url, @NonNull OfferTrigger offerTrigger,boolean withWebView, @Nullable DialogOptions options) {
		Licence current = SessionManager2.getLicence();
		// Returns true whenever the licence allows purchases, even if the in-app branch finds no
		// offer and opens nothing.
		if(current.canPurchase) {
			PaymentOrigin origin = offerTrigger.origin;

			if (withWebView || !DisplayConfig.isHandledInApp(origin)) {
				String finalUrl;
				if (url.contains("?")) {
					finalUrl = String.format("%s&sid=%s&origin=%s", url, LoginManager.sessionId, origin.getCode());
				} else {
					finalUrl = String.format("%s?sid=%s&origin=%s", url, LoginManager.sessionId, origin.getCode());
				}

				if (options == null) {
					openUrl(finalUrl, true, null, false);
				} else {
					openWebDialog(finalUrl, options);
				}
			} else {
				// The app's own purchase screen, for the first offer the user is eligible to.
				AvailableOffer offer = AppServices.getServiceContainer().getLazyInstance().getPrimaryOffer();
				// With no primary offer, nothing opens, yet the method still returns true.
				if (offer != null) {
					Intent intent = new Intent(DZMidlet.instance, InAppPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					DZMidlet.instance.startActivity(intent.putExtra("inapp_purchase_data", new InAppPurchaseData(offer.getOffer().getId(), origin.getValue())));
				}
			}
			return true;
		}
		return false;
	}
	
	public static void logoutSoft(Context context) {
		// Passing true skips the navigation to home at the end of clearSession.
		clearSession(context, true);
	}
	
	public static void logout(Context context) {
		clearSession(context, false);
	}
	
	public static boolean isOfflineMode() {
		return offlineMode;
	}
	
	/**
	 * Writes the flag as a string to preferences, then passes it to the player so that playback
	 * follows at once.
	 */
	public static boolean setOfflineMode(boolean enable) {
		offlineMode = enable;
		AppPreferences preferences = AppPreferences.getInstance();
		preferences.putString("1835809411", String.valueOf(enable));
		preferences.clear();
		PlayerManager.getInstance().setOfflineMode(offlineMode);
		return offlineMode;
	}
	
	public static boolean isTrackingDisabled() {
		return trackingDisabled;
	}
	
	public static boolean setTrackingDisabled(boolean enable) {
		// The preference keeps the argument as passed, while the field holds its negation,
		// matching startup, which reads the same key back with a leading !.
		AppPreferences preferences = AppPreferences.getInstance();
		preferences.putString("adc689bf", String.valueOf(enable));
		preferences.clear();
		
		enable = !enable;
		
		trackingDisabled = enable;
		return trackingDisabled;
	}
	
	public static int computeCacheSize() {
		// 10485760 is 10 × 1048576, so free space is counted in 10 MiB units: 2147483648 bytes
		// free gives 204. A value saved by setCacheSize takes the place of this default.
		storageSizeMb = (int)(MediaStore.getFreeSpace() / 10485760L);
		cacheSize = AppPreferences.getInstance().getInt(
			"01f8d9cd",
			storageSizeMb);
		return cacheSize;
	}
	
	/**
	 * Returns whether the licence is valid. The expiry warning is considered only when
	 * warningNeeded is set and the warning has not yet been recorded in preferences.
	 */
	private static boolean checkLicence(boolean warningNeeded) {
		Licence license = SessionManager2.getLicence();
		boolean HasValidLicense = license.isValid();
		if (HasValidLicense && warningNeeded && !AppPreferences.getInstance().getBoolean("be2d2500", false)) {
			long timeBeforeExpiration = license.getRemainingTime();

			// less than 10 minutes left
			if(timeBeforeExpiration < 600000L) {
				// A valid licence with under ten minutes left still returns false, before any
				// warning is recorded; startupSetup treats false as needing a licence renewal.
				return false;
			}
			// warn once when less than 20% of the licence duration remains
			if( timeBeforeExpiration < ( license.getTotalDuration() * 20L / 100L ) ) {
				// The threshold multiplies before dividing to avoid truncation: a 2592000000 ms
				// (30 day) licence gives 518400000 ms (6 days), so 5 days left shows the warning.
				// The preference written below stops the warning from showing again.
				String time = Util.formatElapsed(timeBeforeExpiration);
				DebugLog.logDebug();
				Dialogs.showMessage(new SpannableString(FormattedText.of("message.license.expiration.warning", new Object[]{time})));
				AppPreferences preferences1 = AppPreferences.getInstance();
				preferences1.putBoolean("be2d2500", true);
				preferences1.clear();
			}
		}
		return HasValidLicense;
	}

	/**
	 * Preferences and DeviceUtils are initialised before the device fields are read. deviceId
	 * falls back to "-1", so deviceIdHash always hashes a non-null string. deviceBrand has no
	 * fallback.
	 */
	public static void init(Context context) {
		appContext = context;
		AppPreferences.getInstance();
		CurrentLanguageHolder.init();
		DeviceUtils.init(context);
		
		// DeviceUtils.getDeviceId() is called twice; the "-1" fallback applies when it returns
		// null.
		deviceId = (DeviceUtils.getDeviceId() != null ? DeviceUtils.getDeviceId() : "-1");
		deviceIdHash = Md5.digestStringHex(deviceId);
		deviceName = DeviceUtils.getDeviceName() != null ? DeviceUtils.getDeviceName() : "Unknown";
		deviceBrand = DeviceUtils.getBrand();
		
		CarrierInfo carrierInfo = BaseApplication.getSettings(context);
		
		// carrierListener is subscribed on CarrierInfo itself, while networkListener receives the
		// connectionChanges stream on the Android main thread.
		carrierInfo.subscribe(carrierListener);
		carrierInfo.connectionChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(networkListener);
		// Offline access is off unless the stored preference says otherwise (default false).
		carrierInfo.setAllowOffline(AppPreferences.getInstance().getBoolean("9aa23808", false));
	}
	
	public static byte[] buildSeed() {
		// The MD5 digest is 16 bytes, so each byte i is XORed with savedBytes[16 + i], covering
		// indices 16 to 31.
		byte[] seed = Md5.digestBytes("Streamer");
		Encoder.table[0] = 6;
		int i = 0;
		int index = 0;
		for (; i < seed.length; ++i) {
			seed[i] = (byte) (savedBytes[16 + i] ^ seed[i]);
			// Indices 1 and 4 of Encoder.table get the same sum from Util.keyTable, and index
			// counts these two writes. The write after the loop therefore always goes to index 2.
			if (i == 1 || i == 4) {
				Encoder.table[i] = (byte) (Util.keyTable[0][0][5] + Util.keyTable[1][1][2]);
				++index;
			}
		}
		Encoder.table[index] = 7;
		return seed;
	}
	
	public static void stopServices() {
		// Cancels the queued API requests and ends their connections (the request workers).
		LegacyApiRequest.stopWorkerThreads();
		EventDispatcher notifier = AppServices.getServiceContainer().sessionManager.eventDispatcher;
		notifier.stop();
	}
	
	public static void stopSession() {
		AppServices.getCurrentSession().stopCounting();
	}
	public static boolean startup(@NonNull Context context) {
		boolean initSucceeded = false;
		synchronized (userAgentLock)  {
			DebugLog.logTrace();
			int counter = 0;
			
			// Resets the trace baseline so that the first traceStep measures from the start of
			// this call.
			lastTraceTime = System.currentTimeMillis();
			if (!initDone) {
				String warningText = null;
				try {
					// Applies only when the device is set up for external storage and that storage
					// is missing; the message says whether the card is in mass storage mode or
					// absent.
					if(DeviceUtils.externalStorage && !SystemInfo.Storage.isAvailable() ) {
						String message;
						if(SystemInfo.getStorageState().isMassStorageMode()) {
								message = "message.error.massstoragemode";
						} else {
							message = "message.error.nomemorycard";
						}
						warningText = CurrentLanguageHolder.getString(message);
					}
					if (warningText != null) {
						// The fatal dialog comes after a one-second pause. Returning false leaves
						// initDone unset, so a later call tries again.
						try {
							Thread.sleep(1000);
						} catch (Exception ex) {
						}
						Dialogs.showFatal(warningText);
						return false;
					}
					// loadIcon must run before KeyLoader.load, since it fills savedBytes, which
					// load and later buildSeed read.
					IconData icon = loadIcon();
					KeyLoader.load(icon, savedBytes);
					MediaStore.setStorageDir(MediaStore.getStorageDir());
					MediaStore.addListener(new MediaListener());
					LegacyApiRequest.startWorkerThreads();
					EventBus eventBus = EventBus.getDefault();
					// EventBus refuses to register the same subscriber twice, and restartApp
					// unregisters it, so the check allows registration again after a restart.
					if (!eventBus.isRegistered(subscriber)) {
						eventBus.register(subscriber);
					}
					// A leftover package file in the app's files directory is deleted on each
					// first startup.
					File installFile = new File(DZMidlet.instance.getFilesDir() + File.separator + "streamer.apk");
					if (installFile.exists()) {
						installFile.delete();
					}
					traceStep("removeInstallFile");
					// XOR with 64 is its own inverse, so a second pass would restore the original
					// bytes; KeyLoader.scrambled makes sure the pass runs once per process.
					if (!KeyLoader.scrambled) {
						for (counter = 0; counter < KeyLoader.keyBytes.length; ++counter) {
							KeyLoader.keyBytes[counter] = (byte) (KeyLoader.keyBytes[counter] ^ 64);
						}
						KeyLoader.scrambled = true;
					}
					
					// Runs after the keyBytes pass; the sticky event that follows tells
					// subscribers, including later ones, that the keys are loaded.
					LoginManager.initKeys();
					eventBus.postSticky(new StickyEvent());
					LegacyCacheManager cacheStore = LegacyCacheManager.getInstance();
					// A missing value reads as 3, so the cache is flushed only for a stored
					// version below 3, for example 2. The version is then written as "6", so the
					// next start does not flush again.
					boolean flushIt = AppPreferences.getInstance().getInt("0de229bv", 3) < 3;

					if (flushIt) {
						ProgressHandler.ProgressTracker progressWindow = Dialogs.showProgress(FormattedText.of("_android.message.database.update"), false); 
						// The active counter brackets the cache clear, and the progress window is
						// dismissed once clearAll returns.
						incrementActive();
						cacheStore.clearAll(context, MediaStore.getStorageDir(), false, progressWindow);
						progressWindow.dismiss();
						decrementActive();
					}
					
					AppPreferences preferences = AppPreferences.getInstance();
					preferences.putString("0de229bv", "6");
					
					preferences.clearSynchronized();
					
					DisplayConfig.load();
					initSucceeded = true;
				} catch (OutOfMemoryError error) {
					Util.resetState();
					
					return false;
				}
				// Reached only when the try block completed, since both of its failure paths
				// return early.
				trackingDisabled = !AppPreferences.getInstance().getBoolean("adc689bf", false);
				// check offline mode
				offlineMode = AppPreferences.getInstance().getBoolean("1835809411", false);
				// Set offline mode
				PlayerManager.getInstance().setOfflineMode(offlineMode);
				// get zombie mode
				zombieMode = AppPreferences.getInstance().getBoolean("183ZOMBY", false);
				// Init complete (to avoid multiple call)
				initDone = true;
				traceStep("END...");
			} else {
				DebugLog.logSkipped();
			}
		}
		// True only for the call that completed startup; calls made after initDone is set return
		// false.
		return initSucceeded;
	}
	
	public static void startupSetup(@NonNull Context context, boolean skipNav) {
		
		boolean navigationNeeded;
		boolean gotNetwork;
		CarrierInfo application;
		
		boolean has3GConnection;
		navigationNeeded = true;
		application = BaseApplication.getSettings(context);
		gotNetwork = application.hasWifi();
		// && binds tighter than ||: mobile-only connectivity counts, and so does being
		// disconnected while mobile data is allowed.
		has3GConnection = (application.isMobileOnly() || application.isDisconnected() && application.isMobileDataAllowed());

		int loginFlags = LoginManager.authenticate(false, true);
		// Only bit 2 of the result marks a login; the second authenticate call below compares the
		// whole result with 3.
		boolean loggedIn = ((loginFlags & 2) != 0);
		
		if (loggedIn) {
			// user is logged in
			SessionManager2.createSession();
			// skipNav suppresses both the deep link opened here and the home navigation further
			// down.
			if (!skipNav) {
				DeepLinkFactory providerFactory = DeepLinkFactory.forType(3);
				AppContainer services = AppServices.getServiceContainer();
				String token = SessionManager2.getAccessToken();
				DeepLink deepLink = providerFactory.resolve(services, token);
				if (deepLink != null) {
					DeepLinkNavigator.Builder.from(context).withDeepLink(deepLink).navigate();
				}
			}
			// The expiry warning in checkLicence is allowed only with some connection; cleanUpReq
			// is true when the licence is invalid or has under ten minutes left.
			boolean loadLicense = gotNetwork || has3GConnection;
			boolean cleanUpReq = !checkLicence(loadLicense);
			// No connection at all, or a licence problem on mobile data, is retried on a
			// background StartupRunnable, which opens home itself. A problem on Wi-Fi asks the
			// user first, and a sound licence opens nothing here.
			if (!gotNetwork && !has3GConnection || has3GConnection && cleanUpReq) {
				Thread thread = new Thread(new StartupRunnable(context));
				thread.start();
				navigationNeeded = false;
			} else if (cleanUpReq) {
				// A dialog result of -2 restarts the app instead of trying to connect.
				if (Dialogs.showQuestion(FormattedText.of("message.license.willconnect"), Dialogs.BUTTON_OK, Dialogs.BUTTON_CANCEL) == -2) {
					restartApp();
					return;
				}
				// A result of 3 leaves navigation off. Any other result with a stored login token
				// shows the no-network message and restarts; without a token, the method falls
				// through to navigateHome.
				if (LoginManager.authenticate(true, true) != 3) {
					if (UserStateUtils.isNotEmpty(SessionManager2.getLoginToken())) {
						Dialogs.showConfirm(FormattedText.of("message.license.nonetwork"));
						restartApp();
						return;
					}
				} else {
					navigationNeeded = false;
				}
			} else {
				navigationNeeded = false;
			}
		}
		if (navigationNeeded && !skipNav) {
			navigateHome(context);
		}
		
		DebugLog.logDebug();
		// Values left in the "STUB_PREF_NAME" file are sent as a campaign referrer, copied into
		// AppPreferences, and then the file is cleared, so each value is handed over once.
		SharedPreferences settings = context.getSharedPreferences("STUB_PREF_NAME", Context.MODE_PRIVATE);
		String stubPartnerId = settings.getString("stub_partner_info", null);
		
		DebugLog.logDebug();
		if (!TextUtils.isEmpty(stubPartnerId)) {
			String tag = "http://www.streamer.example/from_stub?referrer=" + stubPartnerId;
			UsageTracker.sendCampaign(tag);
		}
		
		SharedPreferences stubSettings = context.getSharedPreferences("STUB_PREF_NAME", Context.MODE_PRIVATE);
		String partnerId = stubSettings.getString("stub_partner_app_id", null);

		if (!TextUtils.isEmpty(partnerId)) {
			String timestampStr = stubSettings.getString("stub_partner_timestamp", null);

			// A missing or unparsable timestamp is stored as -1.
			long timestamp = -1;
			if (timestampStr != null) {
				try {
					timestamp = Long.valueOf(timestampStr);
				} catch (NumberFormatException e) {
					timestamp = (long) -1;
				}
			}

			//Save the stub partner name and timestamp
			AppPreferences preferences = AppPreferences.getInstance();
			preferences.putString("CAA58461", partnerId);
			preferences.putLong("978A938C", timestamp);
			preferences.clear();
		}
		
		DebugLog.logDebug();
		SharedPreferences preferences = context.getSharedPreferences("STUB_PREF_NAME", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		
		// apply() writes the cleared file asynchronously; the values already copied above are
		// unaffected.
		editor.clear();
		
		editor.apply();
	}
	
	public static void launchSetup(Context context) {
		startupSetup(context, false);
	}

	public static void refreshAccount(boolean requestTime) {
		// The refresh task is queued only when requestTime is true and either the session id is
		// empty or no refresh is flagged as required.
		if(!requestTime || (!TextUtils.isEmpty(LoginManager.sessionId) && LoginManager.isRefreshRequired()))
			return;

		
		AppContainer services = AppServices.getServiceContainer();

		services.execute(new AccountRefreshTask());
	}
	
	private static void clearSession(Context context, boolean zombieMode) {
		// Synchronized on the class, so two logouts cannot interleave. The work runs only while a
		// session token exists, so a repeated logout does nothing.
		synchronized (AppStartup.class) {
			
			if ( UserStateUtils.isNotEmpty(SessionManager2.getSessionToken())) {
				ShellRecordDao shellRecordDao = BaseApplication.getUserComponent(context).getShellRecordDao();
				shellRecordDao.setActive(false);
				
				LoginManager.resetSession();
				
				AppServices.getSdkConfig().gateway = null;
				AppContainer services = AppServices.getServiceContainer();
				services.payOfferService.clear();
				services.adManager.reset();
				
				TrialAlarmScheduler alarmScheduler = services.trialAlarmScheduler;
				DebugLog.logDebug();
				// Alarm ids 1, 2 and 3 and notification 8 are cancelled by their fixed ids.
				alarmScheduler.cancelAlarm(alarmScheduler.context, 1);
				alarmScheduler.cancelAlarm(alarmScheduler.context, 2);
				alarmScheduler.cancelAlarm(alarmScheduler.context, 3);
				alarmScheduler.cancelNotification(8);
				
				services.sessionManager.stopSession();
				
				PlayerManager playerManager = PlayerManager.getInstance();
				playerManager.clearQueue();
				
				OnboardingRepository repository = services.onboardingRepository;
				repository.enabled = false;
				repository.completed = false;
				repository.dismissed = false;
				LoginManager.clearRefreshRequired();
				SessionManager2.resetAll();
				RadioLimitHelper.clearCache();
				UserProfile.clearAll();
				AppServices.getCurrentSession().shutdown();
				// The current session is shut down before the reference to it is cleared.
				AppServices.setSessionManager(null);
				Licence.reset(context);
				
				services.historyService.entries.clear();
				services.getLazyInstance().clear();

				services.downloadState.active = false;
				services.notificationController.badgeCount = 0;
				
				Logger.clear();
				
				DisplayConfig.reset();
				
				// The parameter shadows the field of the same name; logoutSoft passes true to stay
				// on the current screen.
				if (!zombieMode) {
					navigateHome(context);
				}
				
				// A cookie-clearing failure is logged, and the remaining cleanup still runs.
				try {
					Util.clearCookies(context);
				} catch (RuntimeException e) {
					DebugLog.logFatal();
				}
		
				AppPreferences preferences = AppPreferences.getInstance();
				
				preferences.remove("STC756ff0");
				
				preferences.clear();
				
				SearchResultsLoader searchResultsLoader = services.searchResultsLoader;
				// The history clear is posted only when the loader's worker handler exists;
				// otherwise it is skipped.
				if (searchResultsLoader.workerHandler != null) {
					searchResultsLoader.workerHandler.post(new ClearHistoryTask(searchResultsLoader, context));
				}
				
				IndexOfflineSearchService.clearIndex(context);
				
				GatekeepManager.GatekeepConfig config = AppServices.getServiceContainer().gatekeepManager.config;
				AppPreferences gatekeepPreferences = AppPreferences.getInstance();
				// The in-memory gatekeep flag and its persisted copy are both set to false.
				config.notificationCenter = false;
				// Serialize to persistence storage
				gatekeepPreferences.putBoolean("erap35d87q7k1", false);
				gatekeepPreferences.clear();
				// Queued last, after all other state is cleared; see LogoutCompletedTask.
				services.execute(new LogoutCompletedTask(context));
		
			}
		}
	}

	private static void restartApp() {
		Context context = DZMidlet.instance.getApplicationContext();
		Class<? extends Activity> activity = resolveActivity(AppSettings.createProviderRequest(BaseApplication.getApplicationComponent(context).getPlaybackPermissions()));
		// CLEAR_TOP with NEW_TASK relaunches the login or home activity on top of a cleared stack,
		// with the "EXIT" extra set.
		Intent restartIntent = new Intent(context, activity);
		restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		restartIntent.putExtra("EXIT", true);
		DZMidlet.instance.startActivity(restartIntent);
	
		BaseApplication application = DZMidlet.instance;
		// Once the relaunch is queued, the player, the caches, the bookmark database, the request
		// workers, the subscriber and the session are released.
		DZMidlet.configFlag = true;
		PlayerManager playerManager = PlayerManager.getInstance();
		playerManager.release();
		UserLogged.clearInstance();
		application.cacheComponent.getCache().clear();
			
		if (BookmarkDao.dbHelper != null) {
			BookmarkDao.dbHelper.close();
		}
		
		LegacyApiRequest.stopWorkerThreads();
		AutoCleaner.release();
		
		EventBus.getDefault().unregister(subscriber);
		
		AppServices.getServiceContainer().sessionManager.stopSession();
	}
	
	public static void checkMediaNotifications() {
		AppPreferences preferences = AppPreferences.getInstance();
		// The key includes the session token, so the "already shown" flag is kept per user.
		boolean needDialog = !flags[2] || !preferences.getBoolean("ffa2" + SessionManager2.getSessionToken(), false);
		if (needDialog) {
			boolean offlineOK = SessionManager2.getAudioPreferences().isDownloadOnMobileNetwork(appContext);
			CarrierInfo carrierInfo = BaseApplication.getSettings(appContext);
			boolean noConnectivity = carrierInfo.isDisconnected();
			boolean mobileOnly = carrierInfo.isMobileOnly();
			CharSequence text = null;
			boolean showPrefsShortcut = false;
			// No connection shows the no-network text. Mobile-only without permission for mobile
			// downloads shows the sync notice with a settings shortcut; any other state shows
			// nothing.
			if (noConnectivity) {
				text = FormattedText.of("message.download.nonetwork");
			} else if (mobileOnly && !offlineOK) {
				text = FormattedText.of("syncing.willstartwhenwifi", new Object[]{CurrentLanguageHolder.getString("action.sync.allow.mobilenetwork")});
				showPrefsShortcut = true;
			}
			if (text != null) {
				CharSequence label = null;
				SettingsListener listener = null;
				if (showPrefsShortcut) {
					CharSequence  gotoSettings = FormattedText.of("action.goto.settings");
					label = gotoSettings;
					listener = new SettingsListener();
				}
				CharSequence ok = FormattedText.of("action.ok");
				Dialogs.showDialog(text, ok, label, listener);
				if (flags[2]) {
					preferences.putBoolean("ffa2" + SessionManager2.getSessionToken(), true);
					preferences.clear();
				}
			}
		}
	}
	
	private static void navigateHome(@NonNull Context context) {
		NavigationOptions options = (new NavigationOptions.Builder()).build();
		// The link the app was launched with, if any, opens instead of the home screen, once.
		DeepLink deepLink = pendingDeepLink;
		// Cleared before navigating, so a deep link opens only once.
		pendingDeepLink = null;
		DeepLinkNavigator.Builder.fromRoot(context).withDeepLink(deepLink).withOptions(options).navigate();
	}

	public static void resetAuthState() {
		// DisplayConfig is cleared on the first reset only; authResetDone stays set afterwards.
		if (!SessionManager2.authResetDone) {
			SessionManager2.authResetDone = true;
			DisplayConfig.clear();
		}
		LoginManager.sessionId = null;
		// Copies the session id, which was just set to null, into the gateway.
		AppServices.getSdkConfig().gateway = LoginManager.sessionId;
		LoginManager.clearRefreshRequired();
	}
	
	public static void setPendingDeepLink(DeepLink deeplinkResponse) {
		
		pendingDeepLink = deeplinkResponse;
	}

	public static void enableAutoConnect() {
		AppPreferences preferences = AppPreferences.getInstance();
		preferences.putBoolean("AUTO_CONNECT_WITH_GPLUS", true);
		preferences.clear();

		// Saves the setting before starting the thread that authenticates.
		new AutoConnectThread().start();
	}
	
	public static void incrementActive() {
		synchronized (counterLock) {
			++activeCount;
		}
	}
	
	public static void decrementActive() {
		synchronized (counterLock) {
			--activeCount;
			// Clamped so that an extra decrement cannot push the count below zero.
			if (activeCount < 0) {
				activeCount = 0;
			}
		}
	}
	
	private static void traceStep(String msg) {
		traceNow = System.currentTimeMillis();
		DebugLog.logTrace();
		// Moves the baseline, so the next trace measures from this step.
		lastTraceTime = traceNow;
	}

	public static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Restarts the application
	 */
	public static void restartAppNow() {
		restartApp();
	}
	
	public static void initAppboy(Context context) {
		// Integer.MAX_VALUE is above every android.util.Log priority.
		AppboyLogger.LogLevel = Integer.MAX_VALUE;
		
		Appboy.setCustomAppboyNotificationFactory(new EventNotificationFactory());
		
		AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new AppboyListener(context));
	}
	
	@NonNull
	private static String buildUrl(String url, boolean forceWWW) {
		String fragment = "";
		AppSettings.isOfflineMode();
		int anchorIndex = url.indexOf("#");
		// The fragment is cut off before encoding and appended afterwards unchanged: "/help#faq"
		// encodes "/help" and then adds "#faq".
		if (anchorIndex != -1) {
			fragment = url.substring(anchorIndex);
			url = url.substring(0, anchorIndex);
		}
		String finalUrl = UrlEncoder.encodeUrl(url, forceWWW, true, true, false) + fragment;
		DebugLog.logVerbose();
		return finalUrl;
	}
	
	public static void openDeepLink(Context context, String deepLinkUrl) {
		DeepLinkNavigator navigator = null;
		// A link that fails to parse is logged, and nothing opens.
		try {
			navigator = DeepLinkNavigator.Builder.from(context).parse(deepLinkUrl);
		} catch (DeepLinkException e) {
			DebugLog.logError();
		}

		if (navigator != null) {
			navigator.navigate(true);
		}
	}
	
	public static String getUserAgent() {
		String locale = CurrentLanguageHolder.getCurrent().locale.toString();
		// Rebuilt on first use and after a change of locale; otherwise the cached string is
		// returned.
		if (userAgent == null || !locale.equals(userAgentLocale)) {
			userAgentLocale = locale;
			// The pieces are: version name, OS version, "Tablet" or "Mobile", locale, manufacturer
			// and model; the result passes through QueryNormalizer.
			userAgent = String.format("Streamer/%s (Android; %s; %s; %s) %s %s",
									  FeedbackEventType.getVersionName(true),
									  DeviceUtils.getOsVersion(),
									  SystemInfo.isTablet() ? "Tablet" : "Mobile", userAgentLocale,
									  Build.MANUFACTURER,
									  Build.MODEL);
			userAgent = QueryNormalizer.normalize(userAgent);
			DebugLog.logInfo();
		}
		
		return userAgent;
	}
	
	/** With the connection back, an account that is not refreshed yet gets refreshed. */
	private static final class CarrierListener implements Consumer<Boolean> {
		@Override
		public final void accept(Boolean connected) {
			// Ignored until startup has finished, so connection events that arrive early do not
			// trigger a refresh.
			if (connected && initDone) {
				refreshAccount(true);
			}
		}
	}

	/** On each change of connection (main thread), the player plays offline while disconnected. */
	private static final class NetworkListener implements Consumer<Boolean> {
		@Override
		public final void accept(Boolean connected) {
			// The player goes offline when the user chose offline mode or the connection is lost,
			// and returns online only when neither holds.
			PlayerManager.getInstance().setOfflineMode(offlineMode || !connected);
		}
	}

	/**
	 * The private constructor limits it to the single instance held in the subscriber field.
	 */
	public static final class EventSubscriber {
		@Subscribe(threadMode = ThreadMode.MAIN)
		public final void onEventMainThread(PlayerTrackEvent event) {
			// Only event type 4 is handled; it reports a stream limitation for the event's track.
			switch (event.type) {
				case 4:
					AppStartup.notifyStreamLimitation(event.track);
					return;
			}
		}
		@Subscribe
		public final void onEvent(StreamEvent event) {
			// Acts only when no stream restriction is active or playback is local, and only for
			// streamed tracks. Events from this device's own session seed, or for another user,
			// are just logged.
			if (!BaseApplication.getUserComponent(appContext).getStreamRestriction().isActive() || 
				PlayerManager.getInstance().isLocalPlayback()) {
				PlayableTrack current = PlayerManager.getInstance().getCurrentTrack();
				if (current == null || !current.isDownloaded()) {
					if (SessionManager.sessionSeed.equals(event.sessionId)) {
						DebugLog.logVerbose();
					} else if (!SessionManager2.getSessionToken().equals(event.userId)) {
						DebugLog.logVerbose();
					} else {
						DebugLog.logVerbose();
						// Playback is stopped, the user told, and a RestrictionEvent posted only
						// when the playback source is 5 and no restriction is active.
						if( PlayerManager.getInstance().getPlaybackSource() == 5 &&
								 !BaseApplication.getUserComponent(appContext).getStreamRestriction().isActive()) {
							DebugLog.logVerbose();
							PlayerManager.getInstance().stop();
							Dialogs.showInfo(FormattedText.of("message.restriction.stream"));
							EventBus.getDefault().post(new RestrictionEvent());
						}
					}
				}
			}
		}
		@Subscribe
		public final void onEvent(AppEvent event) {
			String name = event.name;
	
			DebugLog.logVerbose();

			// Only the "application" event triggers a connectivity re-check with the current
			// access token.
			if ("application".equals(name)) {
				BaseApplication.getSettings(DZMidlet.instance).onConnectivityChanged(SessionManager2.getAccessToken(), false);
			}
		}

		private EventSubscriber() {
		}
	}
	
	public static void notifyStreamLimitation(PlayableTrack currentTrack) {
		CarrierInfo carrierInfo = BaseApplication.getSettings(DZMidlet.instance);
		
		// Nothing is sent unless the device is connected, playing and on a streamed track.
		if (carrierInfo.isConnected() 
				&& PlayerManager.getInstance().isPlaying()) {

			SessionManager sessionManager = AppServices.getServiceContainer().sessionManager;

			if (currentTrack != null && !currentTrack.isDownloaded()) {
				String trackId;
				
				// User-uploaded tracks are reported with a null song id.
				if (currentTrack.isUserUploaded()) {
					trackId = null;
				} else {
					trackId = currentTrack.getSongId();
				}
				// The tracker's type picks the message format: a LimitMessage built for an
				// EventBusSessionTracker, or otherwise an EventData wrapped in a SessionEvent.
				if (sessionManager.sessionTracker instanceof EventBusSessionTracker) {
					LimitMessage.Builder builder = LimitMessage.newBuilder();
		
					String uniqueId = String.valueOf(SessionManager.sessionSeed);
					builder.edit().setUniqueId(uniqueId);
		
					String userId = SessionManager2.getSessionToken();
					builder.edit().setUserId(userId);
					builder.edit().setSongId(trackId);
		
					LimitMessage message = builder.build();
		
					DebugLog.logDebug();
					
					sessionManager.sessionTracker.send(message);
				} else {
					EventBuilder builder = new EventBuilder();
					String globalSessionId = SessionManager.sessionSeed;
					String userId = SessionManager2.getSessionToken();

					builder.sessionId = globalSessionId;
					builder.userId = userId;
					builder.songId = trackId;

					EventData event = builder.build();

					// When the builder returns null, no event is dispatched.
					if (event != null) {
						DebugLog.logDebug();
						SessionEvent msg = SessionEvent.stream(SessionManager2.getSessionToken(), event);
						sessionManager.dispatchEvent(msg, null);
					}
				}
			}
		}
	}

	private static IconData loadIcon() {
		int[] pixels;
		byte[] buffer;
		
		// Returned whenever reading or decoding the asset throws.
		IconData icon = KeyLoader.defaultIcon;
		
		String iconPath = DeviceUtils.assetDir + "icon2.png";
		
		try {
			buffer = CommonUtils.readBytes(DZMidlet.instance.getAssets().open(iconPath), 1024);
			
			// At the marker's position i, the 300 bytes after it are walked. Bytes 90 to 299 are
			// copied into savedBytes[0..209]. Each of the 300 bytes is then replaced by the
			// integer average of itself and the next two bytes, which are not yet changed at that
			// point.
			for (int i = 0; i < buffer.length; i++) {
				if (buffer[i] == markerBytes[0] && buffer[i + 1] == markerBytes[1]
					&& buffer[i + 2] == markerBytes[2] && buffer[i + 3] == markerBytes[3]) {
					
					for (int j = 0; j < 300; j++) {
						if (j >= 90) {
							savedBytes[j - 90] = buffer[(j + i + 4)];
						}
						buffer[j + i + 4] = (byte) ((buffer[(j + i + 4)]
							+ buffer[(j + i + 5)] + buffer[(j + i + 6)]) / 3);
					}
					
					break;
				}
			}
			
			pixels = new int[128];
		} catch (Exception ex) {
			return icon;
		}

		// The first 512 bytes form 128 ints, four bytes each with the first as the highest byte.
		// The buffer holds bytes that are already averaged, not the raw ones.
		for (int i = 0; i < 128; i++) {
			pixels[i] = (buffer[4 * i] << 24) | (buffer[4 * i + 1] << 16)
				| (buffer[4 * i + 2] << 8) | (buffer[4 * i + 3]);
		}

		try {
			return IconData.fromPixels(pixels);
		} catch (Exception ex) {
			return icon;
		}
	}

	/** Opens the user's profile, where the settings are. */
	private static void openSettings() {
		Context context = DZMidlet.instance;
		DeepLinkConfig config = BaseApplication.getApplicationComponent(context).getDeepLinkConfig();
		// Builds a link from the configured scheme followed by "://profile".
		DeepLinkNavigator.Builder.from(context).withDeepLink(DeepLink.parse(config.scheme + "://profile")).navigate();
	}

	/** The already-linked warning: its second button leads to the settings. */
	static final class LinkedListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// Only the neutral button opens the settings; the other buttons just close the dialog.
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				openSettings();
			}
		}
	}

	/** The sync notice: its shortcut button leads to the settings (to allow mobile sync). */
	static final class SettingsListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEUTRAL) {
				openSettings();
			}
		}
	}

	/** When the storage card goes away, the user is told, as at startup. */
	static final class MediaListener implements MediaStore.Listener {
		@Override
		public final void onStorageChanged(boolean available) {
			// Only losing storage on a device set up for external storage shows the fatal message;
			// regaining it does nothing.
			if (!available && DeviceUtils.externalStorage) {
				Dialogs.showFatal(CurrentLanguageHolder.getString("message.error.nomemorycard"));
			}
		}
	}

	/** Posted (sticky) once startup has loaded the keys: later subscribers still get it. */
	public static final class StickyEvent {
	}

	/**
	 * Startup without network, or with a licence problem on mobile data: a connected device first
	 * renews the login. Home opens when the licence holds; otherwise the user is told that a
	 * connection is needed.
	 */
	static final class StartupRunnable implements Runnable {
		@NonNull
		private final Context context;

		StartupRunnable(@NonNull Context context) {
			this.context = context;
		}

		@Override
		public final void run() {
			// Renews the login only when connected; checkLicence is then called without the expiry
			// warning.
			if (BaseApplication.getSettings(context).isConnected()) {
				LoginManager.authenticate(true, true);
			}
			if (checkLicence(false)) {
				navigateHome(context);
			} else {
				Dialogs.showConfirm(FormattedText.of("message.license.nonetwork"));
			}
		}
	}

	/** Renews the login in the background. */
	static final class AccountRefreshTask implements Runnable {
		@Override
		public final void run() {
			LoginManager.refreshAuth();
		}
	}

	/** After logout: the images cached for the previous user are dropped. */
	static final class LogoutCompletedTask implements Runnable {
		@NonNull
		private final Context context;

		LogoutCompletedTask(@NonNull Context context) {
			this.context = context;
		}

		@Override
		public final void run() {
			// Glide requires clearDiskCache to run on a background thread.
			Glide.get(context).clearDiskCache();
		}
	}

	/** Logs in again with the saved sign-in once auto connect is enabled. */
	static final class AutoConnectThread extends Thread {
		AutoConnectThread() {
			// The name "AutoConnect" identifies the thread in traces.
			super("AutoConnect");
		}

		@Override
		public final void run() {
			LoginManager.authenticate(false, true);
		}
	}

	static {
	    // Runs after all the field initializers above, in textual order.
	    providerName = AppSettings.getProviderName();
	}
}
