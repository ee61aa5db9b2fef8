/*
 * Defines a closed set of immutable ad dimensions, created only as the constants below, with value
 * equality on width and height.
 */
package com.facebook.ads;

import java.io.Serializable;

public final class AdSize implements Serializable {

  /**
   * AdView's constructor rejects this constant, as well as null.
   */
  public static final AdSize INVALID = new AdSize(0, 0);
  public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
  public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);
  public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
  
  @Deprecated
  public static final AdSize BANNER_320_50 = new AdSize(320, 50);
  
  public final int width;
  public final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AdSize adSize = (AdSize) o;
    if (width != adSize.width) return false;
    return (height == adSize.height);
  }

  @Override
  public final int hashCode() {
    // Uses the same two fields as equals, so equal sizes share a hash; BANNER_HEIGHT_50 gives -1 *
    // 31 + 50 = 19.
    return width * 31 + height;
  }
}
