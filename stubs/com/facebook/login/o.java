// Stand-in for the Facebook SDK's login result (obfuscated LoginResult; outside SDK that can't be
// had here).
package com.facebook.login;

public class o {
}
