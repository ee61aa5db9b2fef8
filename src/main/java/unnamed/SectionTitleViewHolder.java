/*
 * Shows a section header: a title and an optional subtitle, each hidden when empty and aligned
 * left or centered according to a string. When a link is bound, the title gets a trailing badge
 * image. If the holder was created with a listener, tapping the title reports that link. The badge
 * span is built once per holder and reused across binds. The link is kept in a field, so the click
 * handler sees the value from the latest bind.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SectionTitleViewHolder extends LyricsViewHolderRoot.ViewHolder {

    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Replaced on every bind and null or empty when the section has no link; the click handler
     * reads it at tap time.
     */
    private String linkUrl;
    private ImageSpan badgeSpan;


    public SectionTitleViewHolder(View itemView, @Nullable final ItemActionListener itemActions) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(2131755512);

        // Create the span for the small link badge
        int leftMargin = itemView.getContext().getResources().getDimensionPixelSize(2131427761);
        int topMargin = itemView.getContext().getResources().getDimensionPixelSize(2131427430);
        Drawable badgeDrawable = ContextCompat.getDrawable(itemView.getContext(), 2130838443);
        // The bounds begin at the two margins instead of zero, which leaves space between the
        // title text and the badge inside the span. getDrawable must return a drawable here, or
        // setBounds throws NullPointerException.
        badgeDrawable.setBounds(leftMargin, topMargin, leftMargin + badgeDrawable.getIntrinsicWidth(), topMargin + badgeDrawable.getIntrinsicHeight());
        badgeSpan = new ImageSpan(badgeDrawable, ImageSpan.ALIGN_BASELINE);

        // Without a listener the title gets no click handler; with one, a tap on a title that has
        // no link does nothing.
        if (itemActions != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        itemActions.onLinkClicked(linkUrl);
                    }
                }
            });
        }

    }

    @NonNull
    public static SectionTitleViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @LayoutRes int layout,
                                            @Nullable ItemActionListener itemActions) {
        View view = inflater.inflate(layout, parent, false);
        return new SectionTitleViewHolder(view, itemActions);
    }

    /**
     * A null view means the inflated layout lacks that id, since findViewById returns null, and
     * binding skips it. alignment must be non-null, because switching on a null String throws
     * NullPointerException. Any value other than "center" aligns left.
     */
    private static void bindText(TextView textView, CharSequence textValue, @NonNull String alignment) {
        if (textView == null) {
            return;
        }

        // Empty or null text hides the view with GONE; the else branch makes it visible again for
        // recycled holders.
        if (TextUtils.isEmpty(textValue)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textValue);

            switch (alignment) {
                case "left":
                    textView.setGravity(Gravity.LEFT);
                    break;
                case "center":
                    textView.setGravity(Gravity.CENTER);
                    break;
                default:
                    textView.setGravity(Gravity.LEFT);
                    break;
            }
        }
    }

    public final void bindItem(@NonNull HomeSection item) {
        bind(item.title, item.subtitle, item.link, item.alignment);
    }

    /**
     * linkUrl is overwritten even with null, so a row rebound without a link stops reporting taps.
     */
    public final void bind(String title, String subtitle, String link, String alignment) {
        CharSequence displayedTitle = title;
        linkUrl = link;

        // Add the link symbol after the title when we can navigate to somewhere
        if (!TextUtils.isEmpty(linkUrl)) {
            // The builder holds the title, and a second copy of the title is appended with the
            // badge span over its whole length. ImageSpan draws its image in place of the spanned
            // characters, so the title is displayed followed by one badge.
            final SpannableStringBuilder builder = new SpannableStringBuilder(displayedTitle);
            SpannableString badged = new SpannableString(displayedTitle);
            badged.setSpan(badgeSpan, 0, badged.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(badged);
            displayedTitle = builder;
        }

        bindText(titleView, displayedTitle, alignment);
        bindText(subtitleView, subtitle, alignment);
    }

}
