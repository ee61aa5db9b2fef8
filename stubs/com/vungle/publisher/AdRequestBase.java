// Stand-in for the ad SDK's ad request base (outside SDK that can't be had here). Q is the request
// itself, R the response record, D its row, P the payload, F the payload factory, T the request data.
package com.vungle.publisher;

public abstract class AdRequestBase<Q, R, D, P, F, T> {

    protected abstract AdRequestBaseFactory getRequestFactory();
}
