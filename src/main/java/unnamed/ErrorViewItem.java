/*
 * Holds the content of an error row: a code, icon and illustration resources, optional texts and
 * the action callbacks. Visitors receive it through accept, and list diffing compares it through
 * isSameItem and its fixed key.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ErrorViewItem extends ViewItem {
  public final int errorCode;
  @DrawableRes
  public final int iconRes;
  @DrawableRes
  public final int illustrationRes;
  @Nullable
  public final CharSequence title;
  @Nullable
  public final CharSequence message;
  @Nullable
  public final CharSequence buttonText;
  @NonNull
  public final ItemCallbacks action;

  public ErrorViewItem(int code, @DrawableRes int iconRes, @DrawableRes int illustrationRes, @Nullable CharSequence title, @Nullable CharSequence message, @Nullable CharSequence buttonText, @NonNull ItemCallbacks action) {
    errorCode = code;
    this.iconRes = iconRes;
    this.illustrationRes = illustrationRes;
    this.title = title;
    this.message = message;
    this.buttonText = buttonText;
    this.action = action;
  }

  /**
   * The visitor must be an ErrorViewVisitor, or the cast throws.
   */
  public final void accept(@NonNull Visitor visitor) {
    ((ErrorViewVisitor) visitor).visit(this);
  }

  public final boolean isSameItem(@NonNull Diffable diffable) {
    ErrorViewItem errorViewItem = (ErrorViewItem) diffable;

    // The action is left out of the comparison. Two errors with equal code, resources and texts
    // count as the same item even when their callbacks differ.
    return this.errorCode == errorViewItem.errorCode && this.iconRes == errorViewItem.iconRes && this.illustrationRes == errorViewItem.illustrationRes && ObjectUtils.safeEquals(this.title, errorViewItem.title, true) && ObjectUtils.safeEquals(this.message, errorViewItem.message, true) && ObjectUtils.safeEquals(this.buttonText, errorViewItem.buttonText, true);
  }

  public final int getLayoutRes() {
    return 2130968628;
  }

  @NonNull
  public final String getKey() {
    // Constant, so every error item has the same key.
    return "error_view";
  }
}
