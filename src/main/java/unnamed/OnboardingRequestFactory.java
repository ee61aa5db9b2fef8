package unnamed;

import android.support.annotation.NonNull;

/**
 * The {@link OnboardingRequestFactory} that is used to build new request
 *
 */
public interface OnboardingRequestFactory extends MediaLoader {
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    LegacyRequestInfo loadWithPriority(String type, @NonNull MediaInfo2 mediaInfo, @NonNull TypedBundle params);
}
