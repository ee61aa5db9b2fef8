/*
 * Holds a list of Parcelable items and at most one selected item, and keeps the selection in the
 * list. setItems drops a selection that is no longer present. select accepts only listed items,
 * or, on an empty list, any non-null item, which then becomes the sole item.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleSelection<T extends Parcelable> implements Parcelable {

    public static final Creator<SingleSelection> CREATOR = new Creator<SingleSelection>() {
        public final SingleSelection createFromParcel(Parcel parcel) {
            return new SingleSelection(parcel);
        }

        public final SingleSelection[] newArray(int size) {
            return new SingleSelection[size];
        }
    };
    /**
     * A copy-on-write list, so iteration during concurrent changes sees a snapshot instead of
     * throwing.
     */
    @NonNull
    public List<T> items = new CopyOnWriteArrayList<>();
    @Nullable
    public T selected;

    public SingleSelection() {}

    /**
     * Reads in writeToParcel's order; a null class means nothing else was written, leaving an
     * empty list and no selection.
     */
    protected SingleSelection(Parcel in) {
        Class itemClass = (Class) in.readSerializable();
        if (null != itemClass) {
            ClassLoader classLoader = itemClass.getClassLoader();
            in.readList(this.items, classLoader);
            this.selected = in.readParcelable(classLoader);
        }
    }

    public SingleSelection(@NonNull List<T> items, @Nullable T selected) {
        // Items go in first so that select can check membership against them.
        this.setItems(items);
        this.select(selected);
    }

    public final int getSelectedIndex() {
        // Uses equals, so the position of the first equal item is returned; the result is -1 when
        // nothing is selected or the selection is not listed.
        return this.selected != null ? this.items.indexOf(this.selected) : -1;
    }

    public final void setItems(@NonNull List<? extends T> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        Parcelable current = this.selected;
        boolean stillPresent = current != null && this.items.contains(current);
        if (!stillPresent) {
            this.select(null);
        }

    }

    public final boolean selectIndex(int index) {
        boolean inRange = index >= 0 && index < this.items.size();
        if (inRange) {
            this.selected = this.items.get(index);
        }

        return inRange;
    }

    public final boolean select(@Nullable T item) {
        // Example: with items [a, b], select(b) is accepted, while select(c) returns false and
        // keeps the old selection; with an empty list, select(c) selects c and makes the list [c].
        boolean accepted = this.items.isEmpty() && item != null || this.items.contains(item);
        if (accepted) {
            this.selected = item;
            if (this.items.isEmpty()) {
                this.items.add(item);
            }
        } else if (item == null) {
            // A rejected null still clears the selection and reports true.
            this.selected = null;
            return true;
        }

        return accepted;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object que) {
        if (this == que) {
            return true;
        }

        if (!(que instanceof SingleSelection)) {
            return false;
        }

        SingleSelection that = (SingleSelection) que;
        if (!this.items.equals(that.items)) {
            return false;
        }

        return null != this.selected ? this.selected.equals(that.selected)
                : null == that.selected;
    }

    public int hashCode() {
        int result = 31 + this.items.hashCode();
        result = 31 * result + (null != this.selected ? this.selected.hashCode() : 0);
        return result;
    }

    public void writeToParcel(Parcel out, int flags) {
        Class itemType = null;
        if (!this.items.isEmpty()) {
            // The first item's class, or else the selection's, supplies the class loader that the
            // reader uses for all items.
            itemType = (this.items.get(0)).getClass();
        } else if (this.selected != null) {
            itemType = this.selected.getClass();
        }

        // Always written so the reader stays aligned when there is nothing to store
        out.writeSerializable(itemType);
        if (itemType != null) {
            out.writeList(this.items);
            out.writeParcelable(this.selected, flags);
        }

    }
}
