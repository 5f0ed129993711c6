/*
 * Runs MessageDialog inside a Robolectric activity. Each test builds a dialog through its Builder,
 * attaches the shared recording callback, shows it on the activity's fragment manager, and then
 * reads or clicks its views. Every callback event is appended to one list, so an assertion checks
 * both which callbacks ran and in what order. The back-blocking answer is read from a mutable flag
 * at each back press, so a test can change it between presses.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import app.R
import com.android.core.view.common.SynToolbar
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    /**
     * JUnit makes a fresh instance for every test, so this application, the activity below and the
     * event list all start new in each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A real activity built from its own intent and taken through setup(), so the dialogs have a
     * resumed host with a fragment manager.
     */
    private val activity = Robolectric.buildActivity(PairingErrorActivity::class.java, PairingErrorActivity.createIntent(app)).setup().get()
    /**
     * Event names in arrival order, written by the recorder and compared whole by the assertions.
     */
    private val calls = mutableListOf<String>()
    private var blockBack = false

    private val recorder = object : MessageDialog.Callback {
        override fun onDismiss() { calls += "dismiss" }
        // Returns the flag as it stands at the moment of the call, so flipping blockBack changes
        // how the next back press is handled.
        override fun shouldBlockBack() = blockBack
        override fun onThirdButtonClick() { calls += "third" }
        override fun onCloseClick() { calls += "close" }
        override fun onSecondButtonClick() { calls += "second" }
        override fun onFirstButtonClick() { calls += "first" }
    }

    /**
     * Runs the pending fragment transactions straight after show, so the dialog's view already
     * exists when the caller uses requireView.
     */
    private fun MessageDialog.Builder.show(tag: String): MessageDialog =
        setListener(recorder).build().also {
            it.show(activity.supportFragmentManager, tag)
            activity.supportFragmentManager.executePendingTransactions()
        }

    private fun MessageDialog.view(id: Int) = requireView().findViewById<View>(id)

    @Test
    fun labelsShowTheirButtonsAndMissingOrEmptyLabelsHideThem() {
        val full = MessageDialog.Builder().setTitle("Scale").setMessage("Connected").setCancelable(true)
            .setFirstButtonLabel("Yes").setSecondButtonLabel("No").show("full")
        assertEquals("Scale", full.requireView().findViewById<SynToolbar>(R.id.synToolbar).title)
        // Inside the dialog, the toolbar's left icon is hidden.
        assertEquals(View.GONE, full.view(R.id.left_drawable).visibility)
        assertEquals("Connected", (full.view(R.id.message) as TextView).text.toString())
        assertEquals("Yes", (full.view(R.id.firstButtonLabel) as TextView).text.toString())
        assertEquals("No", (full.view(R.id.secondButtonLabel) as TextView).text.toString())
        assertEquals(View.VISIBLE, full.view(R.id.firstButtonLabel).visibility)
        assertEquals(View.VISIBLE, full.view(R.id.secondButtonLabel).visibility)
        assertEquals(View.GONE, full.view(R.id.thirdButtonLabel).visibility)
        // The close icon appears because the dialog was built cancelable; the bare dialog below,
        // built without it, has no close icon.
        assertEquals(View.VISIBLE, full.view(R.id.close_icon).visibility)
        full.view(R.id.firstButtonLabel).performClick()
        full.view(R.id.secondButtonLabel).performClick()
        full.view(R.id.close_icon).performClick()
        // Each click produced exactly one event, in the order the clicks were made; the third
        // button was hidden and never clicked.
        assertEquals(listOf("first", "second", "close"), calls)

        // An empty label is treated like a missing one, so its button is hidden. A builder that
        // never calls setCancelable gives a dialog that is not cancelable.
        val bare = MessageDialog.Builder().setFirstButtonLabel("").show("bare")
        assertEquals(View.GONE, bare.view(R.id.firstButtonLabel).visibility)
        assertFalse(bare.isCancelable)
        assertEquals(View.GONE, bare.view(R.id.close_icon).visibility)
    }

    @Test
    fun backIsSwallowedWhileTheCallbackBlocksItAndDismissTellsTheCallback() {
        val dialog = MessageDialog.Builder().setCancelable(true).show("back")
        blockBack = true
        dialog.dialog!!.onBackPressed()
        // A waitUntil whose condition is already true just gives the main looper one pass, so any
        // queued work from the back press runs before the check.
        waitUntil { true }
        // The blocked back press left the dialog added and showing.
        assertTrue(dialog.isAdded && dialog.dialog?.isShowing == true)
        blockBack = false
        dialog.dialog!!.onBackPressed()
        // With the flag cleared, back closes the dialog, and waitUntil polls until the fragment is
        // no longer added.
        waitUntil("closed by back") { !dialog.isAdded }

        // A second dialog is shown under the tag CustomDialog, then dismissed in code.
        val dismissed = MessageDialog.Builder().show("CustomDialog")
        dismissed.dismiss()
        // Only the explicit dismiss reached onDismiss, because closing by back added nothing to
        // the list. Afterwards activity.messageDialog() finds no dialog.
        assertEquals(listOf("dismiss"), calls)
        assertNull(activity.messageDialog())
    }
}
