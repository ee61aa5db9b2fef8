/*
 * Holds a description of a device (model, serial, brand, system version, OS name, device type and
 * two optional timestamps) and carries it across Android Parcels. The static getInfo fills one
 * from the running device's Build values. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, with a flag byte before each nullable Long. Equality and hashing look
 * only at serial and os, so two infos that differ only in model, brand or timestamps compare
 * equal.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DeviceInfo implements Parcelable {

    @Nullable
    public String model;

    @Nullable
    public String serial;

    @Nullable
    public String brand;

    @Nullable
    public String version;

    @Nullable
    public String os;

    @Nullable
    public String deviceType;

    @Nullable
    public Long createdAt;

    @Nullable
    public Long updatedAt;

    public DeviceInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, then a flag byte
     * and optional long for createdAt, then the same for updatedAt. Any reordering shifts every
     * later read.
     */
    protected DeviceInfo(Parcel in) {
        model = in.readString();
        serial = in.readString();
        brand = in.readString();
        version = in.readString();
        os = in.readString();
        deviceType = in.readString();
        // each nullable long is preceded by a presence flag byte
        if (in.readByte() == 0) {
            createdAt = null;
        } else {
            createdAt = in.readLong();
        }
        if (in.readByte() == 0) {
            updatedAt = null;
        } else {
            updatedAt = in.readLong();
        }
    }

    /**
     * Takes no serial and always sets it to null, so instances built this way, including
     * getInfo's, hash and compare by os alone.
     */
    public DeviceInfo(@Nullable String model,
                      @Nullable String brand,
                      @Nullable String version,
                      @Nullable String os,
                      @Nullable String deviceType,
                      @Nullable Long createdAt,
                      @Nullable Long updatedAt) {
        this.model = model;
        this.serial = null;
        this.brand = brand;
        this.version = version;
        this.os = os;
        this.deviceType = deviceType;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }


    /** This device: its model, brand and system version, on Android. */
    @NonNull
    public static DeviceInfo getInfo() {
        // deviceType, createdAt and updatedAt stay null, so isTablet returns false for the result.
        return new DeviceInfo(Build.MODEL, Build.BRAND, Build.VERSION.RELEASE, "Android", null, null, null);
    }


    /**
     * Case-insensitive, so "ANDROID" also matches; a null os gives false rather than throwing.
     */
    public final boolean isAndroid() {
        return "Android".equalsIgnoreCase(os);
    }

    public final boolean isTablet() {
        return "tablet".equalsIgnoreCase(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;

        DeviceInfo that = (DeviceInfo) o;

        if (serial != null ? !serial.equals(that.serial) : that.serial != null) return false;
        return os != null ? os.equals(that.os) : that.os == null;

    }

    @Override
    public int hashCode() {
        int result = serial != null ? serial.hashCode() : 0;
        result = 31 * result + (os != null ? os.hashCode() : 0);
        return result;
    }

    /**
     * A null createdAt writes only a 0 byte; a set one writes 1 and then the long, e.g. 5L becomes
     * byte 1 followed by long 5.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        dest.writeString(serial);
        dest.writeString(brand);
        dest.writeString(version);
        dest.writeString(os);
        dest.writeString(deviceType);
        if (createdAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createdAt);
        }
        if (updatedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updatedAt);
        }
    }

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
