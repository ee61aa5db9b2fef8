/*
 * Creative ad record that ties a CreativeDao child side to an AdDao descriptor side. The record
 * and its singleton factory each hold an injected CreativeDaoFactory. The record returns its own
 * copy as the child record factory, and the factory returns its copy from getChildFactory. Because
 * CreativeDaoFactory is a singleton, both are the same instance within one injector. The factory
 * creates records through a Provider, reports EntityType.AD and uses the AdDao factory as its
 * descriptor factory.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class CreativeAd extends
        CreativeAdBase<CreativeAd, CreativeDao, CreativeRecord, AdDao, UrlAd> {

    @Inject
    CreativeAdFactory factory;

    /**
     * Injected directly on the record, whereas AdSession reaches its child factory through its own
     * factory's field.
     */
    @Inject
    CreativeDao.CreativeDaoFactory creativeFactory;

    @Inject
    protected CreativeAd() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }
    @Override
    public final StackTraceFilter.StackTraceFilterFactory getDao() {
        return this.factory;
    }
    @Override
    protected final SessionBaseFactory getChildRecordFactory() {
        return this.creativeFactory;
    }

    @Singleton
    public static final class CreativeAdFactory extends CreativeAdBaseFactory {

        @Inject
        Provider<CreativeAd> provider;
        @Inject
        CreativeDao.CreativeDaoFactory creativeFactory;
        @Inject
        AdDao.AdDaoFactory adFactory;

        @Inject
        protected CreativeAdFactory() { super(); }

        /**
         * Each call asks the Provider for a new injected CreativeAd.
         */
        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new CreativeAd[size];
        }

        @Override
        protected final SessionBaseFactory getChildFactory() {
            return this.creativeFactory;
        }
        /**
         * Reports AD, the same entity type AdDaoFactory reports, which matches the AdDao
         * descriptor factory returned below.
         */
        @Override
        public final EntityType getType() {
            return EntityType.AD;
        }
        @Override
        protected final Descriptor.DescriptorFactory getDescriptorFactory() {
            return this.adFactory;
        }
    }
}
