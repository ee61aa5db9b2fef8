/*
 * Names each reason a subscription offer can be shown and pairs it with the payment origin it
 * reports and a subscription flag. The enum travels between Android components as a Parcelable by
 * writing only its ordinal and reading it back through values().
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public enum OfferTrigger implements Parcelable
{
    WANT_TO_SUBSCRIBE_FROM_MYMUSIC_MENU(PaymentOrigin.MY_MUSIC_MENU, true),
    WANT_TO_SUBSCRIBE_FROM_SETTINGS(PaymentOrigin.SETTINGS, true),
    WANT_TO_SUBSCRIBE_FROM_SYNCED_MUSIC(PaymentOrigin.DEFAULT, true),
    TRY_TO_SYNC(PaymentOrigin.DEFAULT),
    TRY_TO_PLAY_MOD(PaymentOrigin.ON_DEMAND),
    TRY_TO_PLAY_MOD_CONTAINER_SNACKBAR(PaymentOrigin.ON_DEMAND),
    TRY_TO_PLAY_MOD_SEARCH_SNACKBAR(PaymentOrigin.ON_DEMAND),
    TRY_TO_PLAY_RADIO(PaymentOrigin.RADIO),
    TRY_TO_PLAY_PREVIEW(PaymentOrigin.PREVIEW),
    LOGIN_US(PaymentOrigin.DEFAULT),
    TRY_TO_CONFIGURE_HQ(PaymentOrigin.DEFAULT),
    TRY_TO_GO_OFFLINE(PaymentOrigin.DEFAULT),
    RADIO_SKIP_LIMIT_REACHED(PaymentOrigin.SKIP_LIMIT),
    PUSH_MARKETING(PaymentOrigin.PUSH_MARKETING, true),
    TRIAL_PUSH_AUTO(PaymentOrigin.TRIAL_PUSH),
    UNKNOWN_ORIGIN(PaymentOrigin.UNSPECIFIED),
    DISPLAY_WHY_ADS(PaymentOrigin.WHY_ADS),
    TRIAL_END(PaymentOrigin.TRIAL_END),
    NO_REASON(PaymentOrigin.DEFAULT, true),
    RADIO_FROM_MOD(PaymentOrigin.ON_DEMAND),
    AUTO_PROMO(PaymentOrigin.AUTO_PROMO);

    /**
     * True only for the five constants built with the two-argument constructor and true. The
     * one-argument constructor defaults it to false.
     */
    private final boolean requiresSubscription;
    public final PaymentOrigin origin;

    OfferTrigger(PaymentOrigin aOrigin)
    {
        this(aOrigin, false);
    }

    OfferTrigger(PaymentOrigin aOrigin, boolean requiresSubscription)
    {
        this.requiresSubscription = requiresSubscription;
        this.origin = aOrigin;
    }

    public static final Parcelable.Creator<OfferTrigger> CREATOR = new Parcelable.Creator<OfferTrigger>()
    {
        @Override
        public OfferTrigger createFromParcel(Parcel source)
        {
            // Ordinals map straight back: TRY_TO_SYNC is written as 3 and read as values()[3].
            // Reordering or inserting constants therefore changes what already-written parcels
            // decode to, and an int outside 0..20 throws ArrayIndexOutOfBoundsException.
            return OfferTrigger.values()[source.readInt()];
        }

        @Override
        public OfferTrigger[] newArray(int size)
        {
            return new OfferTrigger[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.ordinal());
    }
}
