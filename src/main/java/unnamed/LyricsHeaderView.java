/*
 * A vertical header for an AbsListView that inflates its layout into itself and returns the
 * get-ready view found in that layout.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.garlemex.android.ui.widget.player.LyricsGetReadyView;

public final class LyricsHeaderView extends LinearLayout {
    private LyricsGetReadyView iconView;

    public LyricsHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(2130968983, this);
        // AbsListView layout params let the header be added to a list at full width and at the
        // height of its content.
        this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        // The lookup must come after inflation, because the child exists only once the layout has
        // been inflated into this view.
        this.iconView = (LyricsGetReadyView) this.findViewById(R.id.header_lyrics_get_ready);
    }

    @NonNull
    public final LyricsGetReadyView getIconView() {
        return this.iconView;
    }
}
