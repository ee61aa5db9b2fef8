// Stand-in for the Appboy SDK's in-app message decision (outside SDK that can't be had here).
package com.appboy.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
