package com.android.feature.editsettings.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.settings.R
import app.settings.model.SettingUiModel
import app.settings.model.SettingsListUiModel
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

    private val text = SettingUiModel(1001, "HEADER", "LINE 1", null, "STRING", "0-20")
    private val list = SettingUiModel(1002, "UNITS", "0", "kg,lb", "INT_32", "0-1")
    private val error = SettingUiModel(1003, "PFMERR", "0", null, "INT_32", "0-9")
    private val other = SettingUiModel(2001, "REMOTE", "1", "off,on", "INT_32", "0-1")
    private val reserved = SettingUiModel(95000, "SERVICE", "0", null, "INT_32", "0-9")
    private val high = SettingUiModel(8001, "SERIAL", "123", null, "STRING", "0-9")

    private fun start(vararg settings: SettingUiModel): EditSettingsActivity {
        val intent = EditSettingsActivity.createIntent(app, SettingsListUiModel(settings.toList()))
        return Robolectric.buildActivity(EditSettingsActivity::class.java, intent).setup().get()
    }

    private fun EditSettingsActivity.list(id: Int) = findViewById<RecyclerView>(id).also { it.layOut() }

    private fun EditSettingsActivity.shown() = list(R.id.settings_rv).let { rv ->
        (rv.adapter as com.android.feature.editsettings.view.adapter.EditSettingAdapter).items.map { it.id }
    }

    private fun EditSettingsActivity.row(position: Int) = list(R.id.settings_rv).findViewHolderForAdapterPosition(position)!!.itemView

    private fun EditSettingsActivity.chooseRange(label: String) {
        findViewById<View>(R.id.settings_filter_container).performClick()
        val ranges = list(R.id.other_keys_filter)
        ranges.findViewHolderForAdapterPosition(NumberRange.values().indexOfFirst { it.label == label })!!.itemView.performClick()
        waitUntil { true }
    }

    @Test
    fun editedSettingsAreSavedToSending() {
        val activity = start(text, list, error, other, reserved, high)
        waitUntil { true }
        assertEquals(listOf(1001L, 1002L), activity.shown())

        activity.findViewById<View>(R.id.btn_edit).performClick()
        waitUntil { true }
        activity.row(0).findViewById<View>(R.id.edit_iv).performClick()
        waitUntil { true }
        activity.row(0).findViewById<EditText>(R.id.edit_value_et).setText("LINE 2")
        activity.row(0).findViewById<View>(R.id.confirm_iv).performClick()

        activity.row(1).findViewById<View>(R.id.select_iv).performClick()
        val choice = activity.supportFragmentManager.also { it.executePendingTransactions() }
            .findFragmentByTag("EditSettingsActivity") as EditSettingValueFragment
        choice.requireView().findViewById<RecyclerView>(com.android.feature.editsettings.R.id.items_rv).also { it.layOut() }
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { true }

        activity.findViewById<View>(R.id.btn_save).performClick()
        val sent = Gson().fromJson<List<SettingUiModel>>(assertStarted(EditSettingsSendDataActivity::class.java)
            .getStringExtra("SETTINGS"), SettingsListType().type)
        assertEquals(listOf(text.copy(name = "LINE 2", isEditAvailable = true, isChanged = true),
            list.copy(cValue = "1", isEditAvailable = true, isEditing = true)), sent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFilterChangesTheRangeWithoutReservedKeys() {
        val activity = start(text, list, other, reserved, high)
        activity.chooseRange("2000+")
        assertEquals(listOf(2001L), activity.shown())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.other_keys_filter).visibility)
        activity.chooseRange("8000+")
        assertEquals(listOf(8001L), activity.shown())
    }

    @Test
    fun cancelDiscardsTheEditsAndBackGoesHome() {
        val activity = start(text, list)
        activity.findViewById<View>(R.id.btn_edit).performClick()
        activity.findViewById<View>(R.id.btn_cancel).performClick()
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        waitUntil { true }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_edit).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.operation_buttons_wrap).visibility)
        assertTrue(activity.row(0).findViewById<View>(R.id.edit_iv).visibility != View.VISIBLE)

        val viewing = start(text, list)
        viewing.findViewById<View>(R.id.left_drawable_container).performClick()
        assertStarted(HomeActivity::class.java)
        assertTrue(viewing.isFinishing)
    }

    @Test
    fun aRangeWithoutSettingsShowsTheErrorDialogWithRetryAndExit() {
        val activity = start(text, list)
        activity.chooseRange("3000+")
        activity.messageDialog()!!.requireView().findViewById<View>(R.id.firstButtonLabel).performClick()
        assertStarted(EditSettingsRetrieveDataActivity::class.java)
        assertTrue(activity.isFinishing)

        val exit = start(text, list)
        exit.chooseRange("3000+")
        exit.messageDialog()!!.requireView().findViewById<View>(R.id.secondButtonLabel).performClick()
        assertStarted(HomeActivity::class.java)
    }

    companion object {
        fun settingsOf(intent: Intent): SettingsListUiModel =
            Gson().fromJson(intent.getStringExtra("SETTINGS"), SettingsListUiModel::class.java)
    }
}
