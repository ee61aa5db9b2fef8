/*
 * Attachment block of kind "quotation" holding one quote string.
 */
package unnamed;

public final class QuotationBlock extends AttachmentBlock {

    public String quote;

    public QuotationBlock() {
        super("quotation");
    }

}
