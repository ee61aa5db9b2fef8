package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.feature.playbilling.InAppPurchaseActivity;

/**
 * One step of the purchase screen: 0 offers the product with a button that buys it, 1 tells that
 * the purchase is being confirmed, 2 that it is done.
 */
public class PurchaseStepFragment extends Fragment {
    public static final String TAG = PurchaseStepFragment.class.getSimpleName();
    private static final String ARG_STEP = "step";
    private static final String ARG_PRODUCT = "product_id";

    public final StepPresenter stepPresenter = new StepPresenter();

    public static PurchaseStepFragment newInstance(int step, @NonNull String productId) {
        PurchaseStepFragment fragment = new PurchaseStepFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STEP, step);
        args.putString(ARG_PRODUCT, productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        stepPresenter.message = new TextView(inflater.getContext());
        stepPresenter.action = new Button(inflater.getContext());
        root.addView(stepPresenter.message);
        root.addView(stepPresenter.action);
        stepPresenter.updateStep(getArguments().getInt(ARG_STEP), getArguments().getString(ARG_PRODUCT));
        return root;
    }

    /** Fills the step's text and button. */
    public final class StepPresenter {
        TextView message;
        Button action;

        public final void updateStep(int step, @NonNull String productId) {
            getArguments().putInt(ARG_STEP, step);
            if (message == null) {
                return;
            }
            final InAppPurchaseActivity activity = (InAppPurchaseActivity) getActivity();
            switch (step) {
                case 0:
                    message.setText(productId);
                    action.setVisibility(View.VISIBLE);
                    action.setText(FormattedText.of("action.subcribe"));
                    action.setOnClickListener(v -> activity.presenter.controller.purchase());
                    break;
                case 1:
                    message.setText(FormattedText.of("title.loading"));
                    action.setVisibility(View.GONE);
                    break;
                default:
                    message.setText(FormattedText.of("message.subscription.success"));
                    action.setVisibility(View.VISIBLE);
                    action.setText(FormattedText.of("action.ok"));
                    action.setOnClickListener(v -> activity.onBackPressed());
                    break;
            }
        }
    }
}
