package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Posted (sticky) once the SMS code was sent: the phone it went to and the server's reply, for the
 * code screen that opens next.
 */
public final class PhoneSubmittedEvent {

    @NonNull
    public final PersonName phone;
    @Nullable
    public final Boolean codeSent;

    public PhoneSubmittedEvent(@NonNull PersonName phone, @Nullable Boolean codeSent) {
        this.phone = phone;
        this.codeSent = codeSent;
    }
}
