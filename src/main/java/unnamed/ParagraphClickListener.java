package unnamed;

import android.support.annotation.Nullable;

/**
 * Told when a paragraph row is tapped, with the row's title, text and whether it is expanded.
 */
public interface ParagraphClickListener {

    void onParagraphClicked(@Nullable String title, @Nullable String subtitle, boolean expanded);
}
