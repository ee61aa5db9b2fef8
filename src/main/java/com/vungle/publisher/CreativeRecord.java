/*
 * Creative record linked to CreativeDao through its generic base; its only work here is supplying
 * an injected singleton factory, which makes new instances through a Provider and typed
 * CreativeRecord arrays.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class CreativeRecord extends CreativeRecordBase<CreativeDao> {

    @Inject
    CreativeRecordFactory factory;

    @Inject
    protected CreativeRecord() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }

    @Singleton
    static final class CreativeRecordFactory extends CreativeRecordBaseFactory {

        @Inject
        Provider<CreativeRecord> provider;

        @Inject
        protected CreativeRecordFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return provider.get();
        }

        /**
         * Arrays use the concrete element type, so storing any other Ad subtype in them throws
         * ArrayStoreException.
         */
        @Override
        protected final Ad[] newArray(int size) {
            return new CreativeRecord[size];
        }
    }
}
