/*
 * Checks two custom widgets by drawing them or laying them out at fixed sizes. StepIndicators is
 * drawn onto a bitmap canvas, whose shadow records every line and text call, so the test reads
 * back tick positions, label texts and their order. WeightProgressBar has its private progress and
 * max fields set by reflection and is then laid out. The x position of its progress child shows
 * how far the child was slid.
 */
package com.android.core.view.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.core.view.widgets.seekbar.StepIndicators
import com.talrivex.cabcontrol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WidgetsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Measures with EXACTLY specs and lays out at the origin, so the view gets exactly width by
     * height without being in a window.
     */
    private fun View.sized(width: Int, height: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun stepIndicatorsDrawATickAndPercentLabelPerStepEachSideOfTheCentre() {
        val steps = StepIndicators(activity, Robolectric.buildAttributeSet().build())
        val parent = FrameLayout(activity).apply { addView(steps) }.sized(400, 60)
        // Worked example: with 4 steps of 5 across 400 px, the centre is at 200 and ticks sit 50
        // px apart. They are drawn in pairs outward from the centre, 150 and 250 for -5% and 5%,
        // out to 0 and 400 for -20% and 20%, and the centre tick with 0% comes last.
        steps.setSteps(4, 5)
        val canvas = Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888))
        parent.draw(canvas)

        val shadow = shadowOf(canvas)
        val ticks = (0 until shadow.linePaintHistoryCount).map { shadow.getDrawnLine(it) }
        assertEquals(listOf(150f, 250f, 100f, 300f, 50f, 350f, 0f, 400f, 200f), ticks.map { it.startX })
        ticks.forEach {
            assertEquals(it.startX, it.stopX)
            assertEquals(0f, it.startY)
            // Each tick is vertical and runs from the top down to half the 60 px height. Each
            // label is drawn at the tick's x on the bottom edge.
            assertEquals(30f, it.stopY)
            assertEquals(activity.getColor(R.color.stepIndicator), it.paint.color)
        }
        val labels = (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it) }
        assertEquals(listOf("-5%", "5%", "-10%", "10%", "-15%", "15%", "-20%", "20%", "0%"), labels.map { it.text })
        assertEquals(ticks.map { it.startX }, labels.map { it.x })
        labels.forEach { assertEquals(60f, it.y) }

        // With zero steps nothing is drawn, not even the centre tick or its 0% label.
        steps.setSteps(0, 5)
        val empty = Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888))
        parent.draw(empty)
        assertEquals(0, shadowOf(empty).linePaintHistoryCount)
        assertEquals(0, shadowOf(empty).textHistoryCount)
    }

    @Test
    fun weightProgressBarSlidesItsProgressViewByTheUnfilledShareAndNeverPastTheStart() {
        val bar = WeightProgressBar(activity, Robolectric.buildAttributeSet().build())
        // The children carry the ids that the bar's inflation step looks up, so the bar finds its
        // moving view among them.
        val progress = View(activity).apply { id = R.id.progress }
        bar.addView(TextView(activity).apply { id = R.id.progressLabel })
        bar.addView(progress)
        // The inflater's last step, which looks the moving view up.
        WeightProgressBar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(bar)
        // Writes the private fields directly, bypassing any setters. It then requests and runs a
        // fresh layout at 200 by 20 and returns where the progress view ended up.
        fun measuredWith(value: Float, max: Float): Float {
            for ((name, field) in listOf("progress" to value, "max" to max)) {
                WeightProgressBar::class.java.getDeclaredField(name).apply { isAccessible = true }.setFloat(bar, field)
            }
            bar.requestLayout()
            bar.sized(200, 20)
            return progress.x
        }

        // Traced from the results, x is -(1 - progress/max) × 200. 50 of 100 gives -100 and 0
        // gives -200. 150 of 100 would give +100 but is held at 0.
        assertEquals(-100f, measuredWith(50f, 100f))
        assertEquals(-200f, measuredWith(0f, 100f))
        assertEquals(0f, measuredWith(150f, 100f))
    }
}
