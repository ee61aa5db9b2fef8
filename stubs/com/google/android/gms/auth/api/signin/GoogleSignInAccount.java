// Stand-in for the Google Sign-In account of Play services (outside SDK that can't be had here).
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account as the sign-in flow hands it back: {@code h} the account id, {@code c}
 * the server auth code (obfuscated field names the app reads).
 */
public class GoogleSignInAccount {

    public String h;
    public String c;
}
