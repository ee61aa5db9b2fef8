// Stand-in for the ad SDK's ad-response record factory base (outside SDK that can't be had here).
package com.vungle.publisher;

public abstract class ResponseFactory extends Descriptor.DescriptorFactory {

    /** A new response record for the given row, or null where there is no row. */
    public Response fromAd(ResponseRow row) {
        return (Response) super.fromAd(row);
    }

    protected abstract EntityType getEntityType();
}
