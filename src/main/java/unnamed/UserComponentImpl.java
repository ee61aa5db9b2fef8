/*
 * Builds the per-user objects from a CoreComponent set on the Builder: build checks that the
 * component is present, the constructor wires one lazy provider per object, and each getter
 * returns its provider's value. Nothing is created until a getter is first called.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The user-level component. Its objects are made once, from the CoreComponent's context.
 */
public final class UserComponentImpl implements UserComponent {
    private Provider<ShellRecordDao> shellRecordDaoProvider;
    private Provider<StreamRestriction> streamRestrictionProvider;

    private UserComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Both providers capture this local copy, so changing the builder's field after build does
        // not affect this component.
        final CoreComponent appComponent = builder.appComponent;
        // DoubleCheck keeps the first value it makes, so every getShellRecordDao call returns the
        // same dao, and the context is only requested on that first call.
        this.shellRecordDaoProvider = DoubleCheck.provider(new Provider<ShellRecordDao>() {
            @Override
            public ShellRecordDao get() {
                return new ShellRecordDao(appComponent.getContext());
            }
        });
        this.streamRestrictionProvider = DoubleCheck.provider(new Provider<StreamRestriction>() {
            @Override
            public StreamRestriction get() {
                return new StreamRestriction();
            }
        });
    }

    @Override
    public final ShellRecordDao getShellRecordDao() {
        return this.shellRecordDaoProvider.get();
    }

    @Override
    public final StreamRestriction getStreamRestriction() {
        return this.streamRestrictionProvider.get();
    }

    public static final class Builder {
        public CoreComponent appComponent;

        private Builder() {
        }

        /** A missing CoreComponent makes build throw IllegalStateException naming that type. */
        public final UserComponent build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new UserComponentImpl(this);
        }
    }
}
