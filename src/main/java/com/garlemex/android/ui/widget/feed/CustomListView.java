/*
 * A ListView that tells one optional listener about each touch event it receives, then runs the
 * normal ListView dispatch. The listener is stored by setSpecialListViewListener and read again in
 * dispatchTouchEvent for every event, so it can be swapped or cleared between events. Its callback
 * takes no arguments and returns nothing, so it neither sees nor consumes the event.
 */
package com.garlemex.android.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

@Deprecated
public class CustomListView
        extends ListView {

    /*------------------------------------------------------------------*\
   |*							Attributes							*|
   \*------------------------------------------------------------------*/

    private SpecialListViewListener interceptor;


    /*------------------------------------------------------------------*\
	|*							Methods							    *|
	\*------------------------------------------------------------------*/

    //--------------------------------------------- //
    // Constructors Methods
    //--------------------------------------------- //

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The listener hears of every touch event first; the list then dispatches the event itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (interceptor != null) {
            interceptor.onListHandleTouch();
        }
        if (!handled) {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null turns notification
     * off.
     */
    public void setSpecialListViewListener(SpecialListViewListener listener) {
        this.interceptor = listener;
    }

    /** Hears of each touch event the list gets, before the list dispatches it. */
    public interface SpecialListViewListener {
        void onListHandleTouch();
    }

}
