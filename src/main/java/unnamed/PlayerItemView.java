/*
 * Base for list item views that draw a progress overlay and a text block beneath their children,
 * then paint a playing-state glyph over the cover once the children are drawn. Construction runs
 * initViews, which inflates the subclass layout, loads colors, tints and the overlay, and turns on
 * onDraw. setPlayingState swaps the glyph and the cover tint, then positions the glyph through
 * layoutPlayingIcon; onSizeChanged calls the same method once the size is known. The enabled and
 * deemphasized flags feed the drawable state, and drawableStateChanged pushes the resolved primary
 * color into the highlighter.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Base view for items showing a cover, a love icon, a menu and the current playing state.
 */
public abstract class PlayerItemView<T> extends MarginViewGroup {

    /**
     * Extra drawable state added while deemphasized, so that color state lists can resolve a
     * different color for it.
     */
    private static final int[] DEEMPHASIZED_STATE = { R.attr.state_deemphasized };
    private static final String TAG = PlayerItemView.class.getSimpleName();

    protected Drawable playingIcon;
    /**
     * Created in initViews, sized to the whole view in onSizeChanged, and drawn in onDraw before
     * the highlighter text.
     */
    @NonNull protected ProgressDrawable overlay;
    /**
     * Not assigned in this class, so a subclass must set it before onDraw runs, or before a state
     * change while primaryColors is stateful, because both paths dereference it.
     */
    protected TextBlock highlighter;
    protected ColorStateList primaryColors;
    protected ColorStateList secondaryColors;
    protected ColorStateList tertiaryColors;
    protected boolean loved;
    protected int playingTint;
    protected int lovedTint;
    protected int unlovedTint;
    protected ImageView coverView;
    protected ImageView loveIconView;
    protected ImageView menuView;
    /**
     * Lets the first setLoved call take effect even when its argument equals the default false
     * held in loved.
     */
    protected boolean loveIconApplied = false;

    public boolean deemphasized = false;
    /**
     * Starts at 0, so a first setPlayingState(0) returns early and leaves the cover untouched.
     */
    private int playingState;

    public PlayerItemView(Context context) {
        this(context, null);
    }

