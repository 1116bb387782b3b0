package com.bravivia.sportsonlinecoach.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap under a crop frame. The frame has the asked width-to-height ratio and is the
 * largest such frame that fits inside the view less the margin on every side, centred. The bitmap
 * is scaled to cover the frame and can be dragged under it; getCropImage returns the part of the
 * bitmap inside the frame.
 */
public class CropImageView extends View {
    private Bitmap source;
    private int cropWidth;
    private int cropHeight;
    private float margin;

    private Rect frame = new Rect();
    private float scale;
    private float imageLeft;
    private float imageTop;
    private float lastX;
    private float lastY;

    private Matrix matrix = new Matrix();
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint shadePaint = new Paint();
    private Paint framePaint = new Paint();

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    /**
     * Shows bitmap with a frame of width:height, kept margin pixels from the view's edges.
     */
    public void setCropSource(Bitmap bitmap, int width, int height, float margin) {
        source = bitmap;
        cropWidth = width;
        cropHeight = height;
        this.margin = margin;
        // Before the view is measured its size is 0, so the frame stays empty until onSizeChanged
        // lays it out again.
        layoutCrop();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizing re-centres the bitmap, so any drag is lost.
        layoutCrop();
    }

    /**
     * Places the frame and centres the bitmap on it.
     */
    private void layoutCrop() {
        float availableWidth = getWidth() - 2 * margin;
        float availableHeight = getHeight() - 2 * margin;
        int frameWidth;
        int frameHeight;
        // This compares the ratios by cross-multiplying: a space wider than width:height is
        // bounded by its height. For example, a 1080x1920 view with margin 40 and ratio 1:1 has
        // 1000x1840 of room and gets a 1000x1000 frame at (40, 460).
        if (availableWidth * cropHeight > availableHeight * cropWidth) {
            frameHeight = (int) availableHeight;
            frameWidth = (int) (availableHeight * cropWidth / cropHeight);
        } else {
            frameWidth = (int) availableWidth;
            frameHeight = (int) (availableWidth * cropHeight / cropWidth);
        }
        if (source == null || frameWidth <= 0 || frameHeight <= 0) {
            frame.setEmpty();
            return;
        }
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);

        // The larger scale makes the bitmap cover the frame both ways. A 2000x1000 bitmap in that
        // frame gets scale 1 and starts at (-460, 460).
        scale = Math.max((float) frameWidth / source.getWidth(), (float) frameHeight / source.getHeight());
        imageLeft = frame.exactCenterX() - source.getWidth() * scale / 2;
        imageTop = frame.exactCenterY() - source.getHeight() * scale / 2;
    }

    /**
     * The part of the bitmap inside the frame, or null when there is no bitmap or no room for a
     * frame.
     */
    public Bitmap getCropImage() {
        if (source == null || frame.isEmpty()) {
            return null;
        }
        // This maps the frame back to bitmap pixels, giving x 500, y 0 and 1000x1000 in the
        // example above. The clamps keep rounding from reaching outside the bitmap.
        int x = Math.max(0, (int) ((frame.left - imageLeft) / scale));
        int y = Math.max(0, (int) ((frame.top - imageTop) / scale));
        int width = Math.min(source.getWidth() - x, Math.round(frame.width() / scale));
        int height = Math.min(source.getHeight() - y, Math.round(frame.height() / scale));
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a frame the touch is not consumed, so it reaches the views below.
        if (frame.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The bitmap follows the finger but always covers the frame.
                float width = source.getWidth() * scale;
                float height = source.getHeight() * scale;
                // The left edge stays at or left of the frame's left, and the right edge at or
                // right of its right. The covering scale keeps this range non-empty.
                imageLeft = Math.min(frame.left, Math.max(frame.right - width, imageLeft + event.getX() - lastX));
                imageTop = Math.min(frame.top, Math.max(frame.bottom - height, imageTop + event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame.isEmpty()) {
            return;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageLeft, imageTop);
        canvas.drawBitmap(source, matrix, bitmapPaint);

        // Everything outside the frame is shaded.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        // The side bands span only the frame's height, so no area is shaded twice.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
