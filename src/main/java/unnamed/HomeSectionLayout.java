/*
 * Section layouts, each mapped to the string key used in JSON. key() is the @JsonValue, so Jackson
 * writes and reads the key rather than the constant name; for example, NATIVE_ADS is "ads".
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonValue;

public enum HomeSectionLayout {
    GRID("grid"),
    GRID_PREVIEW_ONE("grid-preview-one"),
    GRID_PREVIEW_TWO("grid-preview-two"),
    HORIZONTAL_GRID("horizontal-grid"),
    LARGE_CARD("large-card"),
    LIST("list"),
    DEEPLINK_LIST("deeplink-list"),
    HIGHLIGHT("highlight"),
    NATIVE_ADS("ads"),
    MIX_HIGHLIGHT("item-highlight"),
    MATCH_LIST("match-list");
    private final String layoutKey;

    HomeSectionLayout(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    @JsonValue
    public final String key() {
        return this.layoutKey;
    }
}
