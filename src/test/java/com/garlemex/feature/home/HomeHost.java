package com.garlemex.feature.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import deezer.android.app.AppHost;
import unnamed.AppSettings;
import unnamed.AuthInfo;
import unnamed.BaseApplication;
import unnamed.Licence;
import unnamed.SessionManager2;

/** Opens the home screen with a stored session, and reads the texts it shows. */
public final class HomeHost {

    private HomeHost() {
    }

    public static TabBarActivity openHome(ApiServer server) throws Exception {
        SessionManager2.getSessionState().token = "1001";
        SessionManager2.refreshPreferences();
        SessionManager2.clearSessionFields();
        // A fresh process reads the request base from the settings when AuthInfo loads.
        AppHost.prepare(server);
        AuthInfo.version = AppSettings.getClientKey();
        // The licence object outlives the Application between tests; a new process hands it on.
        Licence licence = Licence.loadPersisted(RuntimeEnvironment.getApplication(), "");
        BaseApplication.getApplicationComponent(RuntimeEnvironment.getApplication()).getLicenceHolder().licence.set(licence);
        Activity shown = AppHost.launch(server);
        assertEquals(TabBarActivity.class, shown.getClass());
        return (TabBarActivity) shown;
    }

    /** Runs the main looper until a visible text contains {@code wanted} (or 30 s pass); returns the texts. */
    public static List<String> waitForText(Activity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            for (String text : texts) {
                if (text.contains(wanted)) {
                    return texts;
                }
            }
            Thread.sleep(100);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the condition holds (or 30 s pass); returns whether it held. */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Scrolls the first shown list under {@code root} row by row until a shown text starts with {@code text}; returns it, or null. */
    public static TextView scrollToText(View root, String text) {
        android.support.v7.widget.RecyclerView list = findList(root);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.support.v7.widget.RecyclerView findList(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view whose text starts with {@code text}, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
