package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.garlemex.navigation.deeplink.DeepLinkException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Functions shared by different AdManagers
 */
public final class AdUtils {
	/**
	 * Blocks on Google Play services, so call it off the main thread. Returns null when no info
	 * comes back or any of the caught failures occurs.
	 */
	@WorkerThread
	@Nullable
	public static String getAdvertisingId(Context context) {
		try {
			final AdvertisingIdClient.Info advInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

			if (advInfo == null) {
				return null;
			}

			return advInfo.getId();
		} catch (IllegalStateException e) {
			// no advertising id available
		} catch (GooglePlayServicesRepairableException e) {
			// no advertising id available
		} catch (IOException e) {
			// no advertising id available
		} catch (GooglePlayServicesNotAvailableException e) {
			// no advertising id available
		} catch (SecurityException e) {
			// no advertising id available
		}
		return null;
	}

	/**
	 * Resolves a deep link and opens it; web links are opened as URLs.
	 *
	 * @param context current Context
	 * @param url     Deep Link
	 */
	public static void openDeepLink(@NonNull final Context context, @NonNull final String url) {
		DeepLinkResolver resolver;
		// Stays null when resolving throws, so nothing is opened in that case.
		DeepLink actionNativPage = null;

		try {
			resolver = new DeepLinkResolver(AppComponents.getApp(context).applicationComponent.getDeepLinkConfig());
			actionNativPage = resolver.resolve(Uri.parse(url), true);
		} catch (DeepLinkException e) {
			Logger.warn();
		}

		// Web links open as URLs. Any other resolution goes through the deep-link launcher.
		if (actionNativPage instanceof WebDeepLink) {
			AppStartup.openUrl(url, false, null, true);
		} else if (actionNativPage != null) {
			DeepLinkNavigator.Builder.from(context).withDeepLink(actionNativPage).navigate();
		}
	}

	/**
	 * Worker thread only. Reports true only when info is available and the user has not limited ad
	 * tracking. Any failure counts as tracking disabled.
	 */
	@WorkerThread
	public static boolean isAdTrackingEnabled(Context context) {
		try {
			AdvertisingIdClient.Info advInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

			if (advInfo == null) {
				return false;
			}

			return !advInfo.isLimitAdTrackingEnabled();
		} catch (IllegalStateException e) {
			// no advertising id available
		} catch (GooglePlayServicesRepairableException e) {
			// no advertising id available
		} catch (IOException e) {
			// no advertising id available
		} catch (GooglePlayServicesNotAvailableException e) {
			// no advertising id available
		} catch (SecurityException e) {
			// no advertising id available
		}
		return false;
	}
}
