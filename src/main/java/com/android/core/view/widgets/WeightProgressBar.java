/*
 * Slides the child with id progress sideways to show progress as a share of max, placing it again
 * on each measure pass.
 */
package com.android.core.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrivex.cabcontrol.R;

public class WeightProgressBar extends RelativeLayout {

    private float progress;
    private View movableView;
    private float max;

    public WeightProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        movableView = findViewById(R.id.progress);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movableView != null) {
            // At zero progress the child is pushed a full width to the left; e.g. width 400,
            // progress 25 and max 100 give x = -400 + 0.25 * 400 = -300.
            float x = -getMeasuredWidth() + progress / (max * 1F) * getMeasuredWidth();
            // When progress exceeds max the child would move right of its start, so x is held at
            // 0.
            if (x > 0) x = 0F;
            movableView.setX(x);
        }
    }
}
