/*
 * Tracks which RecyclerView children currently show which tag, and reports a tag to Analytics when
 * it gains its first view. attach stores the RecyclerView and TagProvider and registers for child
 * attach and detach events. Each attached view's position is turned into a tag and recorded in two
 * maps kept in step, tag to views and view to tag. Detach removes a view from both, and
 * refreshView retracks a view whose position now maps to another tag. release dereferences the
 * stored RecyclerView, so it needs a prior attach.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ChildViewTracker implements RecyclerView.OnChildAttachStateChangeListener {

    private final ViewTracking.Callback callback;
    /**
     * A tag's set can become empty without being removed; trackView then reports the tag again
     * when a view returns to it.
     */
    private Map<String, Set<View>> viewsByTag = new HashMap<>();
    private Map<View, String> tagsByView = new HashMap<>();
    private RecyclerView recyclerView = null;
    private TagProvider tagProvider;

    public ChildViewTracker(@NonNull ViewTracking.Callback parent) {
        callback = parent;
    }

    private boolean isTracked(View view) {
        return tagsByView.containsKey(view);
    }

    private void trackView(View view) {
        int position = recyclerView.getLayoutManager().getPosition(view);

        String tag = tagProvider.getTag(position);
        // Positions without a tag are not recorded, so isTracked stays false and each later attach
        // of that view tries again.
        if (tag == null) {
            return;
        }

        Set<View> views = viewsByTag.get(tag);
        // Recorded first; both paths below also add the view to the tag's set, keeping the two
        // maps in step.
        tagsByView.put(view, tag);
        Set<View> viewSet;
        // A null or empty set means the tag has no tracked view yet; this is the only place that
        // reports it displayed.
        if (CollectionUtils.isEmpty(views)) {
            viewSet = views != null ? views : new HashSet<>(1);
            viewSet.add(view);
            viewsByTag.put(tag, viewSet);
            Analytics.reportDisplayed(tag);
            return;
        }

        views.add(view);
    }

    public final void release() {
        recyclerView.removeOnChildAttachStateChangeListener(this);
        viewsByTag.clear();
        tagsByView.clear();
        recyclerView = null;
        tagProvider = null;
    }

    public final void attach(@NonNull RecyclerView recyclerView,
        @NonNull TagProvider tagProvider) {
        this.tagProvider = tagProvider;
        this.recyclerView = recyclerView;
        final RecyclerView recyclerView1 = this.recyclerView;
        // Removing first keeps a repeated attach on the same RecyclerView from registering this
        // listener twice.
        recyclerView1.removeOnChildAttachStateChangeListener(this);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public final void refreshView(View view) {
        if (!isTracked(view)) {
            return;
        }
        String oldTag = tagsByView.get(view);
        String newTag = tagProvider.getTag(recyclerView.getLayoutManager().getPosition(view));
        // oldTag is non-null because only non-null tags are stored; a null newTag makes equals
        // false, the view is unlinked, and trackView then skips it.
        if (oldTag.equals(newTag)) {
            return;
        }
        // Reuses the detach path to unlink the view from its old tag before tracking it under the
        // new one.
        onChildViewDetachedFromWindow(view);
        trackView(view);
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        if (isTracked(view)) {
            return;
        }
        trackView(view);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        // remove returns the tag, so an untracked view stops here with nothing else touched.
        String tag = tagsByView.remove(view);
        if (tag == null) {
            return;
        }
        Set<View> viewSet = viewsByTag.get(tag);
        if (viewSet == null) {
            return;
        }
        // The set is kept even when this empties it.
        viewSet.remove(view);
    }

    public interface TagProvider {

        @Nullable
        String getTag(int position);
    }
}
