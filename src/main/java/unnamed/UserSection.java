/*
 * A home-page section that shows user items with a user layout chosen by the compact and alternate
 * flags, and shows any other item with a loading layout.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserSection extends BaseSection {

    private final boolean alternate;
    private final boolean compact;

    public UserSection(@NonNull SectionBindListener clickListener, HomeSection section, boolean compact, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);

        this.compact = compact;
        // alternate is set to false for every instance.
        alternate = false;
    }

    @Override
    final int getLayoutId(int position) {
        DynamicPageItem item = getItem(position).getCurrent();
        // Users pick between the policy-alert and regular layouts by alternate, then between
        // compact and full variants. Other item types get the loading layout.
        if (item.itemType == ItemType.USER) {
            if (alternate) {
                if (compact) {
                    return R.layout.list_item_policy_alert_user2;
                } else {
                    return R.layout.list_item_policy_alert_user;
                }
            } else if (compact) {
                return R.layout.list_item_user_compact;
            } else {
                return R.layout.comp_item_user;
            }
        }
        return R.layout.comp_loading;
    }

    @Override
    final boolean isSelectable(int position) {
        // Compact sections have no selectable rows, and full-size ones make every row selectable.
        return !compact;
    }
}
