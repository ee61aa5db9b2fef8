package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The click side of a manage-library list: its items (the list's first row is its header, so
 * adapter row p shows item p - 1) and the handler that opens the menu of an item. Taps on a row
 * go to {@link #onItemClick}.
 */
public abstract class ItemListener implements ClickableHolder.OnItemClickListener {
    /** Rows of the list that come before the items. */
    private static final int HEADER_COUNT = 1;

    @NonNull
    public final List<Object> items = new ArrayList<>();
    @NonNull
    public final MenuHandler menuHandler;

    protected ItemListener(@NonNull MenuHandler menuHandler) {
        this.menuHandler = menuHandler;
    }

    /** The index in {@link #items} of the item an adapter row shows. */
    public static int toItemIndex(int adapterPosition) {
        return adapterPosition - HEADER_COUNT;
    }

    /** A row's close button was tapped. */
    public static void onCloseClicked() {
        DebugLog.debug();
    }

    /** Opens the menu of an item of the list. */
    public interface MenuHandler {
        void showMenu(@NonNull OfflineItem item);
    }
}
