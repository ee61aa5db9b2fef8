/*
 * Link row that reports its position field to a LinkClickListener on tap. Also holds TextLabel, an
 * immutable value with text, an icon resource, start and end span offsets, an optional subtext and
 * a bold flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.LinkView;

public final class LinkViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public int position;

    @NonNull
    public LinkView linkView;

    public LinkViewHolder(@NonNull LinkView itemView, @NonNull final LinkClickListener itemClickListener) {
        super(itemView);

        linkView = itemView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is read at click time, so the value reported is whatever was last
                // assigned; it is 0 before any assignment.
                itemClickListener.onLinkClicked(position);
            }
        });
    }

    public static final class TextLabel {
        public final CharSequence text;
        public final int iconRes;
        public final int start;
        public final int end;

        @Nullable
        public final CharSequence subtext;
        public final boolean bold;

        public TextLabel(int spanOffsetStart, int spanOffsetEnd, CharSequence text) {
            // Defaults to no icon (0), an empty subtext rather than null, and not bold.
            this(spanOffsetStart, spanOffsetEnd, text, 0, "", false);
        }

        public TextLabel(int spanOffsetStart, int spanOffsetEnd, CharSequence text, @Nullable CharSequence subtext, boolean bold) {
            // Same as the full constructor, with iconRes 0.
            this(spanOffsetStart, spanOffsetEnd, text, 0, subtext, bold);
        }

        public TextLabel(int spanOffsetStart, int spanOffsetEnd, CharSequence text, int iconRes, @Nullable CharSequence subtext, boolean bold) {
            this.bold = bold;
            this.start = spanOffsetStart;
            this.end = spanOffsetEnd;
            this.text = text;
            this.iconRes = iconRes;
            this.subtext = subtext;
        }
    }
}
