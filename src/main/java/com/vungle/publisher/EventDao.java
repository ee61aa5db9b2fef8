/*
 * Event record type whose singleton factory creates instances through a Provider. The factory also
 * turns a database cursor row into an EventRecord built from the "event" column. The all, count,
 * pageOf and query overrides only call their base versions and are declared public final.
 */
package com.vungle.publisher;

import android.database.Cursor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class EventDao extends DaoBase<EventSession> {

    @Inject
    EventDaoFactory factory;

    @Inject
    EventDao() { super(); }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }

    @Singleton
    public static final class EventDaoFactory extends DaoBaseFactory {

        @Inject
        Provider<EventDao> provider;

        @Inject
        EventDaoFactory() { super(); }

        @Override
        protected final Ad createInstance() {
            return provider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new EventDao[size];
        }

        /**
         * These four overrides add no behaviour beyond calling the base, so results, paging and
         * filtering come entirely from DaoBaseFactory.
         */
        @Override
        public final List all() {
            return super.all();
        }
        /**
         * Reads only the "event" column, ignoring any other columns in the row, and returns an
         * EventRecord rather than an EventDao.
         */
        protected final EventBase fromCursor(Cursor cursor) {
            return new EventRecord(CursorUtil.getString(cursor, "event"));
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
