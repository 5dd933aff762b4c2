package com.calritor.scanview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Draws a horizontally moving light image over the children, clipped to a rounded rectangle the
 * size of the view.
 */
public class ScanningLinearLayout
        extends LinearLayout {

    public Paint mOutPaint;
    public final int radius;
    public Paint mBitmapPaint;
    public Bitmap mMaskBitmap;
    public PorterDuffXfermode mPorterDuffXfermode;

    // Light image drawn across the layout
    public Bitmap mBgLight;
    // Current horizontal position of the light image
    public float offset;
    // Starting position, with the light image fully left of the view
    public float initOffset;
    public float mWidth;
    public ValueAnimator mAnimator;

    public ScanningLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanningLinearLayout);
        int resId = typedArray.getResourceId(R.styleable.ScanningLinearLayout_layoutLightImage, R.drawable.layount_light);
        radius = typedArray.getDimensionPixelOffset(R.styleable.ScanningLinearLayout_layoutRadius, (int) (7 * context.getResources().getDisplayMetrics().density + 0.5f));
        typedArray.recycle();
        mBgLight = BitmapFactory.decodeResource(getResources(), resId);
        // Start the light one full image width left of the view, so nothing shows at first: a 200
        // px wide image starts at -200.
        initOffset = -mBgLight.getWidth();
        offset = initOffset;

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);

        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutPaint.setDither(true);
        mOutPaint.setStyle(Paint.Style.FILL);
        mOutPaint.setColor(Color.WHITE);
        mOutPaint.setFilterBitmap(true);

        // Keeps only the part of the light image that lies inside the mask
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    // Stops the animation and moves the light back to its start
    public final void resetAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        offset = initOffset;
        // Schedules a redraw instead of drawing directly, so it can be called off the UI thread.
        postInvalidate();
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first. The light is then composited in its own layer, so DST_IN cuts
        // only the light and never the children.
        super.dispatchDraw(canvas);
        if (mMaskBitmap == null) {
            return;
        }
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), mBitmapPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mBgLight, offset, 0, mBitmapPaint);
        // Clip the light image to the rounded mask
        mBitmapPaint.setXfermode(mPorterDuffXfermode);
        // Relies on onSizeChanged having already created mMaskBitmap.
        canvas.drawBitmap(mMaskBitmap, 0, 0, mBitmapPaint);
        // Cleared so the next frame's light bitmap is drawn with normal blending.
        mBitmapPaint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilt on every size change so the mask always matches the current bounds. The default
        // radius of 7 dp at density 2.0 gives (int)(14 + 0.5) = 14 px.
        mWidth = w;
        if (w <= 0 || h <= 0) {
            mMaskBitmap = null;
            return;
        }
        mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMaskBitmap);
        // Rounded-rectangle mask matching the view bounds, radius already in pixels
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mOutPaint);


    }

}
