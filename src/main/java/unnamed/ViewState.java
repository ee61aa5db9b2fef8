/*
 * Holds a view's display state (visibility, active and expanded flags, an offset, a color
 * resource, a shadow flag and a bit set) and can travel in a Parcel. Instances come from Builder,
 * which can copy an existing state, or from a Parcel. equals and hashCode use all seven fields.
 * visible, colorRes and hasShadow are final; the other fields can change after building.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

public final class ViewState implements Parcelable {
    public final boolean visible;
    public boolean active;
    public boolean expanded;
    public int offset;
    /** Resource color */
    @ColorRes
    public final int colorRes;
    public final boolean hasShadow;
    public int flags;

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ViewState> CREATOR = new Creator<ViewState>() {
        @Override
        public final ViewState createFromParcel(Parcel in) {
            return new ViewState(in);
        }

        @Override
        public final ViewState[] newArray(int size) {
            return new ViewState[size];
        }
    };

    public ViewState(Builder builder) {
        this.visible = builder.visible;
        this.active = builder.active;
        this.expanded = builder.expanded;
        this.offset = builder.offset;
        this.colorRes = builder.colorRes;
        this.hasShadow = builder.hasShadow;
        this.flags = builder.flags;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other misreads every field after the change.
     */
    protected ViewState(Parcel in) {
        this.visible = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.expanded = in.readByte() != 0;
        this.colorRes = in.readInt();
        this.hasShadow = in.readByte() != 0;
        this.offset = in.readInt();
        this.flags = in.readInt();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class; because ViewState is final, this only rejects null and
        // objects of other types.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        final ViewState that = (ViewState) o;
        if (this.visible != that.visible) {
            return false;
        }
        if (this.active != that.active) {
            return false;
        }
        if (this.expanded != that.expanded) {
            return false;
        }
        if (this.colorRes != that.colorRes) {
            return false;
        }
        if (this.hasShadow != that.hasShadow) {
            return false;
        }
        if (this.offset != that.offset) {
            return false;
        }
        return this.flags == that.flags;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Combines the same seven fields that equals compares with the multiplier 31, so equal
        // states hash equally. Because most fields can change, a state used as a hash key must not
        // be modified.
        int result = (this.visible ? 1 : 0);
        result = 31 * result + (this.active ? 1 : 0);
        result = 31 * result + (this.expanded ? 1 : 0);
        result = 31 * result + this.colorRes;
        result = 31 * result + (this.hasShadow ? 1 : 0);
        result = 31 * result + this.offset;
        return 31 * result + this.flags;
    }

    public static final class Builder {
        public boolean visible;
        public boolean expanded;
        public int offset;
        @ColorRes
        public int colorRes;
        public boolean hasShadow;
        public int flags;
        /**
         * Package-private, unlike the other builder fields, so only this package and the copy
         * constructor can set it.
         */
        boolean active;

        public Builder() {
        }

        public Builder(@NonNull ViewState original) {
            this.visible = original.visible;
            this.active = original.active;
            this.expanded = original.expanded;
            this.offset = original.offset;
            this.colorRes = original.colorRes;
            this.hasShadow = original.hasShadow;
            // Flags are copied as they are only for offset 2; otherwise bit 0x8000 is added
            if (this.offset == 2) {
                this.flags = original.flags;
            } else {
                this.flags = original.flags | 0x8000;
            }
        }

        public final ViewState build() {
            return new ViewState(this);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0; the Parcel constructor reads any non-zero
        // byte back as true.
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.expanded ? 1 : 0));
        dest.writeInt(this.colorRes);
        dest.writeByte((byte) (this.hasShadow ? 1 : 0));
        dest.writeInt(this.offset);
        dest.writeInt(this.flags);
    }
}
