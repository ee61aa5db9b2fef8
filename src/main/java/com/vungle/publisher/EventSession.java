/*
 * Event session record that has AdSession as its parent and EventDao as its child through its
 * generic base. Its singleton factory creates instances through a Provider and holds the injected
 * EventDaoFactory. The record reaches that EventDaoFactory through getAdDao. The factory's query
 * methods each only call their base versions.
 */
package com.vungle.publisher;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class EventSession extends SessionBase<AdSession, EventSession, EventDao> {

    @Inject
    EventSessionFactory adFactory;

    @Inject
    EventSession() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.adFactory;
    }

    /**
     * Reads the EventDaoFactory through the injected factory's field, so it depends on that
     * factory having been injected first.
     */
    protected final DaoBaseFactory getAdDao() {
        return this.adFactory.adDaoFactory;
    }

    @Singleton
    public static final class EventSessionFactory extends SessionBaseFactory {

        @Inject
        Provider<EventSession> sessionProvider;

        @Inject
        EventDao.EventDaoFactory adDaoFactory;

        @Inject
        EventSessionFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return sessionProvider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new EventSession[size];
        }

        /**
         * Each of these overrides only calls the base implementation and is declared public final.
         */
        @Override
        public final List all() {
            return super.all();
        }
        @Override
        public final int count(List folderFiles) {
            return super.count(folderFiles);
        }
        @Override
        public final List pageOf(int limit) {
            return super.pageOf(limit);
        }
        @Override
        public final List query(String where, String[] whereArgs) {
            return super.query(where, whereArgs);
        }
    }
}
