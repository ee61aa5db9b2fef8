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

    private TouchInterceptor interceptor;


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
     * The interceptor sees every touch event first. Only when it reports the event as handled does
     * the list skip its own dispatch, so scrolling and item clicks stop too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (interceptor != null) {
            handled = interceptor.interceptTouchEvent(ev);
        }
        if (!handled) {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Passing null removes the interceptor, and the list then handles every touch itself.
     */
    public void setSpecialListViewListener(TouchInterceptor listener) {
        this.interceptor = listener;
    }

}
