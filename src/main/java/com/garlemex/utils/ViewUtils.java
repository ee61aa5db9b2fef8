package com.garlemex.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;

/**
 * Small helpers for views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Converts density-independent pixels to whole pixels for the context's screen. */
    public static int dpToPx(@NonNull Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
