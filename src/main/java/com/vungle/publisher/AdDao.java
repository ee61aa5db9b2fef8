/*
 * Concrete ad record type that plugs one injected AdDaoFactory into every factory hook its generic
 * base asks for. That singleton factory creates instances through a Provider, names the "ad" table
 * and reports EntityType.AD. An AdData row is turned into a record by the base factory's fromAd,
 * and the result is then marked READY. The two overloads typed on ResponseRow and DescriptorRow
 * cast and route into that same path, so any row they receive must be an AdData at run time. The
 * factory also exposes the request factory and the cache-entry factory to the base class.
 */
package com.vungle.publisher;

import com.vungle.publisher.CacheEntry.CacheEntryFactory;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class AdDao extends Response<AdDao, UrlAd, AdData> {

    /**
     * One injected singleton serves as the ad factory, descriptor factory and cursor factory
     * below, so all three hooks share its state.
     */
    @Inject
    AdDaoFactory factory;

    @Inject
    protected AdDao() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }
    @Override
    protected final Descriptor.DescriptorFactory getDaoFactory() {
        return this.factory;
    }
    /**
     * Always true for this type, so the base class treats ad records as cacheable.
     */
    @Override
    protected final boolean isCacheable() { return true; }
    @Override
    protected final ResponseFactory getCursorFactory() {
        return this.factory;
    }

    @Singleton
    public final static class AdDaoFactory extends ResponseFactory {

        /**
         * A Provider is used so each createInstance call yields a new injected AdDao rather than a
         * shared one.
         */
        @Inject
        Provider<AdDao> provider;

        @Inject
        AdRequest.AdRequestFactory adDaoFactory;

        @Inject
        UrlAd.UrlAdFactory adFactory;

        @Inject
        AdDaoFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new AdDao[size];
        }

        @Override
        protected final String getTableName() {
            return "ad";
        }

        /**
         * Creation and population are left to the base factory, then the record is set to READY;
         * the cast assumes the base builds through createInstance and so returns an AdDao.
         */
        public final AdDao fromAd(AdData ad) {
            AdDao dao = (AdDao) super.fromAd(ad);
            dao.setState(DescriptorState.READY);
            return dao;
        }

        /**
         * Both this overload and the next only cast and delegate, so a row that is not an AdData
         * throws ClassCastException.
         */
        @Override
        public final Response fromAd(ResponseRow row) {
            return fromAd((AdData) row);
        }
        @Override
        public final Descriptor fromAd(DescriptorRow row) {
            return fromAd((AdData) row);
        }
        @Override
        protected final EntityType getEntityType() {
            return EntityType.AD;
        }
        protected final AdRequestBaseFactory getAdRequestFactory() {
            return this.adDaoFactory;
        }
        protected final CacheEntryFactory getCacheEntryFactory() {
            return this.adFactory;
        }
        @Override
        protected final String[] newStringArray(int size) {
            return new String[size];
        }

        @Override
        protected final Object[] newObjectArray(int size) {
            return new String[size];
        }
    }

}
