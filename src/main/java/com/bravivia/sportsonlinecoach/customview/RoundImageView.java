/*
 * Image view drawn clipped to the largest circle that fits its bounds, with optional two-tone
 * border rings. The constructors that take attributes read the thickness and both colours; onDraw
 * clips, lets ImageView draw the image, then strokes the rings on top.
 */
package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravivia.sportsonlinecoach.RoundedImageViewAttrs;

/**
 * Image cut to a circle, with two border rings read from RoundedImageViewAttrs: the outside
 * colour on the rim and the inside colour just within it, each border_thickness wide. Without a
 * thickness no border is drawn.
 */
public class RoundImageView extends ImageView {
    private int borderThickness = 0;
    private int borderInsideColor = Color.TRANSPARENT;
    private int borderOutsideColor = Color.TRANSPARENT;
    private Path clipPath = new Path();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttrs(context, attrs);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        // The no-attribute constructor skips this, so such views keep thickness 0 and draw no
        // border.
        TypedArray a = context.obtainStyledAttributes(attrs, RoundedImageViewAttrs.roundedimageview);
        borderThickness = a.getDimensionPixelSize(RoundedImageViewAttrs.roundedimageview_border_thickness, 0);
        borderInsideColor = a.getColor(RoundedImageViewAttrs.roundedimageview_border_inside_color, Color.TRANSPARENT);
        borderOutsideColor = a.getColor(RoundedImageViewAttrs.roundedimageview_border_outside_color, Color.TRANSPARENT);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);

        // The path is reused across draws, so it is reset before the circle for the current size
        // is added.
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring afterwards drops the clip so later drawing on this canvas is not confined to
        // the circle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderThickness > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderThickness);
            borderPaint.setColor(borderOutsideColor);
            // A stroke is centred on its radius: with thickness 4 and radius 50 the outside ring
            // at 48 covers 46 to 50 and the inside ring at 44 covers 42 to 46, so they meet
            // without overlapping.
            canvas.drawCircle(cx, cy, radius - borderThickness / 2f, borderPaint);
            borderPaint.setColor(borderInsideColor);
            canvas.drawCircle(cx, cy, radius - borderThickness * 1.5f, borderPaint);
        }
    }
}
