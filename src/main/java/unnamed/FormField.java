/*
 * Holds one field's text, tells every registered listener on each setText, and saves only the text
 * into a Parcel. CREATOR rebuilds a field through the Parcel constructor, so a restored field has
 * its text back but no listeners.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * One text field of a form. Its text survives re-creation (Parcelable); listeners hear each change.
 */
public final class FormField implements Parcelable {

    /** Told each time the text changes. */
    public interface ChangeListener {
        void onChanged(FormField field);
    }

    @NonNull
    private String text = "";
    private final transient List<ChangeListener> listeners = new ArrayList<>();

    public FormField() {
    }

    protected FormField(Parcel in) {
        String saved = in.readString();
        // A null read falls back to the empty string, so text keeps its non-null rule.
        this.text = saved != null ? saved : "";
    }

    @NonNull
    public final String getText() {
        return text;
    }

    public final void setText(@NonNull String text) {
        this.text = text;
        // Listeners are told from a copy of the list, so a listener that adds another while being
        // told does not break the loop. Every call notifies, even when the text is unchanged.
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this);
        }
    }

    public final boolean isEmpty() {
        return text.isEmpty();
    }

    public final void addChangeListener(@NonNull ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<FormField> CREATOR = new Creator<FormField>() {
        @Override
        public FormField createFromParcel(Parcel in) {
            return new FormField(in);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };
}
