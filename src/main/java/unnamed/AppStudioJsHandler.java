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
    PageHandler pageLoader;
    private Activity activity;

    @SuppressLint({"AddJavascriptInterface"})
    public AppStudioJsHandler(Activity activity, InAppWebView inAppWebView) {
        this.webView = inAppWebView;
        this.activity = activity;
        JSAppStudioDeezerObject jSAppStudioDeezerObject = new JSAppStudioDeezerObject(this.activity);
        this.webView.addJavascriptInterface(jSAppStudioDeezerObject, jSAppStudioDeezerObject.getName());
        jSAppStudioDeezerObject.setListener(this);
        JSConsoleObject jSConsoleObject = new JSConsoleObject();
        this.webView.addJavascriptInterface(jSConsoleObject, jSConsoleObject.getName());
    }

    @Override
    public final void openUrl(String str) {
        if (str != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public final void launchApp(String str) {
        Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage(str);
        if (launchIntentForPackage == null) {
            launchIntentForPackage = new Intent("android.intent.action.VIEW");
            launchIntentForPackage.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + str));
            DebugLog.trace();
        }
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(launchIntentForPackage);
        this.activity.finish();
    }

    @Override
    @Deprecated
    public final void logEvent(String str, String str2) {
        AppDeepLink.Builder builder = new AppDeepLink.Builder(str);
        builder.appName = str2;
        builder.listChecked = false;
        DeepLink build = builder.build();
        DeepLinkNavigator.Builder.from(this.activity).withDeepLink(build).navigate();
    }

    @Override
    public final void notifyInitAppDetail(boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:").append("appstudio.callback_initAppDetail").append("(");
        for (int i = 0; i <= 0; i++) {
            stringBuilder.append((new Object[]{Boolean.valueOf(z)})[i]);
        }
        stringBuilder.append(")");
        new StringBuilder("JSCommand : ").append(stringBuilder.toString());
        DebugLog.verbose();
        final String command = stringBuilder.toString();
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(command);
            }
        });
    }

    @Override
    public final void notifyReady() {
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
