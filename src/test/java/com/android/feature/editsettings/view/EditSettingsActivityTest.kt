/*
 * Runs EditSettingsActivity on settings written as the scale describes them, passed through the
 * program's own mapper and ui-model conversion, so the screen receives them by the same path
 * retrieval uses. start() builds the intent from those settings. list() lays a RecyclerView out
 * before any row is read. The tests cover which ids the default range lists, editing a text and a
 * list setting and saving them to the send screen, switching key ranges through the filter,
 * cancelling an edit, leaving by back, and the error dialog with its retry and exit buttons.
 */
package com.android.feature.editsettings.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connection.entity.Capabilities
import app.editsettings.viewmodel.EditSettingsViewModel
import app.setting.Setting
import app.setting.convert.SettingMapper
import app.settings.R
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
import app.settings.model.toEntity
import app.settings.model.toUiModel
import com.google.gson.Gson
import com.talrivex.cabcontrol.assertStarted
import com.talrivex.cabcontrol.layOut
import com.talrivex.cabcontrol.messageDialog
import com.talrivex.cabcontrol.ui.view.home.HomeActivity
import com.talrivex.cabcontrol.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditSettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    // As the scale's XML holds them: name, values, range, current value, id, data type.
    private val text = Setting("TRUCKID", null, "0-20", "TK-4471", 1205, "STRING")
    private val list = Setting("FILTER", "Off,Low,Medium,High", "0-3", "2", 1310, "LIST")
    /**
     * Left out of the first test's list even though the other two ids under 2000 are shown.
     */
    private val error = Setting("PFMERR", null, "0-9", "0", 1003, "INT_32")
    private val other = Setting("REMOTE", "off,on", "0-1", "1", 2001, "LIST")
    /**
     * Its id, 95000, is listed in none of the ranges the filter test chooses.
     */
    private val reserved = Setting("SERVICE", null, "0-9", "0", 95000, "INT_32")
    private val high = Setting("SERIAL", null, "0-9", "123", 8001, "STRING")
    private val six = Setting("PRINTER", "off,on", "0-1", "0", 6001, "LIST")

    /** Opens the list with the settings as retrieval hands them on, through the program's own mappers. */
    private fun start(vararg settings: Setting): EditSettingsActivity {
        val read = Capabilities(SettingMapper().mapAll(settings.toList()), settings.size, settings.size)
        val intent = EditSettingsActivity.createIntent(app, read.toUiModel())
        return Robolectric.buildActivity(EditSettingsActivity::class.java, intent).setup().get()
    }

    /**
     * Lays the list out before every use, so findViewHolderForAdapterPosition finds rows for the
     * data as it now stands.
     */
    private fun EditSettingsActivity.list(id: Int) = findViewById<RecyclerView>(id).also { it.layOut() }

    /**
     * Reads the ids from the adapter's items rather than from bound rows, so the result covers the
     * whole filtered list.
     */
    private fun EditSettingsActivity.shown() = list(R.id.settings_rv).let { rv ->
        (rv.adapter as com.android.feature.editsettings.view.adapter.EditSettingAdapter).items.map { it.id }
    }

    private fun EditSettingsActivity.row(position: Int) = list(R.id.settings_rv).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Opens the range filter and clicks the row at the position of the NumberRange constant with
     * that label. The filter list therefore has to be in NumberRange order.
     */
    private fun EditSettingsActivity.chooseRange(label: String) {
        findViewById<View>(R.id.settings_filter_container).performClick()
        val ranges = list(R.id.other_keys_filter)
        ranges.findViewHolderForAdapterPosition(NumberRange.values().indexOfFirst { it.label == label })!!.itemView.performClick()
        waitUntil { true }
    }

    private fun EditSettingsActivity.rowText(position: Int) = row(position).let {
        it.findViewById<TextView>(R.id.step_name_item).text.toString() + " = " +
            it.findViewById<TextView>(R.id.step_item_value).text
    }

    @Test
    fun scaleSettingsShowAndEditedOnesAreSavedToSending() {
        val activity = start(text, list, error, other, reserved, high)
        // The default range lists only TRUCKID and FILTER. A list setting shows the entry at its
        // stored index, so FILTER's value 2 reads Medium.
        waitUntil { true }
        assertEquals(listOf(1205L, 1310L), activity.shown())
        assertEquals("TRUCKID = TK-4471", activity.rowText(0))
        assertEquals("FILTER = Medium", activity.rowText(1))

        // Edit mode is switched on first. The text row's edit icon then opens its field, and
        // confirm keeps the typed value.
        activity.findViewById<View>(R.id.btn_edit).performClick()
        waitUntil { true }
        activity.row(0).findViewById<View>(R.id.edit_iv).performClick()
        waitUntil { true }
        activity.row(0).findViewById<EditText>(R.id.edit_value_et).setText("TK-5000")
        activity.row(0).findViewById<View>(R.id.confirm_iv).performClick()

        // The list row's select icon opens a value chooser fragment tagged EditSettingsActivity.
        // Its row at position 3 is High.
        activity.row(1).findViewById<View>(R.id.select_iv).performClick()
        val choice = activity.supportFragmentManager.also { it.executePendingTransactions() }
            .findFragmentByTag("EditSettingsActivity") as EditSettingValueFragment
        choice.requireView().findViewById<RecyclerView>(com.android.feature.editsettings.R.id.items_rv).also { it.layOut() }
            .findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil { true }
        assertEquals("FILTER = High", activity.rowText(1))

        // Save starts the send screen with the settings as JSON under SETTINGS and finishes this
        // one. Exactly the two edited settings are sent, and FILTER carries the index 3, not the
        // label.
        activity.findViewById<View>(R.id.btn_save).performClick()
        val sent = Gson().fromJson<List<SettingUiModel>>(assertStarted(EditSettingsSendDataActivity::class.java)
            .getStringExtra("SETTINGS"), SettingsListType().type)
        assertEquals(listOf(Setting("TRUCKID", null, "0-20", "TK-5000", 1205, "STRING"),
            Setting("FILTER", "Off,Low,Medium,High", "0-3", "3", 1310, "LIST")), sent.map { it.toEntity() })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFilterChangesTheRangeWithoutReservedKeys() {
        val activity = start(text, list, other, reserved, six, high)
        activity.chooseRange("2000+")
        assertEquals(listOf(2001L), activity.shown())
        // Choosing a range hides the filter list again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.other_keys_filter).visibility)
        // Each chosen range lists only its own id, and the settings under 2000 drop out.
        activity.chooseRange("6000+")
        assertEquals(listOf(6001L), activity.shown())
        activity.chooseRange("8000+")
        assertEquals(listOf(8001L), activity.shown())
    }

    @Test
    fun cancelDiscardsTheEditsAndBackGoesHome() {
        val activity = start(text, list)
        activity.findViewById<View>(R.id.btn_edit).performClick()
        // Cancel asks for confirmation in a message dialog. Its first button discards: the edit
        // button returns, the operation buttons hide and the row's edit icon is no longer visible.
        activity.findViewById<View>(R.id.btn_cancel).performClick()
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        waitUntil { true }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_edit).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.operation_buttons_wrap).visibility)
        assertTrue(activity.row(0).findViewById<View>(R.id.edit_iv).visibility != View.VISIBLE)

        val viewing = start(text, list)
        // Outside edit mode, the toolbar's left button opens home and finishes this screen.
        viewing.findViewById<View>(R.id.left_drawable_container).performClick()
        assertStarted(HomeActivity::class.java)
        assertTrue(viewing.isFinishing)
    }

    @Test
    fun aRangeWithoutSettingsShowsTheErrorDialogWithRetryAndExit() {
        val activity = start(text, list)
        // No setting falls in 3000+, so the error dialog appears. Its first button restarts
        // retrieval and finishes this screen, and its second button goes home.
        activity.chooseRange("3000+")
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
        assertTrue(activity.isFinishing)

        val exit = start(text, list)
        exit.chooseRange("3000+")
        exit.messageDialog()!!.requireView().findViewById<View>(R.id.secondButtonLabel).performClick()
        assertStarted(HomeActivity::class.java)

        val failed = start(text, list)
        // A load error pushed into the view model's settings state opens the same dialog, with the
        // same retry.
        failed.viewModelProvider<EditSettingsViewModel>().getSettingsState().onError(IllegalStateException("load failed"))
        failed.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
    }

    companion object {
        /**
         * Decodes the SETTINGS extra as one list model. The retrieval test uses it to compare what
         * that screen passed on.
         */
        fun settingsOf(intent: Intent): SettingsListUiModel =
            Gson().fromJson(intent.getStringExtra("SETTINGS"), SettingsListUiModel::class.java)
    }
}
