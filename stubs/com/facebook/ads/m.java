// Stand-in for the audience-network SDK's obfuscated native ad `m` (outside SDK that can't be had
// here). It loads no ad: a() tells the listener, on the main thread, that there is no fill, and
// the ad never counts as loaded, so its texts and images stay null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class m implements Ad {

    /**
     * An ad image; its field a is the image url.
     */
    public static class a {
        public final String a;

        public a(String url) {
            this.a = url;
        }
    }

    /**
     * The listener told of the load result and clicks.
     */
    public AdListener a;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;

    public m(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Loads nothing: the listener hears NO_FILL.
     */
    public void a() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (a != null) {
                    a.onError(m.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Registers the view that shows the ad, for clicks and impressions.
     */
    public void a(View view) {
    }

    /**
     * Releases the ad: the listener hears nothing more.
     */
    public void destroy() {
        a = null;
    }

    /**
     * Whether an ad is loaded.
     */
    public boolean c() {
        return false;
    }

    public a d() {
        return null;
    }

    public a e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public String j() {
        return null;
    }
}
