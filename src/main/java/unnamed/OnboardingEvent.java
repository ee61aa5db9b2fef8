/*
 * Records one onboarding step as the "onboarding" JSON event. A factory or constructor fixes the
 * action, the step, optional variant and channel ids, the page, the reference data and a payload.
 * buildJson turns them into {"ts", "action": {...}}, leaving out each optional key while it holds
 * null or a negative sentinel. Plain and timed serialisation produce the same string, or null if
 * building failed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnboardingEvent extends JsonEventLog {

    private String id;
    @Nullable
    private String channelId;
    private OnboardingAction action;
    private OnboardingStep step;
    @Deprecated
    private int page;
    private String refId;
    private int refLevel;
    private JSONObject payload;

    /**
     * Deprecated form without a channel id; it passes null for the channel.
     */
    @Deprecated
    public OnboardingEvent(final String variantId, final OnboardingAction action, final OnboardingStep step,
                           final int page, final String refId, final int refLevel, final JSONObject payload) {
        this(variantId, null, action, step, page, refId, refLevel, payload);
    }

    @VisibleForTesting
    public OnboardingEvent(final String variantId, @Nullable final String channelId, final OnboardingAction action, final OnboardingStep step,
                           final int page, final String refId, final int refLevel, final JSONObject payload) {
        id = variantId;
        this.channelId = channelId;
        this.action = action;
        this.page = page;
        this.step = step;
        this.refId = refId;
        this.refLevel = refLevel;
        this.payload = payload;
    }

    /**
     * The null ids and the -1 page and refLevel mean that id, art_id, payload, page, ref_id and
     * ref_level are all left out, so only the type and the step are written.
     */
    @NonNull
    public static OnboardingEvent create(@NonNull final OnboardingAction action, @NonNull final OnboardingStep step) {
        return new OnboardingEvent(null, null, action, step, -1, null, -1, null);
    }

    @NonNull
    public static OnboardingEvent createWithPayload(final String variantId, final String payload, final String refId, final int refLevel, final OnboardingAction action) {
        // A payload string that does not parse as a JSON object becomes an empty object rather
        // than failing. The step is always artist and the page is 0, so "page": 0 is written and
        // the variant id is also sent as "art_id".
        JSONObject payloadJson;
        try {
            payloadJson = new JSONObject(payload);
        } catch (JSONException e) {
            payloadJson = new JSONObject();
        }
        return new OnboardingEvent(variantId, null, action, OnboardingStep.artist, 0, refId, refLevel, payloadJson);
    }

    private JSONObject buildJson(final long time) {
        try {
            final JSONObject event = new JSONObject();
            // The millisecond time becomes whole seconds, e.g. 12345 gives 12.
            event.put("ts", time / 1000);

            final JSONObject action = new JSONObject();
            action.put("type", this.action.name());
            // A step with a label uses it, so finalStep is written as "final"; every other step
            // uses its constant name.
            action.put("step", this.step.label == null ? this.step.name() : this.step.label);

            // The variant id goes in as "id" and, for the artist step only, a second time as
            // "art_id".
            if (id != null) {
                action.put("id", this.id);

                if (this.step == OnboardingStep.artist) {
                    action.put("art_id", this.id);
                }
            }

            // The event's own payload object is used, so channel_id is added into that instance. A
            // channel_id already in the payload is kept, and a channel id with no payload produces
            // a payload holding only channel_id.
            if (channelId != null || payload != null) {
                final JSONObject payloadWithChannelId = payload != null ? payload : new JSONObject();
                if (channelId != null && !payloadWithChannelId.has("channel_id")) {
                    payloadWithChannelId.put("channel_id", channelId);
                }

                action.put("payload", payloadWithChannelId);
            }

            // A negative page or refLevel means it is not set, so the key is omitted; the value 0
            // is still written.
            if (page >= 0) {
                action.put("page", this.page);
            }

            if (refId != null) {
                action.put("ref_id", refId);
            }

            if (refLevel >= 0) {
                action.put("ref_level", refLevel);
            }
            event.put("action", action);

            return event;
        } catch (Exception e) {
            DebugLog.logException();
            return null;
        }
    }

    @NonNull
    public final String getName() {
        return "onboarding";
    }

    @Override
    @Nullable
    public final String toJsonPlain(final long time) {
        final JSONObject j = this.buildJson(time);
        return j != null ? j.toString() : null;
    }

    @Override
    @Nullable
    public final String toJsonTimed(final long time) {
        final JSONObject j = this.buildJson(time);
        return j != null ? j.toString() : null;
    }

    public enum OnboardingAction {
        like, ban, next, display, back, skip
    }

    public enum OnboardingStep {
        welcome, artist, genre, @Deprecated loading,
        finalStep("final"), channel;

        /**
         * Only finalStep sets a label; the other steps pass null through the no-argument
         * constructor.
         */
        @Nullable
        String label;

        OnboardingStep() {
            this(null);
        }

        OnboardingStep(@Nullable final String label) {
            this.label = label;
        }
    }

}
