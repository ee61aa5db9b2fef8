package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Fills an error view: its message and its retry button.
 */
public final class ErrorViewHelper {

    @NonNull
    private final TextView messageView;

    public ErrorViewHelper(@NonNull View errorView, @NonNull final Runnable retry) {
        this.messageView = (TextView) errorView.findViewById(R.id.error_message);
        errorView.findViewById(R.id.retry_button).setOnClickListener(v -> retry.run());
    }

    /** Shows the message of the error (the fragment has worked it out from the error code). */
    public void show(int error, @NonNull String message) {
        messageView.setText(message);
    }
}
