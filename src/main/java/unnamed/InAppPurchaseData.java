package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * What the in-app purchase screen sells: the store product id, and the payment origin reported
 * with the purchase. Passed to InAppPurchaseActivity as the extra "inapp_purchase_data".
 */
public final class InAppPurchaseData implements Parcelable {
    @NonNull
    public final String productId;
    @NonNull
    public final String origin;

    public InAppPurchaseData(@NonNull String productId, @NonNull String origin) {
        this.productId = productId;
        this.origin = origin;
    }

    private InAppPurchaseData(Parcel in) {
        this.productId = in.readString();
        this.origin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(origin);
    }

    public static final Parcelable.Creator<InAppPurchaseData> CREATOR = new Parcelable.Creator<InAppPurchaseData>() {
        @Override
        public InAppPurchaseData createFromParcel(Parcel source) {
            return new InAppPurchaseData(source);
        }

        @Override
        public InAppPurchaseData[] newArray(int size) {
            return new InAppPurchaseData[size];
        }
    };
}
