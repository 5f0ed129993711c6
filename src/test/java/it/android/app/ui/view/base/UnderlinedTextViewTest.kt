/*
 * Inflates the pairing-error layout and checks that its quit button, an UnderlinedTextView, is
 * underlined. It then replaces all paint flags with strike-through alone and sets new text. The
 * underline must come back without losing the strike-through.
 */
package it.android.app.ui.view.base

import android.graphics.Paint
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.talrivex.cabcontrol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnderlinedTextViewTest {

    @Test
    fun everyTextIsUnderlinedAndOtherPaintFlagsStay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val quit = LayoutInflater.from(activity).inflate(R.layout.activity_pairing_error, null)
            .findViewById<UnderlinedTextView>(R.id.btn_quit)
        // Masking with the flag tests only the underline bit, whatever other flags are set.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, quit.paintFlags and Paint.UNDERLINE_TEXT_FLAG)

        // This assignment drops the underline bit; the test expects setting the text to restore
        // it.
        quit.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        quit.text = "Leave"
        assertEquals(Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG,
            quit.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG))
    }
}
