package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import unnamed.Show;

/**
 * A talk show row: cover, title lines, love icon and menu.
 */
public class TalkShowWithCoverItemView extends CoverItemView<Object> {

    public TalkShowWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the show's title and owner, and its favourite state on the love icon.
     */
    public final void bind(@NonNull Show show) {
        setTexts(show.title, show.ownerName);
        setLoved(show.favorite);
    }
}
