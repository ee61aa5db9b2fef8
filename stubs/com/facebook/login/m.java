// Stand-in for the Facebook SDK's login manager (obfuscated LoginManager; outside SDK that can't be
// had here). It opens no dialog and signs nobody in.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class m {
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    /** Logs out: there is never a signed-in user here, so nothing to clear. */
    public static void b() {
    }

    /** Would ask for read permissions; does nothing here. */
    public final void a(Activity activity, Collection<String> permissions) {
    }

    /** Would ask for publish permissions; does nothing here. */
    public final void b(Activity activity, Collection<String> permissions) {
    }
}
