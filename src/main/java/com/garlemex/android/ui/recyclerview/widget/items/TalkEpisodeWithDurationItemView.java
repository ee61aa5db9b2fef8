package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.PlayableEpisode;

/**
 * A talk episode row with its menu.
 */
public class TalkEpisodeWithDurationItemView extends CoverItemView<Object> {

    public TalkEpisodeWithDurationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the episode's title. */
    public final void bind(@NonNull PlayableEpisode episode) {
        setTexts(episode.getDisplayName());
    }
}
