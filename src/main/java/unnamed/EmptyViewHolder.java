/*
 * Plain holder for a row with no bound data or behaviour.
 */
package unnamed;

import android.view.View;

public final class EmptyViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
