// Stand-in for the ad SDK's cacheable ad-response record base (outside SDK that can't be had
// here). R is the record itself, C its cache entries, D its parsed row.
package com.vungle.publisher;

public abstract class Response<R, C, D> extends Descriptor {

    protected abstract Descriptor.DescriptorFactory getDaoFactory();

    protected abstract boolean isCacheable();

    protected abstract ResponseFactory getCursorFactory();
}
