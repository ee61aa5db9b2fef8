package unnamed;

/**
 * The in-app purchase screen as its presenter drives it.
 */
public interface InAppPurchaseView {
    void showProgress();

    /** Shows the subscription step while its offer loads; the loader is shown when asked. */
    void showSubscriptionStep(boolean isOfferDeezerSilver);

    /** Step 0: the offer, with the button that starts the purchase. */
    void showFirstStep();

    /** Step 1: the purchase is being confirmed with the server. */
    void showSecondStep();

    /** Step 2: the subscription is active. */
    void showThirdStep();
}
