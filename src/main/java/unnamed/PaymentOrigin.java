package unnamed;

import android.support.annotation.NonNull;

/**
 * Where a payment or offer flow was started from. The value goes to the API server (trial_enable
 * "origin"), the code to the web payment page ("origin=" in its URL).
 */
public enum PaymentOrigin {
    UNSPECIFIED(0, "unspecified"),
    DEFAULT(1, "default"),
    MY_MUSIC_MENU(2, "my_music_menu"),
    SETTINGS(3, "settings"),
    ON_DEMAND(4, "on_demand"),
    RADIO(5, "radio"),
    PREVIEW(6, "preview"),
    SKIP_LIMIT(7, "skip_limit"),
    PUSH_MARKETING(8, "push_marketing"),
    TRIAL_PUSH(9, "trial_push"),
    WHY_ADS(10, "why_ads"),
    TRIAL_END(11, "trial_end"),
    AUTO_PROMO(12, "auto_promo");

    private final int code;
    @NonNull
    private final String value;

    PaymentOrigin(int code, @NonNull String value) {
        this.code = code;
        this.value = value;
    }

    /** The numeric origin the web payment page reads. */
    public final int getCode() {
        return code;
    }

    /** The origin name sent to the API server. */
    @NonNull
    public final String getValue() {
        return value;
    }
}
