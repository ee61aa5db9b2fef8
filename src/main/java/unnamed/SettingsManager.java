/*
 * Sends user-settings requests through the registry's guard and reports their outcomes to
 * RadioListener instances. loadSettings fetches /user/settings with caching, and its callback
 * stores the parsed response in settings. saveChangedSettings reads that field, so it sends
 * nothing until a load has succeeded. saveSetting reports through EnableCallback, which also sets
 * settingsSaved, and saveStringSetting reports through DisableCallback; both update the session
 * from the returned User before notifying listeners.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and saves user settings. Outcomes reach registered RadioListener instances through the
 * registry's weak references.
 */
public final class SettingsManager extends WeakListenerRegistry {
    /**
     * Becomes true after the first successful saveSetting and is never reset here.
     */
    public boolean settingsSaved = false;
    /**
     * Written by SettingsLoadCallback on a successful load; null until then.
     */
    public SocialLoginResponse settings;

    public SettingsManager(@NonNull ParserComponents parserComponents, @NonNull MediaInfo2 mediaInfo2) {
        super(parserComponents, mediaInfo2);
    }

    /**
     * Builds a one-entry object from the two texts; for example, key x and value y give {"x":"y"}.
     * If JSONException is thrown, it logs and returns null.
     */
    @Nullable
    private static JSONObject toJson(CharSequence key, CharSequence value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key.toString(), value.toString());
            return json;
        } catch (JSONException e) {
            e.getMessage();
            DebugLog.logJsonError();
            return null;
        }
    }

    public final void register(RadioListener listener) {
        super.addListener(listener);
    }

    public final void unregister(RadioListener listener) {
        super.removeListener(listener);
    }

    public final void loadSettings() {
        GetSettingsRequest request = new GetSettingsRequest(dispatcher);
        RequestSender guard = this.guard;
        // The converter parses the response into SocialLoginResponse, the type
        // SettingsLoadCallback casts to before storing it.
        RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.wrap(new ModelConverter(SocialLoginResponse.class)));
        builder.cachePolicy = CachePolicy.defaultPolicy();
        builder.customUrl = "/user/settings";
        builder.useCache = true;
        guard.execute(builder.build(), new SettingsLoadCallback(this), null);
    }

    public final void saveSetting(String userData) {
        UserInfoRequest request = new UserInfoRequest(dispatcher, userData);
        ParserComponents components = config;
        RequestSender guard = this.guard;
        ConverterFactory converterFactory = components.resolver;
        RequestBuilder builder = RequestBuilder.ofLegacy(request, converterFactory.wrap(converterFactory.newPlainConverter()));
        builder.cachePolicy = CachePolicy.userInfoPolicy();
        guard.execute(builder.build(), new EnableCallback(), null);
    }

    public final void saveStringSetting(@NonNull String userData, @NonNull String key) {
        // userData becomes the JSON key and key becomes its value, the same order as the Pair
        // handed to the converter. A null result stops the call before any request is built.
        JSONObject json = toJson(userData, key);
        if (json == null) {
            return;
        }
        // The session token is read once for the request and again for the converter.
        String sessionToken = SessionManager2.getSessionToken();
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(dispatcher, json, sessionToken);
        Pair<String, String> data = new Pair<>(userData, key);
        ParserComponents components = config;
        RequestSender guard = this.guard;
        ConverterFactory converterFactory = components.resolver;
        String converterSessionToken = SessionManager2.getSessionToken();
        SetPrivateInfoConverter converter = new SetPrivateInfoConverter(converterFactory.dependencies, new BooleanConverter(), data, converterSessionToken, converterFactory.dependencies.dataStore);
        RequestBuilder builder = RequestBuilder.ofLegacy(request, converterFactory.wrap(converter));
        builder.cachePolicy = CachePolicy.defaultPolicy();
        guard.execute(builder.build(), new DisableCallback(), null);
    }

    public final void saveChangedSettings() {
        boolean thereAreChangedSettings = false;
        // The flag is set when at least one link has needsSync false. For example, links with
        // needsSync true and false set it. An empty list, all-true links, or a null settings or
        // link list leave it false, and nothing is sent.
        if (settings != null && settings.socialLinks != null) {
            for (Object link : settings.socialLinks) {
                thereAreChangedSettings |= !((SocialShareSetting) link).needsSync;
            }
        }
        if (thereAreChangedSettings) {
            SetSettingsRequest request = new SetSettingsRequest(dispatcher, settings);
            RequestSender guard = this.guard;
            ArrayList<SocialShareSetting> socialLinks;
            if (settings.socialLinks == null) {
                socialLinks = null;
            } else {
                // The converter gets its own copy of the list, so later changes to
                // settings.socialLinks do not reach it.
                socialLinks = new ArrayList<>(settings.socialLinks);
            }
            RequestBuilder builder = RequestBuilder.ofLegacy(request, new UserSetSettingsConverter(socialLinks));
            builder.customUrl = "/user/set_settings";
            builder.useCache = true;
            builder.cachePolicy = CachePolicy.defaultPolicy();
            // No callbacks are passed, so listeners hear nothing about this request.
            guard.execute(builder.build(), null, null);
        }
    }

    final class DisableCallback implements RequestResultCallback<User> {
        private DisableCallback() {}

        /**
         * The ApiError result is discarded, and every live listener gets onSaveStringSettingFailed
         * whatever the error.
         */
        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((RadioListener) listener).onSaveStringSettingFailed();
                }
            });
        }

        public final void onSuccess(@NonNull User response) {
            SessionManager2.updateFromResponse(response);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((RadioListener) listener).onSettingSaved();
                }
            });
        }

        public final void onEvent(int event) {}
    }

    final class EnableCallback implements RequestResultCallback<User> {
        private EnableCallback() {}

        public final void onError(@NonNull SpongeExceptions exceptions) {
            ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((RadioListener) listener).onSaveSettingFailed();
                }
            });
        }

        /**
         * The session is updated and settingsSaved is set before listeners run, so a listener that
         * reads the flag sees true.
         */
        public final void onSuccess(@NonNull User result) {
            SessionManager2.updateFromResponse(result);
            settingsSaved = true;
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    ((RadioListener) listener).onSettingSaved();
                }
            });
        }

        public final void onEvent(int event) {}
    }
}
