package com.bravivia.sportsonlinecoach.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view that, with adjustViewBounds on, fills the width it is given up to its max width and
 * takes the height that keeps the picture's ratio, so small pictures are scaled up as well.
 */
public class ImageViewEx extends ImageView {
    public ImageViewEx(Context context) {
        super(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // ImageView measures the view instead when the drawable has no intrinsic width (0, or -1
        // as a colour drawable reports). It does the same when the width is unspecified, which
        // gives no size to fill.
        if (getAdjustViewBounds() && drawable != null && drawable.getIntrinsicWidth() > 0
                && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int width = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), getMaxWidth());
            // A 200x100 picture given 1080 pixels becomes 1080x540; the height spec is not
            // consulted.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
