/*
 * Plays a frame animation from sprite sheets on a transparent SurfaceView placed above the window.
 * Each loadSpriteSheet call appends a decoded bitmap and its parsed, gzip-compressed JSON frame
 * map to two parallel lists, and spriteSheetIndex picks which pair is used. onMeasure derives the
 * scale from the view width and the first frame's source width. onDraw copies the current frame's
 * rectangle into place and, while playing, advances the frame and schedules the next draw about 16
 * ms later. getFrameCount and onDraw index the lists directly, so the sheet at the current index
 * must be loaded first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garlemex.core.data.model.animation.SpriteSheet;
import com.garlemex.core.data.model.animation.SpriteSheetFrame;
import com.garlemex.core.data.model.animation.SpriteSheetFrameRect;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SpriteSheetView extends SurfaceView {
    public static final String TAG = SpriteSheetView.class.getCanonicalName();
    /**
     * Index of the frame drawn next within the current sheet.
     */
    protected int frame = 0;
    protected boolean loop;
    /**
     * Below 1 only on screens shorter than 640 pixels; onMeasure sets it.
     */
    float sizeScale = 1;
    private float baseScale = 1;
    /**
     * Enlarges frames by 1.5; it enters both baseScale and the centering offsets.
     */
    private float frameScale = 1.5f;
    private float animationWidth = 300;
    private float scale = 1;
    /**
     * Parallel to spriteSheets: the bitmap at an index belongs to the frame map at the same index.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<SpriteSheet> spriteSheets = new ArrayList<>();
    private int spriteSheetIndex = 0;
    public boolean playing = false;

    public SpriteSheetView(Context context) {
        super(context);
        loop = true;
        setupTransparentSurface();
    }

    public SpriteSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loop = true;
        setupTransparentSurface();
    }

    public SpriteSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loop = true;
        setupTransparentSurface();
    }

    @TargetApi(21)
    public SpriteSheetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loop = true;
        setupTransparentSurface();
    }

    protected void setupTransparentSurface(){
        // Puts the surface above the window. The transparent pixel format lets the content behind
        // it show through.
        setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    public final void loadSpriteSheet(int bitmapId, int spriteFileId, boolean modify) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding without density scaling keeps the bitmap's pixel size, so the frame rectangles
        // from the JSON match its coordinates.
        options.inScaled = false;
        Bitmap spriteSheet = BitmapFactory.decodeResource(getResources(), bitmapId, options);
        bitmaps.add(spriteSheet);
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The raw resource is gunzipped and parsed by Jackson into a SpriteSheet.
            SpriteSheet spriteSheetObject = mapper.readValue(
                    new GZIPInputStream(
                            AppStartup.getAppContext().getResources().openRawResource(spriteFileId)
                    ),
                    SpriteSheet.class
            );
            // modify is applied before the sheet is stored, so every later read sees the modified
            // frames.
            if(modify){
                spriteSheetObject.modify();
            }
            spriteSheets.add(spriteSheetObject);
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("SupportedByAds animation parsing error = ");
            sb.append(e.toString());
            Logger.trace();
        }
    }

    protected float getAnimationWidth() {
        return animationWidth;
    }

    public int getCurrentFrameIndex() {
        return frame;
    }

    public int getFrameCount() {
        return spriteSheets.get(spriteSheetIndex).getFrames().size();
    }

    public int getSpriteSheetIndex() {
        return spriteSheetIndex;
    }

    @MainThread
    protected void onDraw(Canvas canvas) {
        int xOffset;
        int yOffset;

        canvas.drawColor(Color.TRANSPARENT);
        if (spriteSheets.get(spriteSheetIndex) == null || spriteSheets.get(spriteSheetIndex).getFrames() == null) {
            return;
        }
        SpriteSheetFrame frameData = spriteSheets.get(spriteSheetIndex).getFrames().get(frame);
        Bitmap spriteSheet = bitmaps.get(spriteSheetIndex);
        Rect sourceRect = frameData.getFrame().getRect();
        SpriteSheetFrameRect spriteSourceSize = frameData.getSpriteSourceSize();
        // Combines the width-derived base scale, the caller's scale and the short-screen factor.
        float finalScale = baseScale * scale * sizeScale;

        // Center the enlarged frame inside the view
        xOffset = -(int) ((((float) getWidth()) * (((sizeScale * frameScale) * scale) - 1.0f)) / 2.0f);
        yOffset = -(int) ((((float) getHeight()) * (((sizeScale * frameScale) * scale) - 1.0f)) / 2.0f);

        // The destination rectangle is the frame's trimmed position and size inside its original
        // frame, multiplied by finalScale and shifted by the offsets. Example: width 300,
        // sizeScale 1, frameScale 1.5 and scale 1 give xOffset = -(300 × 0.5 / 2) = -75.
        canvas.drawBitmap(spriteSheet, sourceRect, new Rect(
                xOffset + (int) (((float) spriteSourceSize.mX) * finalScale),
                yOffset + (int) (((float) spriteSourceSize.mY) * finalScale),
                xOffset + ((int) (((float) ((spriteSourceSize.mX + spriteSourceSize.mWidth)) * finalScale))),
                yOffset + ((int) (((float) ((spriteSourceSize.mY + spriteSourceSize.mHeight)) * finalScale)))), null);
        // Example with 10 frames and frame at 9: the frame becomes 10, which equals the count.
        // With loop on, it wraps to 0. With loop off, playing stops and the frame stays at 9. Once
        // playing is false, no further draw is scheduled.
        if (playing && frame < getFrameCount()) {
            frame += 1;
            if (frame == getFrameCount()) {
                if (loop) {
                    frame = 0;
                } else {
                    playing = false;
                    frame = getFrameCount() - 1;
                }
            }
            postInvalidateDelayed(16);
            return;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (spriteSheets.size() > spriteSheetIndex && spriteSheets.get(spriteSheetIndex) != null &&
                spriteSheets.get(spriteSheetIndex).getFrames() != null &&
                spriteSheets.get(spriteSheetIndex).getFrames().size() > 0) {
            // Example: a 300-pixel width spec and a first frame source width of 200 give baseScale
            // = 1.5 × 1.5 = 2.25.
            baseScale = (((float) MeasureSpec.getSize(widthMeasureSpec))
                    / ((float) spriteSheets.get(spriteSheetIndex).getFrames().get(0).getSourceSize().getWidth()))
                    * frameScale;
            animationWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float widthAnimationReferenceScreen = 640.0f;
            // Shrink the animation on screens shorter than the reference height
            if (((float) metrics.heightPixels) < widthAnimationReferenceScreen) {
                // Example: heightPixels 480 gives animationWidth 300 × 480 / 640 = 225 and
                // sizeScale 0.75. On taller screens sizeScale keeps its previous value.
                animationWidth = (((float) metrics.heightPixels) * animationWidth) / widthAnimationReferenceScreen;
                sizeScale = ((float) metrics.heightPixels) / widthAnimationReferenceScreen;
            }
        }
        // Passes the width spec for both dimensions, so the view is measured square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setFrame(int frame) {
        // Frames at or above the count are ignored. The view redraws only when the frame actually
        // changes.
        if (frame < getFrameCount()) {
            int temp = this.frame;
            this.frame = frame;
            if (temp != frame) {
                invalidate();
            }
        }
    }

    /**
     * Does not redraw; the new scale applies from the next draw.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Has no bounds check and does not redraw; the index is used from the next measure or draw.
     */
    public void setSpriteSheetIndex(int index) {
        spriteSheetIndex = index;
    }
}
