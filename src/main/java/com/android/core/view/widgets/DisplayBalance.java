package com.android.core.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.shared.ui.ToolbarIds;

public class DisplayBalance extends RoundClipperView {

    private TextView topLabel;
    private TextView bottomLabel;

    public DisplayBalance(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView measuredHeight = (TextView) findViewById(ToolbarIds.measuredHeight);
        TextView remainingBgHeight = (TextView) findViewById(ToolbarIds.remainingBgHeight);
        TextView mainBgRateHeight = (TextView) findViewById(ToolbarIds.mainBgRateHeight);
        findViewById(ToolbarIds.additionalBgRateHeight);
        // Child views exist only after inflation, so the labels are looked up here and not in the
        // constructor.
        topLabel = (TextView) findViewById(ToolbarIds.labelTop);
        bottomLabel = (TextView) findViewById(ToolbarIds.labelBottom);
    }

    /**
     * Does nothing until onFinishInflate has found the label view, so text set before inflation
     * ends is dropped.
     */
    public void setLabelBottom(String label) {
        if (bottomLabel != null) {
            bottomLabel.setText(label);
        }
    }

    /**
     * Same rule as setLabelBottom: a call made before inflation finishes is ignored.
     */
    public void setLabelTop(String label) {
        if (topLabel != null) {
            topLabel.setText(label);
        }
    }
}
