/*
 * Paragraph row built on a single TextView. The public title, subtitle and expanded fields are
 * read when the view is tapped and sent to the ParagraphClickListener, so the tap reports whatever
 * was last assigned to them.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SpanViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener {
    @NonNull public TextView textView;

    public String title;
    public String subtitle;
    public boolean expanded;

    /**
     * Created once per holder from the view's context: a large online subtext text appearance and
     * a white foreground color.
     */
    public final TextAppearanceSpan titleSpan;
    public final ForegroundColorSpan colorSpan;

    @NonNull private ParagraphClickListener listener;

    private SpanViewHolder(@NonNull TextView textView, @NonNull ParagraphClickListener listener) {
        super(textView);
        this.listener = listener;
        titleSpan = new TextAppearanceSpan(textView.getContext(), R.style.TextStyle_OnlineSubText_Large);
        colorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.white));

        this.textView = textView;
        textView.setOnClickListener(this);
    }

    public static SpanViewHolder create(LayoutInflater inflater, ViewGroup parent, ParagraphClickListener listener) {
        return new SpanViewHolder((TextView) inflater.inflate(R.layout.display_paragraph, parent, false), listener);
    }

    @Override
    public final void onClick(View v) {
        // expanded is passed as stored; this holder never toggles it.
        listener.onParagraphClicked(title, subtitle, expanded);
    }
}
