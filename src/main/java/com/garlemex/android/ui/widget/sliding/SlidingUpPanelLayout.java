package com.garlemex.android.ui.widget.sliding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Layout holding the main content and, as its last child, a panel docked at the bottom (the
 * player). The panel is collapsed to its own height, expanded over the whole layout, anchored
 * (shown like expanded) or hidden; a tap on the collapsed panel expands it. Listeners are told
 * of each state change with the matching slide offset (0 collapsed, 1 expanded or anchored).
 */
public class SlidingUpPanelLayout extends FrameLayout {

    /** Where the panel stands. */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN
    }

    /** Told when the panel moves or changes state. */
    public interface PanelSlideListener {
        void onPanelSlide(float slideOffset);

        void onPanelStateChanged(PanelState state);
    }

    /** The listeners told of panel changes; a listener may remove itself while told. */
    public final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();

    @NonNull
    private PanelState panelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(@NonNull Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View panel) {
                    if (panelState == PanelState.COLLAPSED) {
                        setPanelState(PanelState.EXPANDED);
                    }
                }
            });
        }
    }

    public final void addPanelSlideListener(@NonNull PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    @NonNull
    public final PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel to the given state and tells the listeners. Setting the current state again
     * changes nothing.
     */
    public final void setPanelState(@NonNull PanelState state) {
        if (state == panelState) {
            return;
        }
        panelState = state;
        View panel = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        float offset = 0f;
        if (panel != null) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            switch (state) {
                case HIDDEN:
                    panel.setVisibility(View.GONE);
                    break;
                case EXPANDED:
                case ANCHORED:
                    panel.setVisibility(View.VISIBLE);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    panel.setLayoutParams(params);
                    offset = 1f;
                    break;
                case COLLAPSED:
                default:
                    panel.setVisibility(View.VISIBLE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    panel.setLayoutParams(params);
                    break;
            }
        }
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(offset);
            listener.onPanelStateChanged(state);
        }
    }
}
