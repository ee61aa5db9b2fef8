// Stand-in for the Facebook SDK's login manager callback (obfuscated LoginManager$1; outside SDK
// that can't be had here).
package com.facebook.login;

public class m$1 {
    public final m manager;
    public final Object callback;

    public m$1(m manager, Object callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
