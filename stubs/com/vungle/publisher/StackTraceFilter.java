// Stand-in for the ad SDK's top-level session record base (outside SDK that can't be had here): a
// record with child session records and a descriptor. P is the record itself, C its children, CD
// their children, D its descriptor.
package com.vungle.publisher;

public abstract class StackTraceFilter<P, C, CD, D> extends Ad {

    public abstract StackTraceFilterFactory getDao();

    protected abstract SessionBaseFactory getChildRecordFactory();

    public abstract static class StackTraceFilterFactory extends AdFactory {

        protected abstract Descriptor.DescriptorFactory getDescriptorFactory();

        protected abstract SessionBaseFactory getChildFactory();

        public abstract EntityType getType();
    }
}
