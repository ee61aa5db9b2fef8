package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that handles multiple homogenous sections.
 *
 * @deprecated
 **/
@Deprecated
public abstract class SectionedGroupAdapter<T> extends BaseAdapter implements SectionIndexer {

    /**
     * Shared placeholder that getItem returns for divider rows, so dividers get a non-null item
     * that can never equal a section or a child.
     */
    private static final Object sentinelItem = new Object();
    @NonNull
    protected final ArrayList<Section<? extends T>> items;
    /**
     * Guards publishing sections and positions together, so a reader copying both under it always
     * gets a matching pair.
     */
    private final Object lock;
    /**
     * Starts at 0. An empty ArrayList hashes to 1, so the first notifyDataSetChanged always builds
     * the index, even with no items.
     */
    int lastHash = 0;
    public Context context;
    private ArrayList<Section<T>> sections;
    private ArrayList<Entry> positions;
    /**
     * -1 means no divider layout. Any other value adds divider entries in buildIndex and one extra
     * view type in getViewTypeCount.
     */
    private int headerResId;
    private LayoutInflater inflater;

    public SectionedGroupAdapter(Context context) {
        this.lock = new Object();
        this.headerResId = -1;
        this.context = context;
        items = new ArrayList<>();
        sections = new ArrayList<>();
        positions = new ArrayList<>();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns null for a position at or past the end instead of throwing. Negative positions are
     * not checked and reach ArrayList.get.
     */
    private static Entry getEntry(ArrayList<Entry> positions, int position) {
        if (position < positions.size()) {
            return positions.get(position);
        }
        return null;
    }

    /**
     * Returns true if the entry is a section header (regular or special stick header)
     */
    private static boolean isHeaderEntry(Entry entry) {
        return entry != null && (entry.type == 0 || entry.type == 3);
    }

    /**
     * Builds an index of sections and positions.
     * Affectation is made to an intermediate variable before the effective affectation in order to avoid
     * concurrent access.
     */
    private void buildIndex() {
        // Builds into local lists and swaps both in under lock at the end, so readers never see a
        // half-built index or a new sections list with an old positions list.
        synchronized (this) {
            // Entry types: 0 header, 3 fixed-layout header, 1 child, 2 divider.
            ArrayList<Section<T>> sections = new ArrayList<>();
            ArrayList<Entry> positions = new ArrayList<>();
            int groupPosition = 0;
            for (Section sect : items) {
                int size = sect.items.size();
                //do not handle empty sections
                if (size == 0) {
                    continue;
                }
                // Only non-empty sections get a groupPosition, so entry.section counts kept
                // sections, not entries of items.
                sections.add(sect);

                if (sect.hasHeader) {
                    // A title equal to this literal gives a type 3 header, drawn from a fixed
                    // layout instead of getHeaderView. Any section with hasHeader set needs a
                    // non-null title here.
                    if (sect.title.equals("__ __")) {
                        positions.add(new Entry((byte) 3, groupPosition, -1));
                    } else {
                        positions.add(new Entry((byte) 0, groupPosition, -1));
                    }
                }
                boolean addDivider = headerResId != -1;
                for (int childPosition = 0; childPosition < size; ++childPosition) {
                    // Child entries hold the index into sections and the index into that section's
                    // items.
                    positions.add(new Entry((byte) 1, groupPosition, childPosition));
                    //add divider
                    if (addDivider && (childPosition < size - 1)) {
                        positions.add(Entry.divider());
                    }
                }
                // With dividers on, a section of 3 children gives c0, div, c1, div, c2, div: one
                // divider between each pair of children and one after the last child, so 3
                // dividers in all.
                if (addDivider) {
                    positions.add(Entry.divider());
                }
                ++groupPosition;
            }

            synchronized (lock) {
                this.sections = sections;
                this.positions = positions;
            }
        }
    }

    /**
     * Get the type of children views that will be created by getChildView
     */
    public abstract int getChildViewType(Section<T> parent, int childPosition);

    /**
     * Child types take 0 to getChildTypeCount()-1, and header, fixed header and divider take the
     * next three. With 2 child types they are 2, 3 and 4, and the count is 4, or 5 with dividers.
     * getChildViewType must stay below getChildTypeCount().
     */
    public final int getViewTypeCount() {
        int baseCount = 2 + getChildTypeCount();
        return headerResId != -1 ? baseCount + 1 : baseCount;
    }

    /**
     * Get the number of children types
     */
    public abstract int getChildTypeCount();

    /**
     * Returns true if item at the position is a child
     */
    public final boolean isChildPosition(int position) {
        // Reads the current positions list without copying it. A position past the end counts as
        // not a child.
        Entry entry = getEntry(positions, position);
        return (entry != null && entry.type == 1);
    }

    /**
     * Get a View that displays the data for the given child within the given group.
     */
    public abstract View getChildView(T item, int flatPosition, int childPosition, View convertView, ViewGroup parent);

    /**
     * Get a View that displays the given group. This View is only for the group
     * - the Views for the group's children will be fetched using getChildView.
     */
    public abstract View getHeaderView(Section<T> parent, View convertView, ViewGroup parentView);

    /**
     * Returns true if the child list will contains headers
     */
    public abstract boolean hasSectionHeaders();

    @Override
    public int getCount() {
        // Counts every row: headers, children and dividers.
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        ArrayList<Section<T>> sections;
        ArrayList<Entry> positions;
        // Copies both lists under lock so the lookup below works on one consistent index even if
        // buildIndex publishes a new one meanwhile.
        synchronized (lock) {
            sections = new ArrayList<>(this.sections);
            positions = new ArrayList<>(this.positions);
        }
        Entry entry = getEntry(positions, position);
        if (entry != null) {
            switch (entry.type) {
                case 0:
                case 3:
                    return sections.get(entry.section);
                case 1:
                    return sections.get(entry.section).items.get(entry.child);
                case 2:
                    return sentinelItem;
            }
        }
        // Null for positions past the end.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are flat positions, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList<Section<T>> sections;
        ArrayList<Entry> positions;
        synchronized (lock) {
            sections = new ArrayList<>(this.sections);
            positions = new ArrayList<>(this.positions);
        }
        Entry entry = getEntry(positions, position);
        switch (entry.type) {
            case 0:
                // Header types sit just above the child types, matching getViewTypeCount.
                return getChildTypeCount();
            case 3:
                return getChildTypeCount() + 1;
            case 2:
                return getChildTypeCount() + 2;
            default:
                try {
                    return getChildViewType(sections.get(entry.section), entry.child);
                } catch (IndexOutOfBoundsException e) {
                    //DBG: intercept exception to add missing information
                    String msg = "unexpected exception at index [" + entry.section + "," + entry.child + "]";
                    // Reports a child entry whose section or child index does not resolve, then
                    // returns -1, which ListView treats as a row type it does not recycle.
                    ErrorReporter.report(new Throwable(msg, e));
                    return -1;
                }
        }
    }

    /**
     * Dividers and fixed-layout headers are inflated once and reused as they are. Regular headers
     * and children are built by the subclass.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<Section<T>> sections;
        ArrayList<Entry> positions;
        synchronized (lock) {
            sections = new ArrayList<>(this.sections);
            positions = new ArrayList<>(this.positions);
        }
        Entry entry = getEntry(positions, position);
        final boolean isDivider = (entry != null) && (entry.type == 2);

        if (isDivider) {
            if (convertView == null) {
                convertView = inflater.inflate(headerResId, parent, false);
            }
        } else {
            final Section<T> item = sections.get(entry.section);
            if (!isHeaderEntry(entry)) {
                return getChildView(item.items.get(entry.child), position, entry.child, convertView, parent);
            } else {
                switch (entry.type) {
                    // Reached only for type 0, because isHeaderEntry lets through only types 0 and
                    // 3.
                    default:
                        convertView = getHeaderView(item, convertView, parent);
                        break;
                    case 3:
                        if (convertView == null) {
                            // A recycled convertView is returned unchanged, with no per-section
                            // binding.
                            convertView = inflater.inflate(R.layout.layout_stick_list_item, parent, false);
                        }
                        break;
                }
            }
        }
        return convertView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        ArrayList<Section<T>> sections;
        ArrayList<Entry> positions;
        synchronized (lock) {
            sections = new ArrayList<>(this.sections);
            positions = new ArrayList<>(this.positions);
        }
        int size = positions.size();
        int position;
        for (position = 0; position < size; position++) {
            Entry pos = positions.get(position);
            if (pos.section == sectionIndex) {
                break;
            }
            if (isHeaderEntry(pos)) {
                // skip over the children of this section
                Section<T> section = sections.get(pos.section);
                position = section.items.size() - 1 + position;
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Negative positions map to section 0. Positions past the end map to the last section,
        // which is -1 when there are no sections.
        if (position < 0) {
            return 0;
        }
        Entry entry = getEntry(positions, position);
        if (entry == null) {
            return sections.size() - 1;
        }
        if (entry.type == 2) {
            // A divider always follows a child of its section.
            entry = getEntry(positions, position - 1);
        }
        return entry.section;
    }

    @Override
    public Object[] getSections() {
        // Returns the Section objects themselves. A fast-scroll overlay shows their toString().
        return sections.toArray();
    }

    @Override
    public void notifyDataSetChanged() {
        // The rebuild runs only when a hash of items and each section's size differs from the
        // last one. The base notification fires either way.
        int hash = items.hashCode();
        for (Section<? extends T> sect : items) {
            hash = 31 * hash + sect.items.size();
        }
        if (hash != lastHash) {
            lastHash = hash;
            buildIndex();
        }
        super.notifyDataSetChanged();
    }


    /**
     * A group of the list: its title (shown as the group's header when there is one) and its
     * items.
     */
    public static class Section<T> {
        public final CharSequence title;
        public final List<T> items;
        public final boolean hasHeader;

        public Section(CharSequence title, List<T> items) {
            this.title = title;
            this.items = items;
            this.hasHeader = title != null;
        }

        @Override
        public String toString() {
            return String.valueOf(title);
        }
    }

    /**
     * One row of the flat index: its type (0 header, 1 child, 2 divider, 3 fixed-layout header),
     * the index of its group among the kept sections and the index of the child in the group
     * (-1 for headers and dividers).
     */
    static final class Entry {
        final byte type;
        final int section;
        final int child;

        Entry(byte type, int section, int child) {
            this.type = type;
            this.section = section;
            this.child = child;
        }

        static Entry divider() {
            return new Entry((byte) 2, -1, -1);
        }
    }
}
