/*
 * Turns an onboarding request type and a TypedBundle of parameters into the matching
 * LegacyRequestInfo: the channels, the artists for a list of channel ids, or the reonboard step.
 * Each branch reads its parameters under the keys that OnboardingServiceImpl puts and checks them
 * before building the request.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Locale;

public final class OnboardingRequestFactoryImpl extends AbstractMediaLoader implements OnboardingRequestFactory {
    @Override
    public final LegacyRequestInfo load(final String type, @NonNull final MediaInfo2 mediaInfo, @NonNull final TypedBundle params) {
        // A null type makes the string switch throw NullPointerException; an unmatched type falls
        // through to the IllegalArgumentException below.
        switch (type) {
            case "fetchOnboarding_channels":
                final String userId = params.getString("key__user_id");
                Preconditions.checkNotEmpty(userId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", type, params));
                return new ChannelsRequest(mediaInfo, userId);
            case "fetchOnboarding_artistsFromChannels":
                final String uid = params.getString("key__user_id");
                final List<String> ids = params.getStringList("key__model_ids");
                Preconditions.checkNotEmpty(uid, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", type, params));
                // The artists request checks both a non-empty user id and a non-empty id list; the
                // formatted message names the request type and the params bundle.
                Preconditions.checkArgument(!CollectionUtils.isEmpty(ids), String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", type, params));
                return new ChannelArtistsRequest(mediaInfo, uid, ids);
            case "fetchOnboarding_reonboardStep":
                final String currentUserId = params.getString("key__user_id");
                Preconditions.checkNotEmpty(currentUserId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", type, params));
                return new ReonboardStepRequest(mediaInfo, currentUserId);
        }
        throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find any matching request for your request type [%s] and params [%s]", type, params));
    }

}
