package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.android.ui.actionbar.BaseToolbar;

/**
 * The title a host screen shows in its toolbar, with the style the host asks for.
 */
public class Title {

    /** Title styles. */
    public interface Style {
        int DEFAULT = 0;
    }

    @Nullable
    public final CharSequence text;
    public int style = Style.DEFAULT;

    public Title(@Nullable CharSequence text) {
        this.text = text;
    }

    /** Shows this title on the given toolbar. */
    public void setToolbar(@NonNull BaseToolbar toolbar) {
        toolbar.setTitle(text);
    }
}
