/*
 * Draws a scale centred on the view: a 0% tick in the middle and stepCount ticks to each side,
 * labelled with negative percentages to the left and positive to the right. setSteps stores the
 * values and invalidates, so the next onDraw repaints with them.
 */
package com.android.core.view.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talrivex.cabcontrol.R;

public class StepIndicators extends FrameLayout {

    private int stepCount;
    private int stepPercent;
    private Paint textPaint;

    public StepIndicators(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.stepIndicator));
        textPaint.setTextSize(30);
        textPaint.setStrokeWidth(2);
        textPaint.setDither(true);
        setWillNotDraw(false);
    }


    public void setSteps(final int stepCount, final int stepPercent) {
        this.stepCount = stepCount;
        this.stepPercent = stepPercent;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // A zero step count skips all drawing, which also keeps the spacing below from dividing by
        // zero.
        if (textPaint != null && stepCount != 0) {
            // Each half of the width is split into stepCount gaps: width 600, stepCount 3 and
            // stepPercent 10 give offset 100, ticks at x 200, 100, 0 labelled -10%, -20%, -30% and
            // at 400, 500, 600 labelled 10%, 20%, 30%.
            float offset = getWidth() / 2F / stepCount;
            for (int i = 0; i < stepCount; i++) {
                // The outermost labels sit on the view edges, so the left one is left-aligned and
                // the right one right-aligned to keep their text inside the view.
                if (i == stepCount - 1) textPaint.setTextAlign(Paint.Align.LEFT);
                else textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawLine(getWidth() / 2F - offset * ((i) + 1), 0, getWidth()
                        / 2F - offset * ((i) + 1), getHeight() / 2F, textPaint);
                canvas.drawText("-" + (stepPercent * ((i) + 1)) + "%", getWidth()
                        / 2F - offset * ((i) + 1), getHeight(), textPaint);
                if (i == stepCount - 1) textPaint.setTextAlign(Paint.Align.RIGHT);
                else textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawLine(getWidth() / 2F + offset * ((i) + 1), 0, getWidth()
                        / 2F + offset * ((i) + 1), getHeight() / 2F, textPaint);
                canvas.drawText((stepPercent * ((i) + 1)) + "%", getWidth()
                        / 2F + offset * ((i) + 1), getHeight(), textPaint);
            }
            // Reset to centre, since the last loop pass left the alignment at RIGHT.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawLine(getWidth() / 2F, 0, getWidth()
                    / 2F, getHeight() / 2F, textPaint);
            canvas.drawText("0%", getWidth()
                    / 2F, getHeight(), textPaint);
        }
        super.onDraw(canvas);
    }
}
