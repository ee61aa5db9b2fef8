package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import java.util.EnumMap;
import java.util.Map;

/**
 * The local player's warning before it plays content from outside the catalogue: the labels of the
 * kinds of external source, and the callback that plays once the user agrees.
 */
public final class ExternalContentDialogHelper {

    /** The label of each kind of external source, shown in the warning's title. */
    @NonNull
    public final Map<AnalyticsConstants.AnalyticsField, String> sourceLabels =
            new EnumMap<>(AnalyticsConstants.AnalyticsField.class);

    public ExternalContentDialogHelper(@NonNull TrackRepository repository, @NonNull UrlProvider urlProvider,
                                       @NonNull ApiClient apiClient, @NonNull PlayerEventBridge eventBridge) {
        sourceLabels.put(AnalyticsConstants.AnalyticsField.EXTERNAL, FormattedText.of("title.link").toString());
        sourceLabels.put(AnalyticsConstants.AnalyticsField.EXTERNAL_SHARE, FormattedText.of("action.share").toString());
        sourceLabels.put(AnalyticsConstants.AnalyticsField.PLAYLIST, FormattedText.of("title.playlist").toString());
    }

    /** Logs the user's answer; plays (runs the load) when the user agrees, a refusal plays nothing. */
    public static final class ConfirmCallback implements DialogInterface.OnClickListener {

        @NonNull
        private final Runnable onConfirmed;

        public ConfirmCallback(@NonNull ExternalContentDialogHelper helper, @NonNull Runnable onConfirmed) {
            this.onConfirmed = onConfirmed;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            TechlogEvent.Event event = new TechlogEvent.Event();
            event.category = TechlogEvent.Category.external_content_warning;
            event.data = new ExternalContentWarningRequest.Builder(which == DialogInterface.BUTTON_POSITIVE);
            EventBus.getDefault().post(event);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onConfirmed.run();
            }
        }
    }
}
