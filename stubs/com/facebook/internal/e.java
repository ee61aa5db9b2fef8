// Stand-in for the Facebook SDK's callback manager (obfuscated CallbackManagerImpl; outside SDK
// that can't be had here).
package com.facebook.internal;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class e {
    /** Callbacks by request code. */
    public final Map<Integer, Object> a = new HashMap<>();

    /** Nothing here hands results on: no SDK activity is ever started. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
