// Stand-in for the ad SDK's ad request factory base (outside SDK that can't be had here); the type
// arguments are those of AdRequestBase.
package com.vungle.publisher;

public abstract class AdRequestBaseFactory<Q, R, D, P, F, T> {

    protected abstract AdRequestBase createRequest();

    public abstract PayloadBaseFactory getPayloadFactory();
}
