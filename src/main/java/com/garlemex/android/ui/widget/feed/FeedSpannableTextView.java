package com.garlemex.android.ui.widget.feed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text views of a feed card. Their text is built from spannable labels (artist names, release
 * dates...), whose clickable spans are made to react to taps.
 */
public class FeedSpannableTextView extends TextView {

    public FeedSpannableTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public FeedSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public FeedSpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
