/*
 * Builds the screen for one purchase step in code: a centred vertical column holding a message, an
 * action button and one row per valid offer. The views are stored on stepPresenter, and updateStep
 * fills them for the step held in the fragment's arguments. The same presenter is handed to each
 * OfferViewHolder as its OfferClickListener, so an offer click arrives back in onOfferClicked.
 * Steps go through the argument bundle, so a recreated fragment shows the last step it was given.
 */
package unnamed;

import android.content.Intent;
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

import com.garlemex.android.ui.recyclerview.widget.LinkView;
import com.garlemex.core.data.model.offer.AvailableOffer;
import com.garlemex.feature.playbilling.InAppPurchaseActivity;

/**
 * One step of the purchase screen: 0 offers the product with a button that buys it, over the list
 * of the offers the user may take (OfferHolder's valid offers, one OfferViewHolder row each: the
 * screen's offer buys it, another opens the screen for that one), 1 tells that the purchase is
 * being confirmed, 2 that it is done.
 */
public class PurchaseStepFragment extends Fragment {
    public static final String TAG = PurchaseStepFragment.class.getSimpleName();
    private static final String ARG_STEP = "step";
    private static final String ARG_PRODUCT = "product_id";

    /**
     * Created with the fragment, before any view exists, so updateStep can be called at any time;
     * until onCreateView has run it only records the step.
     */
    public final StepPresenter stepPresenter = new StepPresenter();

    /**
     * The step and product id go into the arguments rather than fields, so they survive recreation
     * of the fragment; updateStep later overwrites the step there.
     */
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
        stepPresenter.offers = new LinearLayout(inflater.getContext());
        stepPresenter.offers.setOrientation(LinearLayout.VERTICAL);
        // One row per valid offer, in list order; an empty list leaves the offers column empty but
        // still added.
        for (AvailableOffer offer : AppServices.getServiceContainer().getLazyInstance().validOffers) {
            final LinkView row = new LinkView(inflater.getContext(), null);
            // Offers without a call-to-action label show their offer id instead.
            row.setText(offer.getCtaLabel() != null ? offer.getCtaLabel() : offer.getOffer().getId());
            new OfferViewHolder(row, stepPresenter).offer = offer;
            stepPresenter.offers.addView(row);
        }
        root.addView(stepPresenter.message);
        root.addView(stepPresenter.action);
        root.addView(stepPresenter.offers);
        // Runs only after message, action and offers exist, so the early return in updateStep is
        // skipped and the views are filled at once.
        stepPresenter.updateStep(getArguments().getInt(ARG_STEP), getArguments().getString(ARG_PRODUCT));
        return root;
    }

    /** Fills the step's text and button. */
    public final class StepPresenter implements OfferClickListener {
        TextView message;
        Button action;
        LinearLayout offers;

        public final void updateStep(int step, @NonNull String productId) {
            // The step is saved before the view check, so a call made while no view exists is
            // applied at the next onCreateView.
            getArguments().putInt(ARG_STEP, step);
            // message is null until onCreateView has run.
            if (message == null) {
                return;
            }
            // The host must be an InAppPurchaseActivity; the click handlers below read its
            // presenter only when clicked.
            final InAppPurchaseActivity activity = (InAppPurchaseActivity) getActivity();
            switch (step) {
                case 0:
                    message.setText(productId);
                    action.setVisibility(View.VISIBLE);
                    action.setText(FormattedText.of("action.subcribe"));
                    action.setOnClickListener(v -> activity.presenter.controller.purchase());
                    offers.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    message.setText(FormattedText.of("title.loading"));
                    action.setVisibility(View.GONE);
                    offers.setVisibility(View.GONE);
                    break;
                // Any step other than 0 and 1, for example 2, shows the success message with an OK
                // button that goes back.
                default:
                    offers.setVisibility(View.GONE);
                    message.setText(FormattedText.of("message.subscription.success"));
                    action.setVisibility(View.VISIBLE);
                    action.setText(FormattedText.of("action.ok"));
                    action.setOnClickListener(v -> activity.onBackPressed());
                    break;
            }
        }

        /** The screen's offer is bought; another offer opens the purchase screen for it. */
        @Override
        public final void onOfferClicked(AvailableOffer offer) {
            final InAppPurchaseActivity activity = (InAppPurchaseActivity) getActivity();
            // activity is null once the fragment is detached; offers without an inner offer are
            // ignored.
            if (offer == null || offer.getOffer() == null || activity == null) {
                return;
            }
            // An offer for the product this screen shows is bought directly.
            if (offer.getOffer().getId().equals(getArguments().getString(ARG_PRODUCT))) {
                activity.presenter.controller.purchase();
            } else {
                // Any other offer opens a fresh purchase screen for that offer's id, keeping the
                // origin of the data this screen was started with, and this screen is closed.
                final InAppPurchaseData shown = activity.getIntent().getParcelableExtra("inapp_purchase_data");
                activity.startActivity(new Intent(activity, InAppPurchaseActivity.class)
                        .putExtra("inapp_purchase_data", new InAppPurchaseData(offer.getOffer().getId(), shown.origin)));
                activity.finish();
            }
        }
    }
}
