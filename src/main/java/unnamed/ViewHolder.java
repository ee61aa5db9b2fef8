/*
 * Abstract RecyclerView holder base whose default accepts rejects every item; isEnabled calls
 * LyricsViewHolderRoot.update, logs, then returns false.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder extends RecyclerView.ViewHolder {

    public static boolean isEnabled() {
        LyricsViewHolderRoot.update();
        DebugLog.verbose();
        return false;
    }

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @Deprecated
    public boolean accepts(@NonNull Object item) {
        return false;
    }
}
