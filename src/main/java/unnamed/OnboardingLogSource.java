/*
 * A LogSource that sets only the request type its events are sent under; the seven dependencies go
 * to LogSource unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Onboarding choices of the user (liked artists, genres...): sent in batches as the "onboarding_sbatch" request.
 */
public final class OnboardingLogSource extends LogSource {

    public OnboardingLogSource(@NonNull MediaInfo2 mediaInfo,
                         @NonNull PositionHolder serverClock,
                         @NonNull CarrierInfo connectivity,
                         @NonNull PlayerListener logger,
                         @NonNull ContentRequester requester,
                         @NonNull TypedRequestFactory requestFactory,
                         @NonNull ConverterFactory converters) {
        super(mediaInfo, serverClock, connectivity, logger, requester, requestFactory, converters);
    }

    @NonNull
    @Override
    protected final String getRequestType() {
        // The request type is a fixed string, the same for every instance.
        return "onboarding_sbatch";
    }
}
