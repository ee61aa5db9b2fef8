// Stand-in for the Appboy SDK's in-app message (outside SDK that can't be had here).
package com.appboy.models;

public interface IInAppMessage {
    String getMessage();
}
