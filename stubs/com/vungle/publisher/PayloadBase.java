// Stand-in for the ad SDK's request payload record base (outside SDK that can't be had here).
package com.vungle.publisher;

public abstract class PayloadBase extends Ad {
}
