/*
 * Describes one in-app purchase offer through public fields, exposed both as a list entry and as a
 * downloadable item; count starts at 0.
 */
package unnamed;

import android.support.annotation.Nullable;

public class InAppItem implements ItemInfo, Downloadable {
    
    public int count;
    public String id, imageUrl, title, currency, price, priceLabel, url, description, tag, action;
    public boolean enabled, selected;
    
    public InAppItem(final String id) {
        this.id = id;
        this.count = 0;
    }

    @Nullable
    @Override
    public final String getDisplayName() {
        return this.imageUrl;
    }

    @Override
    public final int getTypeCode() {
        return 6;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the same id as getId.
     */
    @Override
    public final String getItemId() {
        return this.id;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int getItemType() {
        return 8;
    }

    /**
     * For id "12" and description "Gold" this gives "InApp #12 (Gold)"; a null description prints
     * as null.
     */
    @Override
    public String toString() {
        return String.format("InApp #%s (%s)", this.id, this.description);
    }
    
}
