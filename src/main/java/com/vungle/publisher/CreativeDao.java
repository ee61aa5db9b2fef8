/*
 * Creative record type whose singleton factory builds instances through a Provider and carries an
 * injected CreativeRecordFactory. The record reaches that record factory only through its own
 * factory's field in getAdDao.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class CreativeDao extends CreativeBase<CreativeAd, CreativeDao, CreativeRecord> {

    @Inject
    CreativeDaoFactory factory;

    @Inject
    protected CreativeDao() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }
    /**
     * Returns the CreativeRecordFactory held by the injected factory, so both injections must have
     * happened before this is called.
     */
    protected final DaoBaseFactory getAdDao() {
        return this.factory.adFactory;
    }

    @Singleton
    static final class CreativeDaoFactory extends CreativeBaseFactory {

        @Inject
        Provider<CreativeDao> provider;

        @Inject
        CreativeRecord.CreativeRecordFactory adFactory;

        @Inject
        protected CreativeDaoFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new CreativeDao[size];
        }
    }
}
