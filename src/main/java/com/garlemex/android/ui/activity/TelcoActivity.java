package com.garlemex.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import unnamed.TelcoLoginData;

/**
 * The carrier (telco) login journey. It is opened with the operator's login data
 * ({@link TelcoLoginData}, in the "login_data" extra), whose mode says which credential the
 * carrier asks for.
 */
public class TelcoActivity extends Activity {
    public static final String EXTRA_LOGIN_DATA = "login_data";

    /** The credential a carrier asks for. */
    public enum LoginMode {
        EMAIL,
        MSISDN,
        MIXED,
        CODE
    }

    /** Opens the journey for the given operator; the context may be the application. */
    public static void start(@NonNull Context context, @NonNull TelcoLoginData loginData) {
        Intent intent = new Intent(context, TelcoActivity.class);
        intent.putExtra(EXTRA_LOGIN_DATA, loginData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
