/*
 * Ad payload type whose only role here is to hand its base class an injected singleton factory;
 * that factory is parameterised on AdData and creates new AdPayload instances through a Provider.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class AdPayload extends PayloadBase {

    @Inject
    AdPayloadFactory factory;

    @Inject
    AdPayload() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }

    @Singleton
    static final class AdPayloadFactory extends PayloadBaseFactory<AdData> {

        @Inject
        Provider<AdPayload> provider;

        @Inject
        AdPayloadFactory() { super(); }

        /**
         * Each call goes to the Provider, so callers get a freshly injected payload.
         */
        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
    }
}
