/*
 * Attachment block of kind "content" with text, link and icon fields, plus a helper that colors a
 * whole text with one span.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

public class ContentBlock extends AttachmentBlock {

    public String title;
    public String subtitle;
    @Nullable
    public String caption;
    public String credit;
    public String linkUrl;
    public String iconUrl;
    public SpannableStringBuilder styledText;

    public ContentBlock() {
        super("content");
    }

    @NonNull
    public static SpannableString createStyledText(final CharSequence text, final ColorStateList textColor) {
        final SpannableString spannable = new SpannableString(text);
        // The span covers index 0 to the end and sets only the color list; family is null and
        // style and size are zero.
        spannable.setSpan(new TextAppearanceSpan(null, 0, 0, textColor, null), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
