// Stand-in for the ad SDK's stored session descriptor (outside SDK that can't be had here).
package com.vungle.publisher;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

public final class SessionRecord extends Descriptor {

    @Inject
    SessionRecordFactory factory;

    @Inject
    SessionRecord() {
    }

    @Override
    protected AdFactory getFactory() {
        return factory;
    }

    @Singleton
    public static final class SessionRecordFactory extends DescriptorFactory {

        @Inject
        Provider<SessionRecord> provider;

        @Inject
        SessionRecordFactory() {
        }

        @Override
        protected Ad createInstance() {
            return provider.get();
        }

        @Override
        protected Ad[] newArray(int size) {
            return new SessionRecord[size];
        }
    }
}
