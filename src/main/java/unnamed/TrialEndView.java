package unnamed;

/**
 * The trial-end screen as its interactor drives it.
 */
public interface TrialEndView {
    /** Shows the trial-end dialog, which loads its texts itself. */
    void showDialog();

    /** Shows the trial-end dialog with the texts loaded for it. */
    void setResultModel(TrialOffer resultModel);
}
