// Stand-in for the ad SDK's creative detail record base (outside SDK that can't be had here). C is
// the parent record.
package com.vungle.publisher;

public abstract class CreativeRecordBase<C> extends DaoBase<C> {

    public abstract static class CreativeRecordBaseFactory extends DaoBaseFactory {
    }
}
