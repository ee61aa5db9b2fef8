/*
 * Connects a page running in an InAppWebView to the hosting activity. The constructor puts two
 * JavaScript interface objects on the web view and makes this handler the listener of the
 * app-studio object, so calls from the page arrive at the Listener methods here. Those methods
 * open URLs or apps through intents, navigate a deep link, or call a JavaScript callback back in
 * the page. Ready and closed signals are forwarded to pageLoader on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.garlemex.android.inapp.InAppWebView;
import com.garlemex.android.inapp.JSAppStudioDeezerObject;
import com.garlemex.android.inapp.JSAppStudioDeezerObject.Listener;
import com.garlemex.android.inapp.JSConsoleObject;

public final class AppStudioJsHandler implements Listener {
    WebView webView = null;
    /**
     * Receives ready and closed signals. It may stay null, and then notifyReady and notifyClosed
     * do nothing.
     */
    PageHandler pageLoader;
    private Activity activity;

    @SuppressLint({"AddJavascriptInterface"})
    public AppStudioJsHandler(Activity activity, InAppWebView inAppWebView) {
        this.webView = inAppWebView;
        this.activity = activity;
        JSAppStudioDeezerObject appStudioObject = new JSAppStudioDeezerObject(this.activity);
        // Each object is registered under the name it reports itself, which is the global name the
        // page's scripts use to reach it.
        this.webView.addJavascriptInterface(appStudioObject, appStudioObject.getName());
        appStudioObject.setListener(this);
        JSConsoleObject consoleObject = new JSConsoleObject();
        this.webView.addJavascriptInterface(consoleObject, consoleObject.getName());
    }

    @Override
    public final void openUrl(String url) {
        // A null url is ignored and no intent is started.
        if (url != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public final void launchApp(String packageName) {
        // Opens the installed app if the package manager has a launch intent for it. Otherwise it
        // falls back to the Play Store details page for that package: package x.y gives
        // ...details?id=x.y.
        Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            launchIntent = new Intent("android.intent.action.VIEW");
            launchIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            DebugLog.trace();
        }
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(launchIntent);
        // The hosting activity is finished after either kind of launch.
        this.activity.finish();
    }

    @Override
    @Deprecated
    public final void logEvent(String appId, String appName) {
        AppDeepLink.Builder builder = new AppDeepLink.Builder(appId);
        builder.appName = appName;
        // Built with listChecked false, whereas InAppFragment.onItemsLoaded sets it true after
        // searching the loaded items.
        builder.listChecked = false;
        DeepLink deepLink = builder.build();
        DeepLinkNavigator.Builder.from(this.activity).withDeepLink(deepLink).navigate();
    }

    @Override
    public final void notifyInitAppDetail(boolean installed) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a javascript: URL that calls appstudio.callback_initAppDetail with the single
        // boolean. For example, installed true gives
        // javascript:appstudio.callback_initAppDetail(true).
        stringBuilder.append("javascript:").append("appstudio.callback_initAppDetail").append("(");
        // Runs exactly once, for i = 0, and appends the one argument.
        for (int i = 0; i <= 0; i++) {
            stringBuilder.append((new Object[]{Boolean.valueOf(installed)})[i]);
        }
        stringBuilder.append(")");
        new StringBuilder("JSCommand : ").append(stringBuilder.toString());
        DebugLog.verbose();
        final String command = stringBuilder.toString();
        // Posted to the web view because WebView calls must run on the thread that owns the view.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(command);
            }
        });
    }

    @Override
    public final void notifyReady() {
        // The null check on pageLoader is inside the Runnable. So whatever handler is set when the
        // post runs on the main thread is the one called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pageLoader != null) {
                    pageLoader.onReady();
                }
            }
        });
    }

    @Override
    public final void notifyClosed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pageLoader != null) {
                    pageLoader.onClosed();
                }
            }
        });
    }
}
