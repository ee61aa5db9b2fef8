/*
 * Base of the app's request errors: it turns a gateway ServerError, a chain of SpongeExceptions or
 * any Throwable into one ApiError subclass, which RequestManager2 tells apart with instanceof.
 * fromThrowable and fromSpongeExceptions pass each exception to fromSpongeException. That method
 * maps server errors by type through fromServerError and lost connectivity to
 * NetworkUnavailableError, and otherwise follows the cause. The message is the display title; when
 * it is null, getTitle fills it once with a localized network-error text. A JSON payload can be
 * attached with setData after construction and read back with getJson.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.api.error.RequestErrorException;
import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.NetworkException;
import com.garlemex.core.sponge.exceptions.SpongeException;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.List;

import org.json.JSONObject;

public class ApiError implements SpongeResult {
    /**
     * Holds the display title; null means it is still to be resolved by getTitle.
     */
    private String message;
    @Nullable
    private JSONObject payload;

    public ApiError(String errorMessage) {
        this.message = errorMessage;
        this.payload = null;
    }

    public static ApiError fromServerError(@NonNull ServerError serverError) {
        // Each kind of gateway error (see ServerErrorParser) gets the ApiError its handlers test
        // for; client-side kinds fall to the default.
        switch (serverError.getType()) {
            case UNRECOGNIZED:
                return new GenericError(serverError.getValue());
            case AUTH_REQUIRED:
                return new SessionRefreshError(serverError.getValue());
            // All three login kinds become a LoginError with code 0 and no profile.
            case USER_AUTH:
            case FACEBOOK_AUTH:
            case GOOGLEPLUS_AUTH:
                return new LoginError(serverError.getValue());
            case PERMISSION:
                return new ResourceError(serverError.getValue());
            case REQUEST:
                return new ServerFailureError(serverError.getValue());
            case INVALID_DATA:
                return new GenericServerError(serverError.getValue());
            case INAPP_PURCHASE:
                return new CodedError(serverError.getValue());
            case ROAMING_NOT_ALLOWED:
                return new SoftError(serverError.getValue());
            case NO_RESULT:
                return new EmptyError(serverError.getValue());
            default:
                return new GenericError(serverError.getValue());
        }
    }

    @NonNull
    public static ApiError fromSpongeExceptions(@NonNull SpongeExceptions spongeExceptions) {
        // The first exception that maps to an error wins, and later ones are ignored; if none
        // maps, the GenericError with a null message shows the network-error title.
        for (SpongeException spongeException : (List<SpongeException>) (List) spongeExceptions.getExceptions()) {
            ApiError apiError = fromSpongeException(spongeException);
            if (apiError != null) {
                return apiError;
            }
        }
        return new GenericError(null);
    }

    @NonNull
    public static ApiError fromThrowable(Throwable throwable) {
        if (throwable instanceof SpongeExceptions) {
            return fromSpongeExceptions((SpongeExceptions) throwable);
        }
        if (throwable instanceof RequestErrorException) {
            return ((RequestErrorException) throwable).getRequestError();
        }
        return new GenericError(throwable.getMessage());
    }

    @Nullable
    private static ApiError fromSpongeException(@NonNull SpongeException spongeException) {
        if (spongeException instanceof ServerError) {
            return fromServerError((ServerError) spongeException);
        }
        if (spongeException instanceof NetworkException) {
            NetworkException networkException = (NetworkException) spongeException;
            // A NetworkException raised for any other reason falls through to the cause check
            // below.
            if (networkException.isCausedByNetworkFailure() || networkException.isCausedByForcedOfflineMode()) {
                return new NetworkUnavailableError();
            }
        }
        if (spongeException.getCause() != null) {
            Throwable cause = spongeException.getCause();
            // A cause equal to the exception itself is skipped so the recursion ends; a cause that
            // is not a SpongeException yields null.
            if (cause != spongeException && (cause instanceof SpongeException)) {
                return fromSpongeException((SpongeException) cause);
            }
        }
        return null;
    }

    @Override
    public String getTitle() {
        // The title is computed once and stored, so the low-battery key can only be chosen on the
        // first call.
        if (this.message == null) {
            String messageKey = "message.error.network";
            if (SystemInfo.lowBattery) {
                SystemInfo.checkBattery();
                messageKey = "message.error.network.lowbattery";
            }
            this.message = FormattedText.of(messageKey).toString();
        }
        return this.message;
    }

    @Override
    public final String getMessage(@NonNull Context context) {
        // When the settings report the app as disconnected, the offline confirmation text replaces
        // the retry label.
        if (BaseApplication.getSettings(context).isDisconnected()) {
            return FormattedText.of("message.error.network.offline.confirmation").toString();
        }
        return FormattedText.of("action.retry").toString();
    }

    @Override
    public final void setData(JSONObject json) {
        this.payload = json;
    }

    @Override
    public final boolean isSameAs(SpongeResult other) {
        // Matching is by exact runtime class only, with message and payload ignored, so two
        // GenericErrors with different texts count as the same.
        if (other == null || !other.getClass().equals(getClass())) {
            return false;
        }
        return true;
    }

    @Override
    public final int getStatus() {
        return 2130838339;
    }

    @Override
    @Nullable
    public final JSONObject getJson() {
        return this.payload;
    }
}
