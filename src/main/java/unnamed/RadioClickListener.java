package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a theme radio row reports back to its list: a tap on the row, on its menu or love icon,
 * and a long press.
 */
public interface RadioClickListener {

    void onItemClick(@NonNull ThemeRadio radio);

    void onMenuClick(@NonNull View view, @NonNull ThemeRadio radio);

    void onLoveClick(@NonNull ThemeRadio radio);

    void onItemLongClick(@NonNull View view, @NonNull ThemeRadio radio);
}
