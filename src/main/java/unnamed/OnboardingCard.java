/*
 * Places one catalog artist on an onboarding page at a page and card index and gives each instance
 * a running global number.
 */
package unnamed;

public final class OnboardingCard {
    /**
     * Shared by all instances and starting at -1, so the first card gets global position 0, the
     * next 1, and so on.
     */
    private static int instanceCounter = -1;
    public int pageIndex = -1;
    public int cardIndex = -1;
    public CatalogItem item;
    private int globalPosition = -1;

    public OnboardingCard(final CatalogItem item, final int pageIndex, final int cardIndex) {
        this.pageIndex = pageIndex;
        this.cardIndex = cardIndex;
        this.item = item;
        ++OnboardingCard.instanceCounter;
        this.globalPosition = OnboardingCard.instanceCounter;
        new StringBuilder().append("OnboardingCard, ctr mGlobalPosition : ").append(this.globalPosition);
        Logger.debug();
    }

    /**
     * Moves the card without touching its global number.
     */
    public void setPosition(final int pageIndex, final int cardIndex) {
        this.pageIndex = pageIndex;
        this.cardIndex = cardIndex;
    }


    @Override
    public String toString() {
        return item.name + "_" + cardIndex + "_" + pageIndex + "_" + globalPosition;
    }

}
