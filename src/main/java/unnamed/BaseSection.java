/*
 * A base class for home-page sections built from a HomeSection, whose items are wrapped in a
 * DisplayItemList. getViewType turns a row kind (header, footer or item) into a layout id, and
 * that id is the holder's view type. bindViewHolder switches on the same ids: title layouts get
 * the HomeSection, the footer link gets the header link, and item cards get their item mapped
 * through titleFormatter. Subclasses supply getLayoutId and may override the header and footer
 * layout choices.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public abstract class BaseSection extends SectionBase<DisplayItemList, BaseSection> {

    public final HomeSection layout;
    @NonNull
    private final ContentItemMapper titleFormatter;
    public int selectedPosition;
    @NonNull
    private SectionBindListener clickListener;

    public BaseSection(@NonNull SectionBindListener clickListener, @NonNull HomeSection layout, @NonNull ContentItemMapper titleFormatter) {
        super(new DisplayItemList(layout.items));

        this.clickListener = clickListener;
        // The selection starts at -1, before any position.
        this.selectedPosition = -1;
        this.layout = layout;
        this.titleFormatter = titleFormatter;
    }

    @Override
    boolean hasHeader() {
        // The title row appears when there is a title or subtitle, or when this is not the first
        // section. An untitled later section still gets a header row, which getHeaderLayout then
        // renders with the empty-title layout.
        return !TextUtils.isEmpty(layout.title) || !TextUtils.isEmpty(layout.subtitle) || sectionIndex > 0;
    }

    @Override
    protected final int getStableId(int position) {
        DynamicPageItem item = getItem(position).getCurrent();
        // Two items with the same itemId get the same stable id.
        return item.itemId.hashCode();
    }

    @IdRes
    @Override
    final int getViewType(int type, int position) {
        // Type 1 is the header row and type 2 is the footer row. Any other type is an item row,
        // whose layout the subclass picks per position.
        switch (type) {
            case 1:
                return getHeaderLayout();
            case 2:
                return getFooterLayout();
            default:
                return this.getLayoutId(position);
        }
    }

    @Override
    void bindViewHolder(@NonNull ViewHolder holder, int type, int position, List<Object> payloads) {
        // The listener hears about the section each time its first row is bound, so it can be
        // called again when that row rebinds.
        if (position == 0) {
            clickListener.onSectionBound(layout);
        }
        switch (holder.getItemViewType()) {
            case R.layout.boloro_menu6:
                ((SectionTitleViewHolder) holder).bindItem(layout);
                break;
            case R.layout.comp_title_with_always_border:
                ((SectionTitleViewHolder) holder).bindItem(layout);
                break;
            case R.layout.swiss_clock:
                ((SectionTitleViewHolder) holder).bindItem(layout);
                break;
            case R.layout.com_facebook_login_button:
                ((LinkTextViewHolder) holder).bind(layout.header.label, layout.header.target, layout.header.label);
                break;
            case R.layout.headphones_illustration_view:
                ((HorizontalListHolder) holder).updateData(layout);
                break;
            case R.layout.no_lyrics_viewholder:
                // These placeholder layouts have no data to bind.
                break;
            case R.layout.header_layout2:
                break;
            case 2131755222:
                break;
            case R.layout.footer_layout2:
                break;
            default:
                ((BaseItemHolder) holder).bind(titleFormatter.toContentItem(this.getItem(position).getCurrent()));
                break;
        }
    }

    abstract int getLayoutId(int position);

    @Override
    boolean hasFooter() {
        // The footer row is the link built from layout.header, so it is shown only when that link
        // exists.
        return layout.header != null;
    }

    @IdRes
    protected int getHeaderLayout() {
        // With no title and no subtitle the header uses the placeholder layout. Otherwise it is
        // bordered when the first item is selectable, and plain when not.
        if (this.isEmpty()) {
            return R.layout.no_lyrics_viewholder;
        } else if (this.getItemCount() > 0 && this.isSelectable(0)) {
            return R.layout.comp_title_with_always_border;
        } else {
            return R.layout.swiss_clock;
        }
    }

    @IdRes
    protected int getFooterLayout() {
        return R.layout.com_facebook_login_button;
    }

    protected final boolean isEmpty() {
        // Only the title and subtitle are checked, so a section with items but no text still
        // counts as empty here.
        return TextUtils.isEmpty(layout.title) && TextUtils.isEmpty(layout.subtitle);
    }

    @Override
    boolean hasHeader2() {
        // The adapter uses this value as the header row's decoration enabled flag.
        return true;
    }
}
