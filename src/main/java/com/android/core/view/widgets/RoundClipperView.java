/*
 * Rebuilds a rounded-rectangle path whenever the size changes and clips the children's drawing to
 * it.
 */
package com.android.core.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children are drawn clipped to a rounded rectangle.
 */
public class RoundClipperView extends FrameLayout {

    private final Path clipPath = new Path();

    public RoundClipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is an eighth of the shorter side: 400 by 200 gives 25.
        float radius = Math.min(w, h) / 8f;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from outliving the children's drawing. The view's
        // own background is drawn before dispatchDraw, so it is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
