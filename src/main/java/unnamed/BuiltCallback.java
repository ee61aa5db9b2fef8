package unnamed;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A callback built from a builder.
 *
 * @param <Reference> reference type.
 * @param <CallbackResult>   result type.
 */
public final class BuiltCallback<Reference, CallbackResult> implements DataProvider.Callback<CallbackResult>
{
    /**
     * Raw no-op used as the default for both handlers, so it fits any pair of type parameters.
     */
    private static final ResultHandler NO_OP = (r, c) -> { /* Do not do anything */
    };


    /**
     * Held weakly. Once the target is collected, handlers receive null as the reference and must
     * cope with it.
     */
    @NonNull
    private final WeakReference<Reference> target;
    @NonNull
    private final ResultHandler<Reference, CallbackResult> successCallback;
    @NonNull
    private final ResultHandler<Reference, RequestResult> errorCallback;

    /**
     * Copies the builder's handlers at build time, so later changes to the builder do not reach
     * this callback.
     */
    private BuiltCallback(@NonNull Builder<Reference, CallbackResult> builder) {
        this.target = new WeakReference<>(builder.target);
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
    }


    // Callback ====================================================================================


    public static <R, C> Builder<R, C> builder(R target) {
        return new Builder<>(target);
    }

    @Override
    public final void onError(@NonNull RequestResult result) {
        errorCallback.accept(target.get(), result);
    }

    @Override
    public final void onSuccess(@NonNull CallbackResult result) {
        successCallback.accept(target.get(), result);
    }


    // Builder =====================================================================================

    /**
     * A generic interface that allows to give a result to any call back.
     *
     * @param <Reference>  reference type.
     * @param <CallbackResult>   result type.
     */
    public interface ResultHandler<Reference, CallbackResult>
    {
        /**
         * Called back when we receive a result from the required media request.
         *
         * @param reference target.
         * @param result      result.
         */
        void accept(Reference reference, CallbackResult result);
    }

    /**
     * Builder of the {@link BuiltCallback}.
     *
     * @param <Reference> reference type.
     * @param <CallbackResult>   result type.
     */
    public static final class Builder<Reference, CallbackResult>
    {
        @NonNull
        final Reference target;
        @NonNull
        public ResultHandler<Reference, CallbackResult> successCallback = BuiltCallback.NO_OP;
        @NonNull
        public ResultHandler<Reference, RequestResult> errorCallback = BuiltCallback.NO_OP;

        /**
         * Accepts any subtype of Reference as the target.
         */
        public <T extends Reference> Builder(@NonNull T w) {
            target = w;
        }

        public final BuiltCallback<Reference, CallbackResult> build() {
            return new BuiltCallback<>(this);
        }
    }
}
