package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * The Labs screen: the list view and the presenter that builds its items.
 */
public interface LabsContract {

    interface LabsView {
        void showItems(List<ListItem> items);

        void onDataChanged();

        void onItemChanged(int index);
    }

    interface LabsPresenter {
        /** A row was used (clicked); the presenter may rebuild it. */
        void onItemChanged(int position);

        void saveState(@NonNull Bundle outState);

        void onStart();

        void onStop();
    }
}
