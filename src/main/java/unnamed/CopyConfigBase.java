package unnamed;

/**
 * Base of the server-sent copy configurations (the per-page play texts and the trial texts) that
 * OfferParser fills from the offer JSON.
 */
public abstract class CopyConfigBase {
}
