/*
 * A compound view that inflates view_info_item and shows a label and an icon for one scale
 * indicator. It reads its kind (mType) and its starting on/off state (mStatus) from XML
 * attributes. The constructor sets the label text and the off icon for that kind, then calls
 * updateView. updateView is also the method callers use later to switch icons and label colour
 * between on and off. The RANGE kind hides its icon and shows a text value before a suffix
 * instead.
 */
package com.android.feature.pelravex.view.scaleControl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.modules.feature.pelravex.R.drawable as DrawableIds
import app.modules.feature.pelravex.R.layout as LayoutIds
import app.modules.feature.pelravex.R.string as StringIds
import app.modules.feature.pelravex.R.styleable as StyleableIds
import app.modules.feature.pelravex.R.color as TextColorIds
import app.modules.feature.pelravex.R.id as ViewIds

class InfoItem : LinearLayout {

    /**
     * Comes from the mType XML attribute. A missing attribute (default -1) or a value outside 1..4
     * makes fromValue return null, and the !! then throws during inflation.
     */
    var mType: InfoType
    /**
     * Holds only the value read from XML. updateView never writes it back, so it can differ from
     * what the view shows.
     */
    var mStatus: Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The layout is attached to this view, so label_tv and icon_iv can be found by
        // findViewById below.
        LinearLayout.inflate(context, LayoutIds.view_info_item, this)

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.InfoItem)
        mType = InfoType.fromValue(typedArray.getInteger(StyleableIds.InfoItem_mType,-1))!!

        mStatus = typedArray.getBoolean(StyleableIds.InfoItem_mStatus,false)
        // The TypedArray is released here and must not be read after this line.
        typedArray.recycle()
        
        when(mType) {
            InfoType.RANGE -> {
                findViewById<TextView>(ViewIds.label_tv).text = "+${context.getString(StringIds.info_range_suffix)}"
                findViewById<ImageView>(ViewIds.icon_iv).visibility = View.GONE
            }
            InfoType.MOTION -> {
                findViewById<TextView>(ViewIds.label_tv).text = context.getString(StringIds.info_motion)
                findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_motion_off))
            }
            InfoType.OVRCAP -> {
                findViewById<TextView>(ViewIds.label_tv).text = context.getString(StringIds.info_overcapacity)
                findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_overcap_off))
            }
            InfoType.LO_BAT -> {
                findViewById<TextView>(ViewIds.label_tv).text = context.getString(StringIds.info_low_battery)
                findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_low_battery_off))
            }
        }

        // Applies the icon and label colour for the starting status. For RANGE, a null range
        // rewrites the label to the same "+" plus suffix text.
        updateView(mStatus)
    }

    /**
     * The range argument is used only for RANGE. For example, range "150" gives "150" followed by
     * the suffix, while null gives "+" followed by the suffix. Other kinds ignore it.
     */
    fun updateView(status: Boolean, range: String? = null) {

        when(mType) {
            InfoType.RANGE -> {
                findViewById<TextView>(ViewIds.label_tv).text = "${range ?: "+"}${context.getString(StringIds.info_range_suffix)}"
            }
            InfoType.MOTION -> {
                if (status) {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_motion_on))
                } else {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_motion_off))
                }
            }
            InfoType.OVRCAP -> {
                if (status) {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_overcap_on))
                } else {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_overcap_off))
                }
            }
            InfoType.LO_BAT -> {
                if (status) {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_low_battery_on))
                } else {
                    findViewById<ImageView>(ViewIds.icon_iv).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_low_battery_off))
                }
            }
        }

        // The active or inactive colour applies to every kind, RANGE included.
        if (status)
            findViewById<TextView>(ViewIds.label_tv).setTextColor(ContextCompat.getColor(context, TextColorIds.info_active))
        else
            findViewById<TextView>(ViewIds.label_tv).setTextColor(ContextCompat.getColor(context, TextColorIds.info_inactive))
    }

    /**
     * value is the integer written in the mType XML attribute.
     */
    enum class InfoType(val value: Int) {
        RANGE(1), MOTION(2), OVRCAP(3), LO_BAT(4);

        companion object {
            /**
             * A linear search over the four constants that returns null for unknown values, for
             * example fromValue(5).
             */
            fun fromValue(value: Int) = InfoType.values().firstOrNull { it.value == value }
        }
    }
}
