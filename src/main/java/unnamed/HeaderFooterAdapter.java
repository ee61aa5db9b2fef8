/*
 * Wraps a content section and adds up to three extra rows: an optional header at position 0, an
 * optional empty-state row right after it, and an optional footer at the end. Each position lookup
 * (layout, item, params) checks header, then empty, then footer. Otherwise it shifts the position
 * past the leading rows and asks the delegating parent. The total row count is cached by
 * onSourceChanged, which the constructor and both with methods call.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class HeaderFooterAdapter<Comp extends Section & Countable> extends DelegatingAdapter {
  /**
   * Package-visible and set from outside; itemCount includes the header only after onSourceChanged
   * runs again.
   */
  boolean hasHeader = false;
  @IdRes
  int headerLayoutId;
  private final Comp content;
  private int itemCount;
  @Nullable
  private TextItem footerItem;
  @IdRes
  private int footerLayoutId;
  @Nullable
  private EmptyState emptyItem;
  @IdRes
  private int emptyLayoutId;
  private SectionParams footerDecoration;
  private SectionParams emptyDecoration;
  private final SectionParams headerDecoration = new SectionParams.Builder().build();
  /**
   * getItemCount reports rows only while the last flags passed to setFlags equal 1; any other
   * value hides the whole section.
   */
  private int state;

  private HeaderFooterAdapter(@NonNull Comp comp) {
    super(comp);
    content = comp;
    onSourceChanged();
  }

  public static <Comp extends Section & Countable> HeaderFooterAdapter<Comp> of(@NonNull Comp comp) {
    return new HeaderFooterAdapter<>(comp);
  }

  private boolean isHeaderPosition(int i) {
    return hasHeader && i == 0;
  }

  private int headerCount() {
    // Counts the rows before the content: with both a header and an empty-state item, content
    // index 0 sits at adapter position 2.
    return (hasHeader ? 1 : 0) + (emptyItem != null ? 1 : 0);
  }

  private boolean isEmptyPosition(int i) {
    return emptyItem != null && i == (hasHeader ? 1 : 0);
  }

  private boolean isFooterPosition(int i) {
    // Relies on the cached itemCount, so the footer is found only after onSourceChanged has
    // counted it.
    return footerItem != null && i == itemCount - 1;
  }

  @Override
  public final int getItemCount() {
    return state == 1 ? itemCount : 0;
  }

  @NonNull
  public final HeaderFooterAdapter withEmptyState(@Nullable EmptyState emptyItem, @NonNull SectionParams params) {
    this.emptyItem = emptyItem;
    this.emptyLayoutId = 2131755154;
    this.emptyDecoration = params;
    onSourceChanged();
    return this;
  }

  @NonNull
  public final HeaderFooterAdapter withFooter(@Nullable TextItem textItem, @IdRes int i, @NonNull SectionParams params) {
    this.footerItem = textItem;
    this.footerLayoutId = i;
    this.footerDecoration = params;
    onSourceChanged();
    return this;
  }

  @Override
  @NonNull
  public final String getName(int i) {
    return "";
  }

  @Override
  public final void setFlags(int i) {
    state = i;
    super.setFlags(i);
  }

  @Override
  @IdRes
  public final int getLayoutRes(int i) {
    return this.isHeaderPosition(i) ? headerLayoutId : (this.isEmptyPosition(i) ? emptyLayoutId : (this.isFooterPosition(i) ? footerLayoutId : super.getLayoutRes(i - this.headerCount())));
  }

  @Override
  public final Object getItem(int i) {
    // The header row has no item, so null is returned for it.
    return this.isHeaderPosition(i) ? null : (this.isEmptyPosition(i) ? emptyItem : (this.isFooterPosition(i) ? footerItem : super.getItem(i - this.headerCount())));
  }

  @Override
  protected final void onSourceChanged() {
    int contentCount = content.getCount();
    int headerCount = this.headerCount();
    int textCount = footerItem != null ? 1 : 0;
    // Example: a header, an empty item, three content items and a footer give 2 + 3 + 1 = 6 rows,
    // with the footer at position 5.
    itemCount = headerCount + contentCount + textCount;
  }

  @Override
  public final int getCount() {
    return super.getCount();
  }

  @Override
  public final SectionParams getParams(int i) {
    return this.isHeaderPosition(i) ? headerDecoration : (this.isEmptyPosition(i) ? emptyDecoration : (this.isFooterPosition(i) ? footerDecoration : super.getParams(i - this.headerCount())));
  }
}
