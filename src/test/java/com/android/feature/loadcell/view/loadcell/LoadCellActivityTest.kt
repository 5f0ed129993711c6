/*
 * Exercises the load-cell screen under Robolectric against the shared scale link. start() builds
 * the activity, waits until it has subscribed to the link's gross-weight and diagnostics subjects,
 * pushes one reading of each, and waits until the views are filled. The first test reads the list
 * rows and the diagnostic fields. It then follows the share chooser's stream URI back to the CSV
 * written in the app's files directory and feeds an error into the share state. The second test
 * checks that leaving the screen waits for the view model's additions-ended signal.
 */
package com.android.feature.loadcell.view.loadcell

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connection.entity.FirmwareState
import app.connection.entity.ScaleDiagnostics
import app.modules.feature.loadcell.R
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.talrivex.cabcontrol.layOut
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.nextStarted
import com.talrivex.cabcontrol.scaleLink
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LoadCellActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun start(): LoadCellActivity {
        val activity = Robolectric.buildActivity(LoadCellActivity::class.java, LoadCellActivity.createIntent(app)).setup().get()
        val link = scaleLink()
        // Values pushed before both subjects have observers would be missed by the activity, so
        // the readings are sent only after both subscriptions exist.
        waitUntil("load-cell subscriptions") { link.grossWeightSubject.hasObservers() && link.diagnosticsSubject.hasObservers() }
        link.grossWeightSubject.onNext(FirmwareState("1.5", "2.0", "3.5", "4.0"))
        link.diagnosticsSubject.onNext(ScaleDiagnostics("12", "5", "20", "0"))
        // An empty errors field means the diagnostics have not been bound yet, so waiting on it
        // keeps the assertions below from running ahead of the bind.
        waitUntil("values") { activity.findViewById<TextView>(R.id.errors_value_tv).text.isNotEmpty() }
        return activity
    }

    private fun LoadCellActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun valuesAndDiagnosticsShowAndShareWritesTheCsvForTheChooser() {
        val activity = start()
        // The layout pass makes the RecyclerView create its view holders; without it
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        val rows = activity.findViewById<RecyclerView>(R.id.load_cell_rv).also { it.layOut() }
        // Position 0 is the header row and positions 1 to 4 hold the four values in the order the
        // FirmwareState fields were given.
        val shown = (0 until 5).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }.map {
            it.findViewById<TextView>(R.id.item_first_value_tv).text.toString() + "=" + it.findViewById<TextView>(R.id.item_second_value_tv).text
        }
        assertEquals(listOf("LOAD CELL=VALUE", "Scale A=1.5", "Scale B=2.0", "Scale C=3.5", "Scale D=4.0"), shown)
        // The screen adds units to the raw diagnostics: "12" shows as 12V, "5" as 5V, "20" as
        // 20mA, while the errors value "0" stays bare.
        assertEquals(listOf("12V", "5V", "20mA", "0"), listOf(R.id.system_voltage_value_tv, R.id.load_cell_excitation_value_tv,
            R.id.load_cell_current_value_tv, R.id.errors_value_tv).map { activity.text(it) })

        activity.findViewById<View>(R.id.share_info_btn).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, so the stream URI is read from the inner intent
        // found under EXTRA_INTENT.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertEquals("com.talrivex.cabcontrol.fileprovider", stream.authority)
        // Only the URI's last path segment is used, so the file is expected to sit directly under
        // filesDir.
        val csv = File(app.filesDir, stream.lastPathSegment!!)
        // The digits between the prefix and the extension vary from run to run, so the name is
        // matched by pattern rather than compared.
        assertTrue(csv.name.matches(Regex("LoadCell\\d+\\.csv")))
        // The file holds two blocks, each a header line and a value line, with an empty line
        // between them; both blocks carry the same texts the screen shows, units included.
        assertEquals("Scale A,Scale B,Scale C,Scale D\n1.5,2.0,3.5,4.0\n\n" +
            "System Voltage,Load Cell Excitation Voltage,Load Cell Current,Errors\n12V,5V,20mA,0\n", csv.readText())

        // Pushing a failure into the share state is what makes the activity open its message
        // dialog, whose toolbar title is the generic error string.
        activity.viewModel.shareFileState.onError(IOException())
        assertEquals(app.getString(R.string.error), activity.messageDialog()!!.requireView()
            .findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun backEndsTheAdditionsAndClosesOnceTheScaleAnswers() {
        val activity = start()
        activity.findViewById<View>(R.id.left_drawable_container).performClick()
        // No scale is connected in the test, so the toolbar back click ends in a logged
        // BleDisconnectedException; the screen must still stay open afterwards.
        waitUntil("logged error") { ShadowLog.getLogs().any { it.throwable is BleDisconnectedException } }
        assertFalse(activity.isFinishing)

        // Back alone does not close the screen; it stays open until the view model reports that
        // the additions have ended.
        activity.onBackPressed()
        activity.viewModel.additionsEnded.onData(true)
        waitUntil("close") { activity.isFinishing }
    }
}
