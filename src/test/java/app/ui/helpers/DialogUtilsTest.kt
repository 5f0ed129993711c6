/*
 * Checks showErrorInDialog, which puts a message dialog up on the given fragment manager. The
 * title and message reach the toolbar and the message view. The first button gets either the
 * confirm string or a given label, and clicking that button or the close icon takes the dialog
 * down. button() reads from whatever dialog messageDialog() currently finds, so the same helper
 * follows the second dialog.
 */
package app.ui.helpers

import android.view.View
import android.widget.TextView
import app.R
import com.android.core.view.common.SynToolbar
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(PairingErrorActivity::class.java, PairingErrorActivity.createIntent(app)).setup().get()

    /**
     * The non-null assertion fails the test at once if no dialog is up.
     */
    private fun button() = activity.messageDialog()!!.requireView().findViewById<TextView>(R.id.firstButtonLabel)

    @Test
    fun theErrorDialogRunsTheButtonActionThenTheDismissActionAndLabelsItsButton() {
        val events = mutableListOf<String>()
        // The dismiss action receives the dialog and has to close it itself. Here it does so with
        // dismissAllowingStateLoss, and the null check after the click depends on that.
        activity.showErrorInDialog(activity.supportFragmentManager, "Error", "No file",
            firstButtonAction = { events += "action" },
            dismissAction = { events += "dismiss"; it.dismissAllowingStateLoss() })
        val dialog = activity.messageDialog()!!
        assertEquals("Error", dialog.requireView().findViewById<SynToolbar>(R.id.synToolbar).title)
        assertEquals("No file", dialog.requireView().findViewById<TextView>(R.id.message).text.toString())
        // With no buttonLabel passed, the button shows the confirm string.
        assertEquals(app.getString(R.string.confirm), button().text.toString())
        button().performClick()
        // The button action runs first and the dismiss action after it, each once.
        assertEquals(listOf("action", "dismiss"), events)
        assertNull(activity.messageDialog())

        // The second call passes only a label, so no button action or dismiss action is involved.
        activity.showErrorInDialog(activity.supportFragmentManager, "Error", "No file", buttonLabel = "Retry")
        assertEquals("Retry", button().text.toString())
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.close_icon).performClick()
        // The main looper gets one pass so that the close started by the icon has taken effect
        // before the check.
        waitUntil { true }
        assertNull(activity.messageDialog())
    }
}
