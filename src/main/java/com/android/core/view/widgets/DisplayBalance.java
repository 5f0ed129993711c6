/*
 * Displays two text labels, top and bottom, inside a RoundClipperView: onFinishInflate looks both
 * labels up among the inflated children, and the two setters write text into them.
 */
package com.android.core.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrivex.cabcontrol.R;

public class DisplayBalance extends RoundClipperView {

    private TextView topLabel;
    private TextView bottomLabel;

    public DisplayBalance(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Nothing to set up before inflation: the labels are found in onFinishInflate.
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topLabel = findViewById(R.id.labelTop);
        bottomLabel = findViewById(R.id.labelBottom);
    }

    /**
     * Text passed in before onFinishInflate has run, or when the layout has no child with that id,
     * is dropped rather than kept, because the field is still null.
     */
    public void setLabelBottom(String label) {
        if (bottomLabel != null) {
            bottomLabel.setText(label);
        }
    }

    public void setLabelTop(String label) {
        if (topLabel != null) {
            topLabel.setText(label);
        }
    }
}
