/*
 * Copies into a target list only the BaseCard items whose card type is in an allowed set, which
 * starts out holding every CardType.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.EnumSet;
import java.util.List;

public final class AllowedTypesFilter implements ItemFilter<RelativeTimeItem> {
    private EnumSet<CardType> allowedTypes;

    public AllowedTypesFilter() { this.allowedTypes = EnumSet.allOf(CardType.class); }

    /**
     * dst is cleared first and src is read afterwards, so passing the same list for both would
     * leave it empty; src order is kept.
     */
    public @Override void filter(@NonNull List<RelativeTimeItem> dst, @NonNull List<RelativeTimeItem> src) {
        dst.clear();
        for (final RelativeTimeItem item : src) {
            if ((item instanceof BaseCard) == false) { continue; }
            if (this.allowedTypes.contains(((BaseCard)item).getCardType()) == false) { continue; }
            dst.add(item);
        }
    }

    /**
     * True while the set exists and is non-empty.
     */
    @Override public boolean hasAllowedTypes() {
        return (this.allowedTypes != null && this.allowedTypes.isEmpty() == false);
    }
}
