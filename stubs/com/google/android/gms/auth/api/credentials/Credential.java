// Stand-in for the Smart Lock credential of Play services (outside SDK that can't be had here).
package com.google.android.gms.auth.api.credentials;

/**
 * A saved credential: {@code c} the id, {@code b} the name, {@code f} the account type (obfuscated
 * field names the app reads).
 */
public class Credential {

    public String c;
    public String b;
    public String f;
}
