package unnamed;

/**
 * Attachment block tagged "quotation"; its text is held in quote.
 */
public final class QuotationBlock extends IdentifiedItem2 {

    public String quote;

    public QuotationBlock() {
        super("quotation");
    }

}
