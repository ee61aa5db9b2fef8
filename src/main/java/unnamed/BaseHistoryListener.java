/*
 * HistoryListener with empty bodies for both callbacks; neither is final, so subclasses override
 * only what they need.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Empty implementation of {@link HistoryListener}.
 */
public class BaseHistoryListener implements HistoryListener
{
    @Override
    public void onRecentEpisodesError()
    {

    }

    @Override
    public void onHistory(@NonNull List<RadioMix> works)
    {

    }
}
