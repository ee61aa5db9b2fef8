/*
 * Ad request type bound to AdDao, AdData and the AdPayload factory through its generic base. Its
 * singleton factory creates requests through a Provider and hands out the injected payload
 * factory. Each request reaches that same singleton factory through getRequestFactory.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class AdRequest extends AdRequestBase<AdRequest, AdDao, AdData, PayloadBase, AdPayload.AdPayloadFactory, RequestData> {
	
	@Inject
	AdRequestFactory factory;

	@Inject
	AdRequest() { super(); }

	@Singleton
	public static final class AdRequestFactory extends
            AdRequestBaseFactory<AdRequest, AdDao, AdData, PayloadBase, AdPayload.AdPayloadFactory, RequestData> {

		@Inject
		Provider<AdRequest> provider;

        @Inject
        AdPayload.AdPayloadFactory adFactory;

        @Inject
        AdRequestFactory() { super(); }

		/**
		 * Returns a new injected AdRequest from the Provider on each call.
		 */
		protected final AdRequestBase createRequest() {
			return provider.get();
		}
        /**
         * Gives the base factory the injected AdPayloadFactory, which it uses to build payloads
         * for requests.
         */
        public final PayloadBaseFactory getPayloadFactory() {
            return this.adFactory;
        }
    }

	protected final AdRequestBaseFactory getRequestFactory() {
		return this.factory;
	}

}