    public PlayerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the PlayerItemView constructor, before any subclass field initializers,
        // so getLayoutId is called on a partly built subclass.
        initViews(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    @NonNull
    protected static SpannableString createStyledText(CharSequence text, @NonNull ColorStateList colors) {
        final SpannableString ss = new SpannableString(text);
        final TextAppearanceSpan textSpan = new TextAppearanceSpan(null /*family*/,
                0 /* style */, 0 /* size */, colors, null /* link */);
        ss.setSpan(textSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void layoutPlayingIcon() {
        if (playingIcon == null)
            return;

        // Centers the glyph horizontally over the cover, shifted by the left padding, and
        // vertically within the view; with no cover its left edge is at x = 0.
        final int offsetLeft = getPaddingLeft();
        final int w = getWidth(), h = getHeight();
        final int iconW = playingIcon.getIntrinsicWidth();
        final int iconH = playingIcon.getIntrinsicHeight();

        // if the view isn't fully configured, skip the bounds calculation
        if (w <= 0 || h <= 0)
            return;

        // Bounds
        int iconL = 0;
        // Example: padding 16, cover 48 wide and icon 24 give 16 + 24 - 12 = 28 for the left edge.
        if (getCoverView() != null) {
            iconL = offsetLeft + coverView.getMeasuredWidth() / 2 - iconW / 2;
        }

        // Example: a view 72 high and an icon 24 high give a top of 24 and a bottom of 48.
        final int iconT = (h - iconH) / 2;
        final int iconR = iconL + iconW;
        final int iconB = (h + iconH) / 2;

        playingIcon.setBounds(iconL, iconT, iconR, iconB);
    }

    /**
     * Inflates the layout and loads the progress overlay, text colors and tint colors.
     *
     * @param context the context for this view
     * @param attrs the attributes of the XML tag that is inflating the view
     * @param defStyleAttr an attribute in the current theme that contains a reference to a style
     *            resource that supplies default values for the view. Can be 0 to not look for
     *            defaults
     * @param defStyleRes a resource identifier of a style resource that supplies default values for
     *            the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be
     *            0 to not look for defaults
     */
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attaches the inflated children directly to this view group.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        final Resources resources = context.getResources();

        overlay = new ProgressDrawable(ContextCompat.getColor(context, R.color.timeline_progress_fill),
                ContextCompat.getColor(context, R.color.timeline_progress_empty),
                resources.getDimensionPixelSize(R.dimen.timeline_progress_height));
        primaryColors = ContextCompat.getColorStateList(context, R.color.text_primary);
        secondaryColors = ContextCompat.getColorStateList(context, R.color.text_secondary);
        tertiaryColors = ContextCompat.getColorStateList(context, R.color.text_tertiary);
        playingTint = ContextCompat.getColor(context, R.color.playback_work);
        lovedTint = ContextCompat.getColor(context, R.color.heart_active_tint);
        unlovedTint = ContextCompat.getColor(context, R.color.heart_inactive_tint);

        // View groups skip onDraw by default; clearing this flag lets onDraw paint the overlay and
        // the highlighter.
        setWillNotDraw(false);
    }

    public void onStateUpdated() {
    }

    protected final void setLoved(boolean loved) {
        // Skips redundant work only after an icon has been applied once; every change builds a
        // fresh tinted drawable.
        if (loveIconApplied && this.loved == loved)
            return;

        this.loved = loved;
        final Drawable lovedDrawable = this.loved ? DrawableUtils.createTinted(getContext(), R.drawable.bg_heart, lovedTint)
                : DrawableUtils.createTinted(getContext(), R.drawable.bg_heart_outline, unlovedTint);
        loveIconView.setImageDrawable(lovedDrawable);
        loveIconApplied = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the glyph lands on top of the cover image rather than
        // under it.
        super.dispatchDraw(canvas);

        if (playingIcon != null) // Draw the playing glyph over the track artwork
            playingIcon.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check matters because the superclass constructor can trigger a state change
        // before initViews has loaded the colors. When the resolved color differs, only the
        // highlighter's bounds are invalidated; setTextColor returns false for an unchanged color.
        if (primaryColors != null && primaryColors.isStateful()) {
            int colorChanged = primaryColors.getColorForState(getDrawableState(), 0);
            if (highlighter.setTextColor(colorChanged)) {
                invalidate(highlighter.textBounds);
            }
        }
    }

    public ImageView getCoverView() {
        return coverView;
    }

    /**
     * A layout with a cover uses the taller image row height; otherwise the plain track height
     * applies.
     */
    public int getItemHeight() {
        return coverView != null
                ? getContext().getResources()
                .getDimensionPixelSize(R.dimen.image_track_height)
                : getContext().getResources()
                .getDimensionPixelSize(R.dimen.track_height);
    }

    public abstract int getLayoutId();

    public ImageView getLoveIconView() {
        return loveIconView;
    }

    public ImageView getMenuView() {
        return menuView;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so the deemphasized state can be merged into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (deemphasized) {
            return mergeDrawableStates(drawableState, DEEMPHASIZED_STATE);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The overlay is drawn before the text, and both are drawn before the children, which
        // dispatchDraw paints afterwards.
        overlay.draw(canvas);
        highlighter.drawText(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The overlay spans the whole view; its bar is drawn along the bottom edge.
        overlay.setBounds(0, 0, w, h);
        layoutPlayingIcon();
    }

    public void setDeemphasized(boolean deemphasized) {
        if (this.deemphasized == deemphasized)
            return;

        this.deemphasized = deemphasized;
        // Rebuilds the drawable state through onCreateDrawableState, which then triggers
        // drawableStateChanged and the text color update.
        refreshDrawableState();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // While the view is disabled the call is ignored, so any earlier listener and clickable
        // state remain as they were.
        if (isEnabled()) {
            super.setOnClickListener(l);
            setClickable(true);
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        if (isEnabled()) {
            super.setOnLongClickListener(l);
            setClickable(true);
        }
    }

    public void setPlayingState(int playstate) {
        if (playingState == playstate)
            return;

        playingState = playstate;

        // Detaches the outgoing glyph and cancels its scheduled frames, so a previous animation no
        // longer redraws this view.
        if (playingIcon != null) {
            playingIcon.setCallback(null);
            unscheduleDrawable(playingIcon);
        }
        switch (playingState) {
            case 1: // playing
                if (coverView != null)
                    coverView.setColorFilter(playingTint, PorterDuff.Mode.SRC_ATOP);
                playingIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_welcome);
                break;
            case 0: // stopped
                if (coverView != null)
                    coverView.setColorFilter(null);
                playingIcon = null;
                break;
            case 2: // loading, shown with an animated icon
                if (coverView != null)
                    coverView.setColorFilter(playingTint, PorterDuff.Mode.SRC_ATOP);
                playingIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_messages);
                // The callback routes animation frames to this view; verifyDrawable accepts the
                // glyph so those frames are honored.
                playingIcon.setCallback(this);
                ((AnimationDrawable) playingIcon).start();
                break;
        }

        // Repositions the new glyph at once, because onSizeChanged does not run again for a state
        // change.
        layoutPlayingIcon();
        onStateUpdated();

        this.invalidate();
    }

    public void setUIState(@NonNull UiState state) {
        final boolean newEnabled = state.enabled;

        setEnabled(newEnabled);
        // The deemphasized flag changes only while the item is enabled; a disabled item keeps its
        // previous flag.
        if (newEnabled)
            setDeemphasized(state.deemphasized);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts the playing glyph as one of this view's drawables, so its scheduled animation
        // frames are allowed.
        return super.verifyDrawable(who) || who == playingIcon;
    }

    /**
     * Immutable pair of flags applied together through setUIState.
     */
    public static final class UiState {
        public final boolean enabled, deemphasized;

        public UiState(boolean enabled, boolean deemphasized) {
            this.enabled = enabled;
            this.deemphasized = deemphasized;
        }
    }
}
