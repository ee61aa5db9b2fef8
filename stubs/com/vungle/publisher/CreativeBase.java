// Stand-in for the ad SDK's creative child record base (outside SDK that can't be had here). A is
// the parent record, C the record itself, R its children.
package com.vungle.publisher;

public abstract class CreativeBase<A, C, R> extends SessionBase<A, C, R> {

    public abstract static class CreativeBaseFactory extends SessionBaseFactory {
    }
}
