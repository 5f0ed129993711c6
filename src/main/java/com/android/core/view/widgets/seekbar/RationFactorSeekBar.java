/*
 * Wraps a StepIndicators child found by id after inflation and hands it the step count and step
 * percentage held in steps and stepValue.
 */
package com.android.core.view.widgets.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talrivex.cabcontrol.R;

public class RationFactorSeekBar extends RelativeLayout {

    private int steps;
    private int stepValue;

    public interface OnRatioChangedListener {

    }

    private StepIndicators stepIndicators;

    public RationFactorSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stepIndicators = findViewById(R.id.stepIndicators);
        // The indicators are only configured when both values are non-zero; otherwise
        // StepIndicators keeps a zero step count and draws nothing.
        if (steps != 0 && stepValue != 0) {
            stepIndicators.setSteps(steps, stepValue);
        }
    }

    public void setListener(OnRatioChangedListener listener) {
    }
}
