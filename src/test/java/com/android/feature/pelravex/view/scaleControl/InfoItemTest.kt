/*
 * Tests InfoItem, the icon-and-label row of the scale panel. The rows inflated from the panel
 * layout take their type from a layout attribute, which decides the label string and the pair of
 * off and on icons. updateView switches the icon and the label colour between the inactive and
 * active colours. The range row has no icon and puts a value in front of its suffix. A second test
 * builds an item from an attribute set whose status attribute starts it on.
 */
package com.android.feature.pelravex.view.scaleControl

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.modules.feature.pelravex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoItemTest {

    /**
     * A plain AppCompatActivity is used only as a themed context for inflating and for resolving
     * colours.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val active = activity.getColor(R.color.info_active)
    private val inactive = activity.getColor(R.color.info_inactive)

    private fun InfoItem.label() = findViewById<TextView>(R.id.label_tv)
    private fun InfoItem.icon() = findViewById<ImageView>(R.id.icon_iv)
    /**
     * Robolectric records the drawable's source resource id, which lets the test compare icons by
     * resource.
     */
    private fun InfoItem.iconRes() = shadowOf(icon().drawable).createdFromResId

    @Test
    fun eachTypeFromItsAttributeShowsItsLabelIconAndColourForTheStatus() {
        val panel = LayoutInflater.from(activity).inflate(R.layout.fragment_scale_control, null)
        // Each row id is mapped to its label, off icon and on icon; the row ids and the label
        // types do not line up by name.
        val icons = mapOf(
            R.id.info_device to Triple(R.string.info_low_battery, R.drawable.ic_low_battery_off, R.drawable.ic_low_battery_on),
            R.id.info_zero to Triple(R.string.info_motion, R.drawable.ic_motion_off, R.drawable.ic_motion_on),
            R.id.info_tare to Triple(R.string.info_overcapacity, R.drawable.ic_overcap_off, R.drawable.ic_overcap_on))
        for ((id, expected) in icons) {
            val item = panel.findViewById<InfoItem>(id)
            val (label, off, on) = expected
            assertEquals(activity.getString(label), item.label().text.toString())
            assertEquals(off, item.iconRes())
            // A row starts off, with the off icon and the inactive colour.
            assertEquals(inactive, item.label().currentTextColor)
            item.updateView(true)
            assertEquals(on, item.iconRes())
            assertEquals(active, item.label().currentTextColor)
            item.updateView(false)
            assertEquals(off, item.iconRes())
            assertEquals(inactive, item.label().currentTextColor)
        }

        val range = panel.findViewById<InfoItem>(R.id.info_stable)
        val suffix = activity.getString(R.string.info_range_suffix)
        // The range row hides its icon and shows "+" with the suffix while inactive.
        assertEquals(View.GONE, range.icon().visibility)
        assertEquals("+$suffix", range.label().text.toString())
        // The value given with true replaces the sign: "5" gives "5" followed by the suffix.
        range.updateView(true, "5")
        assertEquals("5$suffix", range.label().text.toString())
        assertEquals(active, range.label().currentTextColor)
        // Switching off without a value brings the "+" back.
        range.updateView(false)
        assertEquals("+$suffix", range.label().text.toString())
        assertEquals(inactive, range.label().currentTextColor)
    }

    @Test
    fun theStatusAttributeStartsTheItemOn() {
        // The attributes are given as strings, "motion" for the type and "true" for the status,
        // just as they would be written in a layout.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.mType, "motion").addAttribute(R.attr.mStatus, "true").build()
        val item = InfoItem(activity, attrs)
        assertEquals(R.drawable.ic_motion_on, item.iconRes())
        assertEquals(active, item.label().currentTextColor)
    }
}
