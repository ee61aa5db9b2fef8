package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

/**
 * The trial-end dialog: the texts from getTextsByOrigin, a primary button that opens the payment
 * page and a secondary one that goes on with the free service. Closing it closes the screen.
 * Without texts it shows the built-in ones, and when asked to refetch, a retry button that starts
 * the screen again so the texts are loaded anew.
 */
public class TrialEndDialogFragment extends DialogFragment {
    public static final String TAG = TrialEndDialogFragment.class.getSimpleName();
    private static final String ARG_MODEL = "trial_end_model";
    private static final String ARG_REFETCH = "refetch_result_model";

    @NonNull
    public static TrialEndDialogFragment newInstance(@Nullable TrialOffer resultModel, boolean refetchResultModel) {
        TrialEndDialogFragment fragment = new TrialEndDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL, resultModel);
        args.putBoolean(ARG_REFETCH, refetchResultModel);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TrialOffer offer = getArguments().getParcelable(ARG_MODEL);
        TrialEndModel texts = offer != null ? offer.mTrialEnd : null;
        CharSequence title = texts != null ? texts.mTitle : FormattedText.of("title.trial.end");
        CharSequence caption = texts != null ? texts.mCaption : FormattedText.of("message.trial.end");
        CharSequence primary = texts != null && texts.mLabelsCta != null ? texts.mLabelsCta.mCtaPrimary
                : FormattedText.of("action.subcribe");
        CharSequence secondary = texts != null && texts.mLabelsCta != null ? texts.mLabelsCta.mCtaSecondary
                : FormattedText.of("action.continue");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(caption)
                .setPositiveButton(primary, (dialog, which) ->
                        AppStartup.openPaymentPage(OfferTrigger.TRIAL_END, true, null))
                .setNegativeButton(secondary, (dialog, which) -> dialog.dismiss());
        if (offer == null && getArguments().getBoolean(ARG_REFETCH)) {
            builder.setNeutralButton(FormattedText.of("action.retry"), (dialog, which) -> getActivity().recreate());
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
