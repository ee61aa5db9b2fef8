/*
 * Holds a list row that shows a title and an animated SVG path, and replays the path animation
 * when the list is scrolled back to its very top. The holder owns one ScrollListener, which the
 * caller must register on the RecyclerView itself. On each scroll event that listener checks
 * whether the view at layout position 0 is attached with its top edge at 0 and, if so, calls
 * animatePath. Instances come only from create, which inflates view_animated_path without
 * attaching it to the parent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.android.ui.widget.AnimatedPathView;

public final class AnimatedPathViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public final ScrollListener scrollListener = new ScrollListener();
    public TextView titleView;
    public AnimatedPathView animatedPath;

    private AnimatedPathViewHolder(@NonNull View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title_view);
        this.animatedPath = (AnimatedPathView) view.findViewById(R.id.animated_path_view);
        this.animatedPath.setSvgResource(R.raw.placeholder_homepage);
    }

    @Override
    public final boolean needsUpdate(@NonNull Object object) {
        // Returns false for every object, so this row never asks to be refreshed; its content is
        // set once in the constructor.
        return false;
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // findViewByPosition returns null once the first row is scrolled out of the layout, so
            // the null check below also skips the animation in that case.
            View view = recyclerView.getLayoutManager().findViewByPosition(0);
            if (view != null && view.getTop() == 0) {
                AnimatedPathViewHolder.this.animatedPath.animatePath();
            }
        }
    }

    public static AnimatedPathViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new AnimatedPathViewHolder(layoutInflater.inflate(R.layout.view_animated_path, viewGroup, false));
    }
}
