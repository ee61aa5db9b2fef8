/*
 * Keeps a source list, an optional type filter and a section sorter, and turns them into the
 * sections that the sectioned parent adapter displays. notifyDataSetChanged compares the data's
 * hash, the sorter and the filter with those last applied. It refilters, refills the sections and
 * calls buildIndex before notifying only when one of them differs, or while the filter has allowed
 * types. Subclasses swap the sorter and filter through the package-visible fields and supply
 * buildIndex to adjust the sections after each refill.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class FilteredListAdapter<T> extends SectionedGroupAdapter<T> {
    SectionSorter<T> sectionSorter;
    ItemFilter<T> itemFilter;
    public boolean isSorted = false;
    /**
     * The same list object as the parent's items, so fillSections writes straight into what the
     * parent displays.
     */
    private final ArrayList<Section<? extends T>> sections;
    /**
     * Sorter used by the last rebuild. It is compared by identity, so assigning a new instance
     * forces a rebuild.
     */
    private SectionSorter<T> appliedSorter;
    private ItemFilter<T> appliedFilter;
    private DataObserver observer = new DataObserver();
    /**
     * Hash of data at the last rebuild. An element change that alters the list's hash triggers a
     * rebuild; one that leaves the hash unchanged does not.
     */
    private int lastDataHash = 0;
    private final List<T> data;
    /**
     * Either the data list itself or a new list filled by the filter.
     */
    private List<T> filteredData;
    /**
     * Layout inflated for a new header, and below it the id of its title view.
     */
    private int headerLayoutId = 2130968761;
    private int headerTitleId = 2131755801;
    private LayoutInflater inflater;

    /**
     * Forwards both change and invalidation to notifyDataSetChanged, so either one runs the
     * rebuild check.
     */
    private class DataObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            FilteredListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onInvalidated() {
            FilteredListAdapter.this.notifyDataSetChanged();
        }
    }

    protected abstract void buildIndex();

    public FilteredListAdapter(Context context, List<T> data) {
        super(context);
        this.data = data;
        filteredData = this.data;
        sections = super.items;
        appliedSorter = null;
        // Default sorter with no filter, until a subclass replaces them.
        sectionSorter = new FlatSectionSorter<>(null);
        appliedFilter = null;
        itemFilter = null;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only child rows are enabled; section headers are not.
        return isChildPosition(position);
    }

    @Override
    public View getHeaderView(Section<T> section, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(headerLayoutId, parent, false);
        }
        try {
            // A missing title view leaves the header text untouched, while a view of another class
            // raises IllegalStateException.
            TextView label = (TextView) view.findViewById(headerTitleId);
            if (label != null) {
                label.setText(section.title);
            }
            return view;
        } catch (ClassCastException e) {
            throw new IllegalStateException("AFilteredListAdapter requires the resource ID to be a TextView", e);
        }
    }

    @Override
    public boolean hasSectionHeaders() {
        return this.sectionSorter != null && this.sectionSorter.isFlat();
    }

    @Override
    public void notifyDataSetChanged() {
        synchronized (this) {
            int hash = data.hashCode();
            // A rebuild is skipped only when the hash is unchanged, the sorter is the same
            // instance, and there is either no filter or the same filter with no allowed types.
            // For example, the same list and sorter with a null filter just notifies, while a
            // filter with allowed types rebuilds every time.
            if (hash == this.lastDataHash && this.appliedSorter == this.sectionSorter && (this.itemFilter == null || (this.appliedFilter == this.itemFilter && !this.itemFilter.hasAllowedTypes()))) {
                super.notifyDataSetChanged();
                return;
            }
            this.lastDataHash = hash;
            this.appliedSorter = this.sectionSorter;
            this.appliedFilter = this.itemFilter;
            // A filter without allowed types lets every item through, so the source list is used
            // as it is.
            if (this.itemFilter == null || !this.itemFilter.hasAllowedTypes()) {
                this.filteredData = this.data;
            } else {
                this.filteredData = new ArrayList<>();
                this.itemFilter.filter(this.filteredData, this.data);
            }
            this.sectionSorter.fillSections(this.sections, this.filteredData);
            // buildIndex runs after the sections are filled and before observers are notified.
            buildIndex();
            super.notifyDataSetChanged();
        }
    }
}
