/*
 * Text view whose text is drawn underlined, since the underline paint flag is added whenever this
 * setText overload runs.
 */
package it.android.app.ui.view.base

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class UnderlinedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        // Reapplied on every set; the OR keeps all other paint flags.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
