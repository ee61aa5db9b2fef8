/*
 * Lists the feed card kinds by their server names, each fixing a color value and the side where
 * the card's cover sits; parse turns a server string into a constant.
 */
package unnamed;

public enum CardType {

    ALBM(0, CoverSide.RIGHT_COVER),
    ALBA(0, CoverSide.RIGHT_COVER),
    ALBR(0xFFFF3333, CoverSide.RIGHT_COVER),
    PLSA(0, CoverSide.RIGHT_COVER),
    ALBE(0, CoverSide.LEFT_COVER),
    PLSE(0, CoverSide.LEFT_COVER),
    RADE(0, CoverSide.RIGHT_COVER),
    ARTE(0, CoverSide.RIGHT_COVER),
    SNGE(0, CoverSide.RIGHT_COVER),
    PROMOE(0xFFFF7300, CoverSide.RIGHT_COVER),
    PROMOA(0xFF73BE00, CoverSide.RIGHT_COVER),
    PROMOS(0xFFEB2379, CoverSide.RIGHT_COVER),
    PROMOH(0, CoverSide.RIGHT_COVER),
    ARTF(0, CoverSide.RIGHT_COVER),
    ALBF(0, CoverSide.RIGHT_COVER),
    PLSF(0, CoverSide.RIGHT_COVER),
    SNGF(0, CoverSide.LEFT_COVER),
    RADF(0, CoverSide.RIGHT_COVER),
    SNGT(0, CoverSide.RIGHT_COVER),
    SNGS(0, CoverSide.RIGHT_COVER),
    SHOWF(0, CoverSide.RIGHT_COVER),
    EPIF(0, CoverSide.RIGHT_COVER),
    /** Social network post (text, picture or video of an author); shown with the media layout. */
    SNS(0, CoverSide.RIGHT_COVER);

    /**
     * Zero for most kinds; only ALBR, PROMOE, PROMOA and PROMOS carry a nonzero value.
     */
    public int color;
    private int flags;

    public CoverSide coverSide;

    CardType(final int color, final CoverSide coverSide) {
        this.color = color;
        this.flags = 0;
        this.coverSide = coverSide;
    }

    /**
     * Matches case-insensitively by upper-casing in the root locale, so "albr" gives ALBR whatever
     * the device language. An unknown name is logged and yields null; a null argument throws
     * NullPointerException from toUpperCase.
     */
    public static CardType parse(String typeStr) {
        CardType type = null;
        try {
            type = CardType.valueOf(typeStr.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            new StringBuilder("No card type for '").append(typeStr).append("'");
            Logger.warn();
        }
        return type;
    }

    public enum CoverSide {
        RIGHT_COVER(0),
        LEFT_COVER(1);

        private int value;

        CoverSide(int value) {
            this.value = value;
        }
    }

}
