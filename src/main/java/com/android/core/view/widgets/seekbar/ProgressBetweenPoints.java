/*
 * Draws a 20-pixel horizontal track along the vertical middle of the view, then a second stroke in
 * the progress colour from x = start to x = end on top of it. Both paints are built once in the
 * constructor and reused by every onDraw.
 */
package com.android.core.view.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talrivex.cabcontrol.R;

public class ProgressBetweenPoints extends FrameLayout {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private float start;
    private float end;

    public ProgressBetweenPoints(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.progress));
        progressPaint.setStrokeWidth(20);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(getResources().getColor(R.color.progressBackground));
        backgroundPaint.setStrokeWidth(20);
        backgroundPaint.setDither(true);

        // FrameLayout, like other ViewGroups, skips onDraw by default; without this neither line
        // would ever be drawn.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        if (backgroundPaint != null) {
            canvas.drawLine(0, getHeight() / 2F, getWidth(), getHeight() / 2F, backgroundPaint);
        }

        if (progressPaint != null) {
            // Drawn after the background so the progress span covers that part of the track.
            canvas.drawLine(start, getHeight() / 2F, end, getHeight() / 2F, progressPaint);
        }

        super.onDraw(canvas);
    }
}
