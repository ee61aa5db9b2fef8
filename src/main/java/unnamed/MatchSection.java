/*
 * A home-page section of match cards that appends two extra rows after the matches. One is a
 * title-and-image row built from the first section link, and the other is a footer link row built
 * from the section's header link. The constructor records where those extra rows sit, and
 * getLayoutId, getSpanSize, isSelectable and bindViewHolder all check positions against those
 * indexes. The section's own footer is turned off, and its header never enables its decoration.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public final class MatchSection extends BaseSection {

    private final HomeSection section;
    /**
     * Both indexes are -1 when the matching extra row is absent.
     */
    private int headerIndex, footerIndex;

    public MatchSection(@NonNull SectionBindListener clickListener, HomeSection section, ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);

        headerIndex = footerIndex = -1;
        // The section must be set before getItemCount below, because that override reads section
        // through hasHeaderItem and hasFooterItem.
        this.section = section;

        int count = getItemCount();
        boolean hasHeader = hasHeaderItem();

        if(hasHeader) {
            // The title-image row is the last row. With 5 matches and both extras, count is 7, so
            // headerIndex is 6.
            headerIndex = count - 1;
        }

        if(hasFooterItem()) {
            // The footer link row sits just before the title-image row when both exist, so in that
            // example footerIndex is 5.
            footerIndex = count - (hasHeader ? 2 : 1);
        }
    }

    private boolean hasFooterItem() {
        return section.header != null;
    }

    private boolean hasHeaderItem() {
        return !CollectionUtils.isEmpty(section.sectionLinks);
    }

    @Override
    final int getSpanSize(int position) {
        // Match rows span 33. The extra rows use getFooterSpan, which SectionBase returns as 0.
        return position != headerIndex && position != footerIndex  ? 33 : getFooterSpan();
    }

    @Override
    final void bindViewHolder(@NonNull ViewHolder holder, int type, int position, List<Object> payloads) {
        switch (holder.getItemViewType()) {
            case R.layout.sections_title_image:
                TitleImageHolder titleImageHolder = (TitleImageHolder) holder;
                // The title-image row always uses the first section link, which exists whenever
                // this row does.
                SectionEntry sectionEntry = section.sectionLinks.get(0);
                titleImageHolder.titleView.setText(sectionEntry.mText);
                Picture picture = sectionEntry.mPicture;
                CoverImage coverImage = null;
                // Without a picture the cover stays null, and Glide is given a null model.
                if (picture != null) {
                    coverImage = new CoverImage(picture.md5, picture.type);
                }
                Glide.with(titleImageHolder.itemView.getContext()).load(coverImage).error(2131558697).into(titleImageHolder.imageView);
                break;
            default:
                // All other layouts, including the footer link row, bind through BaseSection.
                super.bindViewHolder(holder, type, position, payloads);
                break;
        }
    }

    @Override
    final int getLayoutId(int position) {
        if(position == headerIndex) {
            return R.layout.sections_title_image;
        }
        if(position == footerIndex) {
            return R.layout.com_facebook_login_button;
        }
        DynamicPageItem item = getItem(position)
                .getCurrent();
        switch (item.itemType) {
            case MATCH_LIVE:
                // A live match with a target gets the player card, and one without a target gets
                // the plain card.
                if(!TextUtils.isEmpty(item.target)) {
                    return R.layout.card_player_ab;
                }
                else {
                    return R.layout.card_viewholder_ab;
                }
            case MATCH_PLAYED:
                return R.layout.match_played_ab;
            default:
                return R.layout.match_previous_ab;
        }
    }

    @Override
    final boolean hasFooter() {
        // The header link is shown as the in-list footer row, so no separate footer row is added.
        return false;
    }

    @Override
    final int getItemCount() {
        // One row is added for each extra row that exists, around the real items.
        return (hasHeaderItem() ? 1 : 0) + super.getItemCount() + (hasFooterItem() ? 1 : 0);
    }

    @Override
    final boolean isSelectable(int position) {
        // The two extra rows are never selectable, so their decorations stay disabled.
        return position != headerIndex && position != footerIndex;
    }

    @Override
    protected final int getHeaderLayout() {
        return R.layout.boloro_menu6;
    }

    @Override
    final boolean hasHeader2() {
        return false;
    }
}
