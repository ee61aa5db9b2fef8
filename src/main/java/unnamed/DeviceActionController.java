/*
 * Fetches, deletes and updates the current user's devices through the shared request pipeline and
 * reports each outcome to every registered MixListener. Each public operation follows the same
 * path. It reads the user id from a fresh SessionManager2 session and puts a legacy request, plus
 * a response parser from the config's resolver, in a RequestBuilder with the default cache policy.
 * It then hands the built request to the guard sender, whose callback fans the result out through
 * forEachListener.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener storage and the config, guard and dispatcher fields come from WeakListenerRegistry;
 * this class declares no state of its own.
 */
public final class DeviceActionController extends WeakListenerRegistry {
    public DeviceActionController(ParserComponents menu, MediaInfo2 media) {
        super(menu, media);
    }

    public final void loadDevices() {
        ParserComponents parserComponents = this.config;
        RequestSender requestSender = this.guard;
        // The parser turns the response into a list of DeviceInfo models, and the user id comes
        // from a new session on each call, so it reflects the session at call time.
        RequestBuilder ofLegacy = RequestBuilder.ofLegacy(new GetUserDevicesRequest(this.dispatcher, SessionManager2.createSession().userId), parserComponents.resolver.wrap(ListConverter.of(new ModelConverter(DeviceInfo.class))));
        // Set before build() so the policy becomes part of the built request.
        ofLegacy.cachePolicy = CachePolicy.defaultPolicy();
        requestSender.execute(ofLegacy.build(), null, new RequestResultCallback<List<DeviceInfo>>() {
            @Override // unnamed.RequestResultCallback
            public final void onSuccess(@NonNull final List<DeviceInfo> devices) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        // Each listener gets its own ArrayList copy, so one listener changing its
                        // list leaves the other listeners' lists and the callback's list
                        // untouched.
                        mixListener.onDevices(new ArrayList(devices));
                    }
                });
            }

            @Override // unnamed.RequestResultCallback
            public final void onError(@NonNull final SpongeExceptions exceptions) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        // The failure is converted to ApiError separately for each listener rather
                        // than once for all of them.
                        mixListener.onError(ApiError.fromSpongeExceptions(exceptions));
                    }
                });
            }

            public final void onEvent(int event) {
            }
        }, null);
    }

    /**
     * Narrows the inherited registration to MixListener, the type whose callbacks these requests
     * invoke.
     */
    public final void addListener(MixListener mixListener) {
        super.addListener(mixListener);
    }

    public final void deleteDevice(@NonNull final DeviceInfo deviceInfo) {
        ParserComponents parserComponents = this.config;
        RequestSender requestSender = this.guard;
        // Only the existing DeviceInfo is sent, and the resolver's boolean adapter parses the
        // reply into the Boolean handled below.
        RequestBuilder ofLegacy = RequestBuilder.ofLegacy(new DeleteUserDeviceRequest(this.dispatcher, SessionManager2.createSession().userId, deviceInfo), parserComponents.resolver.booleanAdapter());
        ofLegacy.cachePolicy = CachePolicy.defaultPolicy();
        requestSender.execute(ofLegacy.build(), null, new RequestResultCallback<Boolean>() {
            @Override // unnamed.RequestResultCallback
            public final void onSuccess(@NonNull final Boolean deleted) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        MixListener listener = mixListener;
                        // A false reply arrives through onSuccess yet ends the same way as a
                        // request error, with onDeviceDeleteFailed and no detail, so listeners
                        // cannot tell the two apart.
                        if (deleted.booleanValue()) {
                            String serial = deviceInfo.serial;
                            listener.onDeviceDeleted();
                            return;
                        }
                        new ApiError("Couldn't delete device " + deviceInfo.serial);
                        listener.onDeviceDeleteFailed();
                    }
                });
            }

            @Override // unnamed.RequestResultCallback
            public final void onError(@NonNull final SpongeExceptions exceptions) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        ApiError.fromSpongeExceptions(exceptions);
                        mixListener.onDeviceDeleteFailed();
                    }
                });
            }
        }, null);
    }

    /**
     * Counterpart of addListener, limited to MixListener.
     */
    public final void removeListener(MixListener mixListener) {
        super.removeListener(mixListener);
    }

    public final void updateDevice(@NonNull final DeviceInfo deviceInfo, @NonNull DeviceInfo newDeviceInfo) {
        ParserComponents parserComponents = this.config;
        RequestSender requestSender = this.guard;
        // Both the current and the replacement DeviceInfo go into the request, and success is
        // again a parsed Boolean.
        RequestBuilder ofLegacy = RequestBuilder.ofLegacy(new UpdateUserDeviceRequest(this.dispatcher, SessionManager2.createSession().userId, deviceInfo, newDeviceInfo), parserComponents.resolver.booleanAdapter());
        ofLegacy.cachePolicy = CachePolicy.defaultPolicy();
        requestSender.execute(ofLegacy.build(), null, new RequestResultCallback<Boolean>() {
            @Override // unnamed.RequestResultCallback
            public final void onSuccess(@NonNull final Boolean updated) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        MixListener listener = mixListener;
                        // As with deletion, a false reply and onError both end in
                        // onDeviceUpdateFailed.
                        if (updated.booleanValue()) {
                            String serial = deviceInfo.serial;
                            listener.onDeviceUpdated();
                            return;
                        }
                        new ApiError("Couldn't update device " + deviceInfo.serial);
                        listener.onDeviceUpdateFailed();
                    }
                });
            }

            @Override // unnamed.RequestResultCallback
            public final void onError(@NonNull final SpongeExceptions exceptions) {
                forEachListener(new WeakListenerRegistry.ListenerAction<MixListener>() {
                    @Override // unnamed.WeakListenerRegistry.ListenerAction
                    public final void apply(MixListener mixListener) {
                        ApiError.fromSpongeExceptions(exceptions);
                        mixListener.onDeviceUpdateFailed();
                    }
                });
            }
        }, null);
    }
}
