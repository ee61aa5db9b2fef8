package com.garlemex.android.ui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class BorderShadowRoundImageView extends AppCompatImageView {

    /*------------------------------------------------------------------*\
    |*							Attributes								*|
    \*------------------------------------------------------------------*/

    /**
     * The paint used to clear the area outside the round image
     */
    private Paint borderPaint;
    /**
     * The paint used to draw the border and its shadow
     */
    private Paint shadowPaint;
    /**
     * The width of the border.
     */
    private float borderWidth = 0;
    /**
     * The radius of the shadow.
     */
    private float shadowWidth = 0;

    private float centerX;
    private float centerY;
    private float outerRadius;
    private float ringWidth;
    private float borderRadius;
    private float imageRadius;

    /*------------------------------------------------------------------*\
    |*							Constructors							*|
    \*------------------------------------------------------------------*/

    public BorderShadowRoundImageView(Context context) {
        super(context);
        init();
    }

    public BorderShadowRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderShadowRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /*------------------------------------------------------------------*\
    |*							Private Methods							*|
    \*------------------------------------------------------------------*/

    /**
     * Helper method to call at the end of all constructors. It sets up the paints.
     */
    private void init() {
        // The shadow layer on a stroke and the DST_OUT erase are drawn with software rendering, so
        // a hardware layer may drop the shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFF000000);
        // Opaque black with DST_OUT erases whatever is under the stroke. This leaves the area
        // outside the round image transparent.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        updateStrokeWidth();
        updateShadow();
        // This must run after shadowPaint is created, because setBorderColor writes to it.
        setBorderColor(0xFF000000);
    }

    /**
     * Applies the current shadow settings to the shadow paint.
     */
    private void updateShadow() {
        // The shadow is blurred by shadowWidth and shifted left by borderWidth, with no vertical
        // offset.
        shadowPaint.setShadowLayer(shadowWidth, -borderWidth, 0, 0xFF000000);
    }

    private void updateStrokeWidth() {
        shadowPaint.setStrokeWidth(borderWidth);
    }

    /*------------------------------------------------------------------*\
    |*							Public Methods							*|
    \*------------------------------------------------------------------*/

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The erase stroke is centred on borderRadius, so it covers the band from imageRadius out
        // to outerRadius.
        borderPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(centerX, centerY, borderRadius, borderPaint);
        canvas.drawCircle(centerX, centerY, imageRadius, shadowPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layout stuff
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Half the diagonal, so the erase ring reaches the view's corners. For a 100x60 view,
        // centre (50,30) gives outerRadius ≈ 58.3. With shadowWidth 4 and borderWidth 2,
        // imageRadius is 30-4-2 = 24, ringWidth ≈ 34.3 and borderRadius ≈ 41.2.
        outerRadius = (float) Math.sqrt(Math.pow(centerX, 2) + Math.pow(centerY, 2));
        // This uses the smaller half-size, so on a non-square view the circle stays within the
        // shorter sides.
        imageRadius = Math.min(centerX, centerY) - shadowWidth - borderWidth;
        ringWidth = outerRadius - imageRadius;
        borderRadius = imageRadius + ringWidth / 2f;
    }

    @SuppressWarnings("SameParameterValue")
    public void setBorderColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    /**
     * @param borderWidth the border width
     */
    public void setBorderWidth(float borderWidth) {
        // The radii are recomputed only in onLayout, so a new width changes the drawn circle sizes
        // only after the next layout.
        this.borderWidth = borderWidth;
        updateStrokeWidth();
        invalidate();
    }

    /**
     * @param shadowWidth the shadow radius
     */
    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
        updateShadow();
        invalidate();
    }
}
