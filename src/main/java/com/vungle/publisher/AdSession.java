/*
 * Session record whose injected singleton factory supplies two related factories: a
 * SessionRecordFactory as its descriptor factory and an EventSessionFactory as its child factory.
 * The session reads the child factory through the factory's eventFactory field, so the session and
 * its factory both return the same EventSessionFactory instance. Instances come from a Provider,
 * and the factory reports EntityType.SESSION.
 */
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class AdSession extends StackTraceFilter<AdSession, EventSession, EventDao, SessionRecord> implements
        AdSessionListener {

    @Inject
    AdSessionFactory factory;

    @Inject
    AdSession() { super(); }

    // the id is ignored
    @Override
    public final void setId(Long id) {
    }

    @Override
    protected final Ad.AdFactory getFactory() {
        return this.factory;
    }

    @Override
    public final StackTraceFilter.StackTraceFilterFactory getDao() {
        return this.factory;
    }
    /**
     * Reads eventFactory straight from the injected factory, which is the same object the
     * factory's getChildFactory returns, so the factory must be injected before this is called.
     */
    @Override
    protected final SessionBaseFactory getChildRecordFactory() {
        return this.factory.eventFactory;
    }

    @Singleton
    public static final class AdSessionFactory extends StackTraceFilter.StackTraceFilterFactory {

        /**
         * A Provider is used so each createInstance call yields a new injected session.
         */
        @Inject
        Provider<AdSession> sessionProvider;

        @Inject
        SessionRecord.SessionRecordFactory adFactory;

        @Inject
        EventSession.EventSessionFactory eventFactory;

        @Inject
        AdSessionFactory() { super(); }

        /**
         * The descriptor side of a session is the SessionRecord factory, not this factory itself.
         */
        @Override
        protected final Descriptor.DescriptorFactory getDescriptorFactory() {
            return this.adFactory;
        }
        @Override
        protected final Ad createInstance() {
            return this.sessionProvider.get();
        }
        @Override
        protected final Ad[] newArray(int size) {
            return new AdSession[size];
        }

        @Override
        protected final SessionBaseFactory getChildFactory() {
            return this.eventFactory;
        }

        /**
         * Reported as SESSION, whereas the ad factories in this package report AD.
         */
        @Override
        public final EntityType getType() {
            return EntityType.SESSION;
        }
    }

}
