package unnamed;

import android.support.annotation.Nullable;
import android.text.InputFilter;

public final class InputItem extends ListItem
{
    @Nullable
    public InputFilter[] filters;
    @Nullable
    public Callback callback;
    @Nullable
    public InputItem parent;
    @Nullable
    public ValidatedField validator;

    public boolean enabled2;
    public int maxLength;
    /** Set when this field should take focus at its next bind; the bind clears it. */
    public boolean focusRequested;

    @Override
    public int getViewType() {
        // View type for input rows. Other list items here use 0 for titles and 13 for subtitles.
        return 15;
    }

    public interface Callback {
    }
}
