// Stand-in for the ad SDK's request payload factory base (outside SDK that can't be had here). D is
// the parsed row the payloads belong to.
package com.vungle.publisher;

public abstract class PayloadBaseFactory<D> extends Ad.AdFactory {

    @Override
    protected Ad[] newArray(int size) {
        return new PayloadBase[size];
    }
}
