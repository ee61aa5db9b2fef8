/*
 * Phone-number error built from another SpongeResult: the wrapped result's title names the error,
 * which ERROR_MAP turns into a PhoneErrorCode. The payload's "fallback" text becomes the message.
 * getTitle shows the code's localized message and falls back to that text for unknown codes. Each
 * code also says whether the user can recover by trying again.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PhoneError extends ApiError {
    /**
     * Keys are the titles the server sends; SWAP_LIMIT and UNKNOWN_ERROR have no key here.
     */
    private static final Map<String, PhoneErrorCode> ERROR_MAP = new LinkedHashMap<String, PhoneErrorCode>() {
        {
            put("invalid_msisdn", PhoneErrorCode.INVALID_MSISDN);
            put("phone_not_exist", PhoneErrorCode.PHONE_NOT_EXIST);
            put("phone_already_used", PhoneErrorCode.PHONE_ALREADY_USED);
            put("invalid_code", PhoneErrorCode.INVALID_CODE);
            put("sms_login_limit", PhoneErrorCode.SMS_LOGIN_LIMIT);
            put("internal_error", PhoneErrorCode.INTERNAL_ERROR);
        }
    };
    @NonNull
    public final PhoneErrorCode errorType;

    public PhoneError(@Nullable SpongeResult spongeResult) {
        // The message is the payload's "fallback" string, or "" when there is no result, no JSON
        // or no such field, so it is never null.
        super((spongeResult == null || spongeResult.getJson() == null) ? "" : spongeResult.getJson().optString("fallback"));
        Map errorMap = ERROR_MAP;
        String errorName = "";
        if (spongeResult != null) {
            errorName = spongeResult.getTitle();
        }
        // An unmapped or empty title, e.g. "foo", becomes UNKNOWN_ERROR; "invalid_code" gives
        // INVALID_CODE.
        PhoneErrorCode phoneErrorCode = (PhoneErrorCode) errorMap.get(errorName);
        if (phoneErrorCode == null) {
            phoneErrorCode = PhoneErrorCode.UNKNOWN_ERROR;
        }
        this.errorType = phoneErrorCode;
    }

    @Override
    @NonNull
    public final String getTitle() {
        // For unknown codes the message is never null, so the fallback text or "" is shown rather
        // than the network text.
        return this.errorType == PhoneErrorCode.UNKNOWN_ERROR ? super.getTitle() : FormattedText.of(this.errorType.messageKey).toString();
    }

    public enum PhoneErrorCode {
        INVALID_MSISDN("error.formatinvalid", true),
        PHONE_NOT_EXIST("error.phone.unrecognized", false),
        PHONE_ALREADY_USED("error.phone.alreadylinked", false),
        INVALID_CODE("error.securecode.invalid", true),
        SMS_LOGIN_LIMIT("error.login.failed", false),
        SWAP_LIMIT("error.swap.limit", true),
        INTERNAL_ERROR("message.error.server.v2", false),
        UNKNOWN_ERROR("", false);

        @NonNull
        final String messageKey;
        public final boolean recoverable;

        PhoneErrorCode(@NonNull String messageKey, boolean recoverable) {
            this.messageKey = messageKey;
            this.recoverable = recoverable;
        }
    }
}
