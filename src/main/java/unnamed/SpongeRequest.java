/*
 * Base class for requests that only supply a method name, a cache key and body parameters. Every
 * lifecycle, flag, callback and byte-transform method inherited from AuthenticatedApiRequest is
 * overridden as final and throws UnsupportedOperationException. Subclasses therefore cannot
 * restore them, and any code path that calls them fails at run time. Subclasses set their data
 * through requestBody or setParams in their constructors.
 */
package unnamed;

import org.json.JSONObject;

public abstract class SpongeRequest extends AuthenticatedApiRequest implements LegacyRequestInfo {

    /**
     * Calls the single-argument base constructor: no StateEvent listener or RetryPolicy is given,
     * unlike the three-argument form used by direct AuthenticatedApiRequest subclasses.
     */
    protected SpongeRequest(final MediaInfo2 mediaInfo) {
        super(mediaInfo);
    }

    @Override
    public final void setSilent(boolean isSilent) {
        // Subclasses must not call setSilent in their constructors, or construction fails with
        // this exception.
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    /**
     * There is no response or failure parsing here, so the result must be consumed by code that
     * does not go through these hooks.
     */
    @Override
    public final boolean handleResponse(JSONObject res) {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean isSilent() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean isCancelable() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final int getPriority() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean isSecure() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final String[] getRequiredKeys() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean isAuthenticated() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    /**
     * getTimeout also throws, so no per-request timeout can come from these requests.
     */
    @Override
    public final int getTimeout() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final boolean isLoggedIn() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final void resetState() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final void onCancelled() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    /**
     * The fire methods throw as well, so these requests cannot be driven through the success,
     * failure or start callbacks.
     */
    @Override
    public final void fireSuccess() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final void fireFailure() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final void fireStart() {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }

    @Override
    public final byte[] transformBytes(byte[] bytes, JSONObject info) {
        throw new UnsupportedOperationException("Sponge requests shouldn't use this method");
    }
}
