package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the new onboarding flow keeps between its steps: the step shown and the channels picked.
 * The events of the flow go to the log queue of the player listener (the log manager).
 */
public final class OnboardingViewModel {

    private static final String KEY_PAGE_TYPE = "onboarding_page_type_key";
    private static final String KEY_CHANNEL_IDS = "onboarding_channel_ids_key";

    @NonNull
    private final PlayerListener playerListener;

    /** The page type shown, -1 before the first. */
    public int pageType = -1;

    @NonNull
    public final ArrayList<String> channelIds = new ArrayList<>();

    public OnboardingViewModel(@NonNull PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /** Queues the event on the onboarding log queue. */
    public void addEvent(@NonNull OnboardingEvent event) {
        playerListener.onItemChanged(event);
    }

    public void setChannelIds(@NonNull List<String> ids) {
        channelIds.clear();
        channelIds.addAll(ids);
    }

    public void saveState(@NonNull Bundle outState) {
        outState.putInt(KEY_PAGE_TYPE, pageType);
        outState.putStringArrayList(KEY_CHANNEL_IDS, channelIds);
    }

    public void restoreState(@Nullable Bundle savedState) {
        if (savedState == null) {
            return;
        }
        pageType = savedState.getInt(KEY_PAGE_TYPE, -1);
        final ArrayList<String> ids = savedState.getStringArrayList(KEY_CHANNEL_IDS);
        if (ids != null) {
            setChannelIds(ids);
        }
    }
}
