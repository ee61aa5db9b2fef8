/*
 * Draws the stroked paths of an SVG raw resource and can reveal them progressively. setSvgResource
 * parses the XML, reading the picture size from the svg tag. For each path tag it stores a Path, a
 * stroke Paint and the total length in three lists that stay in step index by index. onDraw scales
 * the picture to fit the padded area and centres it; while progress is below 1, a dash effect
 * shows only that fraction of each path. animatePath drives progress from 0 to 1 and redraws on
 * each step.
 */
package com.garlemex.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the paths of an SVG picture (a raw resource) as strokes, and can trace them from nothing
 * to whole ({@link #animatePath()}).
 */
public class AnimatedPathView extends View {
    private static final long TRACE_DURATION_MS = 1500L;

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private final List<Float> lengths = new ArrayList<>();
    private float viewBoxWidth;
    private float viewBoxHeight;
    /** How much of each path is drawn, from 0 to 1. */
    private float progress = 1f;
    @Nullable
    private ValueAnimator animator;

    public AnimatedPathView(Context context) {
        super(context);
    }

    public AnimatedPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the paths of the SVG picture in the raw resource. */
    public void setSvgResource(@RawRes int resId) {
        paths.clear();
        paints.clear();
        lengths.clear();
        try (InputStream in = getResources().openRawResource(resId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName())) {
                    readViewBox(parser);
                } else if ("path".equals(parser.getName())) {
                    readPath(parser);
                }
            }
        } catch (IOException | XmlPullParserException | IllegalArgumentException e) {
            // A bad colour, number or XML structure drops every path already read, so onDraw draws
            // nothing instead of part of the picture. NumberFormatException is an
            // IllegalArgumentException, so failed number parses land here too.
            paths.clear();
            paints.clear();
            lengths.clear();
        }
        invalidate();
    }

    private void readViewBox(@NonNull XmlPullParser parser) {
        String viewBox = parser.getAttributeValue(null, "viewBox");
        if (viewBox != null) {
            // "0 0 24 24" and "0,0,24,24" both split into four parts, and the third and fourth
            // give a width and height of 24 by 24.
            String[] parts = viewBox.trim().split("[\\s,]+");
            if (parts.length == 4) {
                viewBoxWidth = Float.parseFloat(parts[2]);
                viewBoxHeight = Float.parseFloat(parts[3]);
                return;
            }
        }
        // Without a usable viewBox, the width and height attributes are used instead; a missing
        // one gives 0, and onDraw then draws nothing.
        viewBoxWidth = parseSize(parser.getAttributeValue(null, "width"));
        viewBoxHeight = parseSize(parser.getAttributeValue(null, "height"));
    }

    private void readPath(@NonNull XmlPullParser parser) {
        String data = parser.getAttributeValue(null, "d");
        if (data == null) {
            return;
        }
        Path path = PathParser.createPathFromPathData(data);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        String stroke = parser.getAttributeValue(null, "stroke");
        // A missing stroke or a stroke of "none" falls back to gray, so such paths are still
        // visible.
        paint.setColor(stroke == null || "none".equals(stroke) ? Color.GRAY : Color.parseColor(stroke));
        String strokeWidth = parser.getAttributeValue(null, "stroke-width");
        paint.setStrokeWidth(strokeWidth == null ? 1f : parseSize(strokeWidth));
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0f;
        // PathMeasure measures one contour at a time, so the loop adds them all; contours of 10
        // and 30 give a length of 40.
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        paths.add(path);
        paints.add(paint);
        lengths.add(length);
    }

    private static float parseSize(@Nullable String value) {
        if (value == null) {
            return 0f;
        }
        // Keeps only digits, dots and minus signs, so "24px" becomes 24; a value with none of
        // these left fails parseFloat.
        return Float.parseFloat(value.replaceAll("[^0-9.\\-]", ""));
    }

    /** Traces the paths again from nothing to whole. */
    public void animatePath() {
        if (animator != null) {
            // Stops a running trace so that two animators don't both write progress; each call
            // starts over from 0.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TRACE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This check also keeps the scale below from dividing by a zero view-box size.
        if (paths.isEmpty() || viewBoxWidth <= 0f || viewBoxHeight <= 0f) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The picture keeps its proportions and is centred.
        float scale = Math.min(width / viewBoxWidth, height / viewBoxHeight);
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - viewBoxWidth * scale) / 2f,
                getPaddingTop() + (height - viewBoxHeight * scale) / 2f);
        canvas.scale(scale, scale);
        for (int i = 0; i < paths.size(); i++) {
            Paint paint = paints.get(i);
            float length = lengths.get(i);
            paint.setPathEffect(progress >= 1f ? null
                    : new DashPathEffect(new float[]{length, length}, length * (1f - progress)));
            canvas.drawPath(paths.get(i), paint);
        }
        canvas.restore();
    }
}
