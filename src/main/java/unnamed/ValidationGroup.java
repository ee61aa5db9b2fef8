/*
 * Keeps an ordered list of ValidatedFields and checks them together. isAllValid runs each field's
 * local validate and records the failures. update runs as an observer of a field: it reports a
 * field whose stored status is not OK, reports null once the last field passes, or validates the
 * next field and subscribes to it when that field has a ResultHolder. This group's own observers
 * are told once and then removed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class ValidationGroup extends Observable implements Parcelable, Observer {

    public static final Creator<ValidationGroup> CREATOR = new Creator<ValidationGroup>() {
        public final ValidationGroup createFromParcel(Parcel parcel) {
            return new ValidationGroup(parcel);
        }

        public final ValidationGroup[] newArray(int size) {
            return new ValidationGroup[size];
        }
    };
    @NonNull
    private final List<ValidatedField> items = new ArrayList<>();
    /**
     * Refilled on each isAllValid call with the fields that failed locally.
     */
    @NonNull
    private final List<ValidatedField> invalidItems = new ArrayList<>();

    public ValidationGroup() {}

    /**
     * Only the field list is parcelled; invalidItems and observers start empty.
     */
    protected ValidationGroup(@NonNull Parcel in) {
        in.readTypedList(items, ValidatedField.CREATOR);
    }

    private void notifyAndReset(@Nullable ValidatedField field) {
        // Synchronized so that setting the changed flag, notifying and removing observers are not
        // interleaved with another thread's calls.
        synchronized (this) {
            this.setChanged();
            this.notifyObservers(field);
            this.deleteObservers();
        }
    }

    @Nullable
    public final ValidatedField findFirstPending() {
        for (final ValidatedField field : items) {
            if (field.priority == 1) {
                return field;
            }
        }
        return null;
    }

    public final void addField(@NonNull ValidatedField field) {
        items.add(field);
    }

    public final boolean isAllValid() {
        // Every field is validated, not only those up to the first failure, so all failures are
        // collected.
        invalidItems.clear();
        for (ValidatedField field : items) {
            if (!field.validate()) {
                invalidItems.add(field);
            }
        }
        return invalidItems.isEmpty();
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidationGroup)) {
            return false;
        }
        ValidationGroup that = (ValidationGroup) o;
        return items.equals(that.items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final void update(Observable observable, Object data) {
        if (data instanceof ValidatedField) {
            ValidatedField field = (ValidatedField) data;
            if (field.getStatus() != ValidationResult.Status.OK) {
                notifyAndReset(field);
                return;
            }

            // indexOf uses ValidatedField's value equality; in a three-field list, index 2 is the
            // last one and ends the chain with null.
            int index = this.items.indexOf(field);
            if (index >= this.items.size() - 1) {
                notifyAndReset(null);
                return;
            }

            ValidatedField next = this.items.get(index + 1);
            if (next.validate() && next.validator != null) {
                next.addObserver(this);
                ResultHolder validator = next.validator;
                String text = next.text;
            }
        }
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.items);
    }
}
