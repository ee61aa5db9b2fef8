/*
 * Asks onboarding_getReonboardStep for data without sending parameters of its own; the key is used
 * only to fill USER_ONBOARDING_REONBOARD_STEP for the cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ReonboardStepRequest extends SpongeRequest
{
    private final String key;

    public ReonboardStepRequest(MediaInfo2 mediaInfo2, String key)
    {
        super(mediaInfo2);

        this.key = key;
    }

    @Override
    public final String getMethodName()
    {
        return "onboarding_getReonboardStep";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return RestPath.USER_ONBOARDING_REONBOARD_STEP.format(
            new Object[] {
                this.key
            }
        );
    }
}
