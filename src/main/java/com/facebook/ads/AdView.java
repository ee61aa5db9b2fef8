/*
 * Banner view that checks the requested size, builds an AdController for it and passes the
 * controller's load, click and impression callbacks to whatever listeners are set. The loaded
 * content view is sized from display metrics and added as a child only while this view is visible.
 * Later visibility changes add it, and configuration changes resize it. Window visibility pauses
 * or resumes the controller, but only after it has started.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AdConfig;
import unnamed.AdController;
import unnamed.AdFormat;
import unnamed.AdSizeUtil;

public class AdView extends RelativeLayout implements a {
  private static final AdConfig CONFIG = AdConfig.DEFAULT;
  private final String placementId;
  private final AdSize adSize;
  public View adContentView;
  public AdController adViewImpl;
  private final DisplayMetrics displayMetrics;
  private AdListener adListener;
  private ImpressionListener impressionListener;
  public volatile boolean isAttached;

  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);

    // The check compares by reference, which is enough because the private AdSize constructor
    // allows no other zero-sized instance.
    if (adSize == null || adSize == AdSize.INVALID) {
      throw new IllegalArgumentException("adSize");
    }

    // This metrics object is captured once and reused for every later resize in onLoaded and
    // onConfigurationChanged.
    this.displayMetrics = getContext().getResources().getDisplayMetrics();
    this.adSize = adSize;
    this.placementId = placementId;

    adViewImpl = new AdController(
        context,
        placementId,
        AdSizeUtil.toSizeType(adSize),
        AdFormat.BANNER,
        adSize,
        CONFIG,
        false);

    // The listener fields are read when each callback fires, so listeners set after construction
    // still receive events, and a null listener simply drops them.
    adViewImpl.setListener(new AdController.Listener() {

      public final void onAdLoaded() {
        adContentView = adViewImpl.getAdView();
        AdSizeUtil.applySize(displayMetrics, adContentView, adSize);

        // Content is attached only if this view is visible when the load completes. Otherwise it
        // is added once this view becomes visible.
        if (getVisibility() == VISIBLE) {
          addView(adContentView);
        }

        if (adListener != null) {
          adListener.onAdLoaded(AdView.this);
        }
      }

      public final void onAdClicked() {
        if (adListener != null) {
          adListener.onAdClicked(AdView.this);
        }
      }

      public final void onLoggingImpression() {
        if (impressionListener != null) {
          impressionListener.onLoggingImpression(AdView.this);
        }
      }
    });
  }

  public String getPlacementId() {
    return placementId;
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (adContentView != null) {
      AdSizeUtil.applySize(displayMetrics, adContentView, adSize);
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // The parent check keeps the content view from being added a second time after onAdLoaded has
    // already attached it, because Android refuses to add a child that already has a parent.
    if (getVisibility() == VISIBLE && adContentView != null && adContentView.getParent() == null) {
      addView(adContentView);
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (adViewImpl == null) {
      return;
    }

    // Only a started controller is resumed or paused with the window.
    if (visibility == VISIBLE) {
      if (adViewImpl.started) {
        adViewImpl.resume();
      }
    } else if (visibility == GONE) {
      if (adViewImpl.started) {
        adViewImpl.pause();
      }
    }
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Deprecated
  public void setImpressionListener(ImpressionListener impressionListener) {
    this.impressionListener = impressionListener;
  }
}
