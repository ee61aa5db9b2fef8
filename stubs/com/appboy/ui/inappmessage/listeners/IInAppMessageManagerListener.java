// Stand-in for the Appboy SDK's in-app message listener interface (outside SDK that can't be had
// here).
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.InAppMessageOperation;

public interface IInAppMessageManagerListener {
    InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage);
}
