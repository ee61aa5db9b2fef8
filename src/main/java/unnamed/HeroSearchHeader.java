/*
 * A hero header that can swap its header content for a search bar. bindConfiguration must run
 * first: it takes the listener and the search bar from the configuration, finds the back button,
 * clear button and text field, and registers this object for text, editor and click events.
 * setMode moves between three modes: 0 shows the header and hides the search bar, 1 opens the
 * search empty, and 2 opens it with a prefilled query. Both views are animated on each change.
 * isAvailable is true only in mode 0. Text changes reach the listener as queries, and taps on back
 * and clear reach it as well.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.android.ui.widget.LoquaciousEditText;
import com.garlemex.android.ui.widget.imageview.SearchRightIconImageView;

public abstract class HeroSearchHeader<Configuration extends HeroHeaderConfiguration>
  extends HeroHeader<Configuration>
  implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, LoquaciousEditText.Listener {
  private static final String TAG = HeroSearchHeader.class.getSimpleName();
  private HeroSearchListener listener;
  private int mode = 0;
  public LoquaciousEditText searchEditText;
  /**
   * Reused for every query, so onTextChanged hands the listener a String copy rather than the
   * live, changing text.
   */
  private final StringBuilder queryBuilder = new StringBuilder(4);
  private SearchRightIconImageView rightIcon;
  private ImageView iconView;
  /**
   * The search bar root from the configuration. setMode reveals it and hides it.
   */
  View searchContainer;

  public HeroSearchHeader(@NonNull Context context, int layoutResID, CharSequence subtitle) {
    super(context, layoutResID, subtitle);
  }

  @Override
  @CallSuper
  public void bindConfiguration(@NonNull Configuration configuration) {
    super.bindConfiguration(configuration);
    this.listener = configuration.listener;
    searchContainer = configuration.headerView;
    iconView = (ImageView) searchContainer.findViewById(R.id.action_bar_search_etbr_back);
    rightIcon = ((SearchRightIconImageView) searchContainer.findViewById(R.id.action_bar_search_etbr_clear_text));
    searchEditText = ((LoquaciousEditText) searchContainer.findViewById(R.id.action_bar_search_etbr_et));
    searchEditText.setHint(FormattedText.of("action.search"));
    searchEditText.setListener(this);
    searchEditText.addTextChangedListener(this);
    searchEditText.setOnEditorActionListener(this);

    rightIcon.setEditText(searchEditText);
    // When DialogUtils.isSupported is false for this package manager, the clear icon also hides
    // itself while the field is empty.
    if (!DialogUtils.isSupported(rightIcon.getContext().getPackageManager())) {
      rightIcon.setInvisibleWhenEmpty(true);
    }
    rightIcon.setOnClickListener(this);
    iconView.setOnClickListener(this);
  }

  public final void setMode(int mode, String prefill) {
    // Repeating the current mode does nothing, so no animation restarts. The mode and buttons
    // change before the container check, so without a container the mode still changes but nothing
    // animates.
    if (mode != this.mode) {
      this.mode = mode;
      updateButtons();

      final View container = super.container;
      if (container == null) {
        return;
      }
      switch (mode) {
        // Closing: clear the text, drop focus and the keyboard, show the header at full opacity,
        // then shrink or fade the search bar away.
        case 0:
          if (searchEditText != null) {
            searchEditText.setText("");
          }
          searchEditText.clearFocus();
          CommonUtils.hideKeyboard(container.getContext(), searchEditText);
          container.setVisibility(View.VISIBLE);
          container.setAlpha(1.0f);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The circle is centred on the back icon's horizontal middle and the bar's vertical
            // middle, and shrinks from the bar's width down to 0. Example: an icon from left 0 to
            // right 96 gives x 48, and a bar 120 high gives y 60.
            int x = (iconView.getLeft() + iconView.getRight()) / 2;
            int y = searchContainer.getHeight() / 2;

            // create the reveal effect
            Animator anim = ViewAnimationUtils.createCircularReveal(searchContainer, x, y, searchContainer.getWidth(), 0);

            // wait for animation to finish and then hide the layout
            anim.addListener(new CancellableAnimatorListener() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // After a cancelled animation the bar's visibility is left as it is.
                if (!super.cancelled) {
                  searchContainer.setVisibility(View.GONE);
                }
              }
            });

            anim.setInterpolator(new DecelerateInterpolator(2f));
            anim.setDuration(600);
            anim.start();
          } else {
            // createCircularReveal exists only from API 21, so older devices fade the bar out
            // instead.
            searchContainer.animate()
              .alpha(0f)
              .setListener(new CancellableAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  if (!super.cancelled) {
                    searchContainer.setVisibility(View.GONE);
                  }
                }
              });
          }
          break;
        // Opening empty: show the bar, reveal it from the back icon, and fade the header out over
        // 700 ms. Only when that fade ends without being cancelled is the header removed and the
        // field given focus and the keyboard.
        case 1:
          searchContainer.setVisibility(View.VISIBLE);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // previously invisible view
            final View myView = searchContainer;

            // get the center for the clipping circle
            int cx = (iconView.getLeft() + iconView.getRight()) / 2;
            // The reveal grows from the bar's bottom edge below the icon, up to the larger of its
            // width and height. Example: width 1080 and height 168 give a radius of 1080.
            int cy = myView.getBottom();

            // get the final radius for the clipping circle
            int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

            // create the animator for this view (the start radius is zero)
            Animator anim =
              ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            // start the animation
            anim.setInterpolator(new AccelerateInterpolator(2f));
            anim.setDuration(500);
            anim.start();
          } else {
            // Alpha starts at 0 so the fade begins from transparent. The end listener restores
            // full visibility without checking for cancellation.
            searchContainer.setAlpha(0f);
            searchContainer.animate()
              .alpha(1f).setListener(new CancellableAnimatorListener() {
              @Override
              public void onAnimationEnd(Animator animation) {
                searchContainer.setVisibility(View.VISIBLE);
                searchContainer.setAlpha(1f);
              }
            });
          }

          container.animate().alpha(0f).setDuration(700).setListener(new CancellableAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
              if (!super.cancelled) {
                container.setVisibility(View.GONE);
                searchEditText.requestFocus();
                CommonUtils.showKeyboard(searchEditText.getContext(), searchEditText);
              }
            }
          });
          break;
        // Opening with a prefill always uses a plain fade-in on every API level, with no reveal.
        // Setting the prefill afterwards fires onTextChanged, so the listener gets the prefill as
        // a query.
        case 2:
          searchContainer.setVisibility(View.VISIBLE);
          searchContainer.setAlpha(0f);
          searchContainer.animate()
            .alpha(1f).setListener(new CancellableAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
              searchContainer.setVisibility(View.VISIBLE);
              searchContainer.setAlpha(1f);
            }
          });

          container.animate().alpha(0f).setDuration(700).setListener(new CancellableAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
              if (!super.cancelled) {
                container.setVisibility(View.GONE);
                searchEditText.requestFocus();
                CommonUtils.showKeyboard(searchEditText.getContext(), searchEditText);
              }
            }
          });

          searchEditText.setText(prefill);
          break;
      }
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public final boolean isAvailable() {
    return mode == 0;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onClick(View v) {
    // Taps that come before bindConfiguration has supplied a listener are only logged.
    if (listener == null) {
      DebugLog.logWarning();
      return;
    }
    switch (v.getId()) {
      case R.id.action_bar_search_etbr_back:
        listener.onBackClicked();
        break;
      case R.id.action_bar_search_etbr_clear_text:
        // The first tap on clear empties the field. A tap while the field is already empty goes to
        // the listener as a clear.
        if (rightIcon.isTextEmpty) {
          listener.onClearClicked();
        } else {
          searchEditText.setText("");
        }
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // These actions, and one raw id compared exactly as written, hide the keyboard and drop focus,
    // and returning true consumes the event. Any other action returns false, which leaves it to
    // the default handling.
    switch (actionId) {
      case EditorInfo.IME_NULL:
      case EditorInfo.IME_ACTION_GO:
      case EditorInfo.IME_ACTION_SEARCH:
      case EditorInfo.IME_ACTION_DONE:
      case 2131623945:
        CommonUtils.hideKeyboard(v.getContext(), searchEditText);
        searchEditText.clearFocus();
        return true;
    }
    return false;
  }

  @Override
  public void onTextChanged(CharSequence newText, int start, int count, int after) {
    // rightIcon is set only in bindConfiguration, so text changes before binding are ignored.
    if (rightIcon == null) {
      return;
    }
    // Resetting the length to 0 keeps the builder's capacity for the next query.
    queryBuilder.setLength(0);
    queryBuilder.append(newText);
    listener.onQueryChanged(queryBuilder.toString());
  }
}
