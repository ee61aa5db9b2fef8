/*
 * A TwoLineItem whose title line is built from several text lines joined by newlines, each one
 * ellipsized in the middle, with a url string kept alongside. The title-only constructor leaves
 * the lines and listener null, so no chevron is shown.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MultiLineItem extends TwoLineItem {
    /**
     * In multiline mode ^ and $ match at every line break, so each find returns one line of the
     * joined text.
     */
    private static final Pattern LINE_PATTERN = Pattern.compile("(?m)^.*$", Pattern.CASE_INSENSITIVE);
    public @Nullable
    String url;

    /**
     * The title becomes subtitle and the joined lines become title in TwoLineItem.
     */
    private MultiLineItem(final CharSequence title, final CharSequence lines, final String lyricsProvider, final ClickListener listener) {
        super(title, lines, listener);
        url = lyricsProvider;
    }

    public MultiLineItem(final CharSequence title, final String lyricsProvider) {
        super(title, null, null);
        url = lyricsProvider;
    }

    public MultiLineItem(final CharSequence title, final Collection<CharSequence> lines, final String lyricsProvider, final ClickListener listener) {
        this(title, buildLineText(lines), lyricsProvider, listener);
    }

    // Joins the lines and ellipsizes each one in the middle
    private static CharSequence buildLineText(final Collection<CharSequence> lines) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.join("\n", lines));
        final Matcher matcher = LINE_PATTERN.matcher(builder);
        while (matcher.find()) {
            // Example: the lines "ab" and "cde" join to "ab\ncde", which gives spans 0 to 2 and 3
            // to 6.
            builder.setSpan(new EllipsisSpan(TextUtils.TruncateAt.MIDDLE), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
