/*
 * Shows a load cell's gross weight list in a RecyclerView and its diagnostics in text views, both
 * filled from view model streams that onCreate subscribes to. The share button gathers the
 * adapter's items and the diagnostics text currently on screen and hands them to the view model.
 * Each file that shareFileState emits is then offered to other apps through a FileProvider URI and
 * a chooser. System back and toolbar back both ask the view model to end additions, and the
 * activity finishes only when additionsEnded emits.
 */
package com.android.feature.loadcell.view.loadcell

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.showErrorInDialog
import app.ui.dialog.BaseTaskActivity
import app.modules.feature.loadcell.R
import app.loadcell.model.DiagnosticsUiModel
import app.ui.adapter.LoadCellAdapter
import app.loadcell.viewmodel.LoadCellViewModel
import com.android.core.view.common.SynToolbar
import app.core.rx.arch.binding.observe
import app.core.rx.base.resource.LoadingState
import app.ui.helpers.onClick
import java.io.File
import app.logging.LogUtil

class LoadCellActivity : BaseTaskActivity() {

    companion object Launcher {
        /**
         * Builds an explicit intent only; the caller is responsible for starting it.
         */
        fun createIntent(context: Context) = Intent(context, LoadCellActivity::class.java)
    }

    /**
     * Created lazily on first access, which is in onCreate or on a back press.
     */
    val viewModel: LoadCellViewModel by lazy { viewModelProvider<LoadCellViewModel>() }
    /**
     * This one adapter instance is shared by the RecyclerView and the share handler, so sharing
     * sends exactly the items last set from grossWeightState.
     */
    private val adapter = LoadCellAdapter()

    // The activity is closed once the view model emits on additionsEnded.
    override fun onBackPressed() {
        // If additionsEnded never emits a value, the activity stays open.
        viewModel.endAdditions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.load_cell)

        findViewById<SynToolbar>(R.id.synToolbar)
                .apply {
                    setTitle(getString(R.string.title))
                    // Toolbar back calls the overridden onBackPressed, so it also ends additions
                    // rather than closing the activity directly.
                    setListener(object : SynToolbar.ToolbarListener {
                        override fun onBackClick() {
                            onBackPressed()
                        }
                    })
                }

        findViewById<RecyclerView>(R.id.load_cell_rv)
                .apply { adapter = this@LoadCellActivity.adapter }

        // Diagnostics are read back from the text views, so they carry the unit suffixes added
        // below, for example "12.1V" rather than "12.1". Before diagnosticsState first emits, they
        // hold the layout's initial text.
        findViewById<AppCompatButton>(R.id.share_info_btn).onClick {
            val items = adapter.getValueItems()
            val systemVoltage = (findViewById<AppCompatTextView>(R.id.system_voltage_value_tv).text)
                    .toString()
            val excitationVoltage = (findViewById<AppCompatTextView>(R.id.load_cell_excitation_value_tv).text)
                    .toString()
            val current = (findViewById<AppCompatTextView>(R.id.load_cell_current_value_tv).text)
                    .toString()
            val errors = (findViewById<AppCompatTextView>(R.id.errors_value_tv).text)
                    .toString()

            viewModel.shareLoadCellData(
                    grossWeightList = items,
                    diagnosticsUiModel = DiagnosticsUiModel(
                            systemVoltageIn = systemVoltage,
                            loadCellExcitationVoltage = excitationVoltage,
                            loadCellCurrent = current,
                            opstatErrors = errors))
        }

        // Each emission replaces the adapter's whole list rather than appending to it.
        observe(viewModel.grossWeightState, onNext = {
            // Update UI with the items of ui model.
            adapter.setItems(it)
        }, onError = { LogUtil.error(it) })

        // Units are added by string concatenation, so a systemVoltageIn of "5" is shown as "5V".
        observe(viewModel.diagnosticsState, onNext = {
            findViewById<AppCompatTextView>(R.id.system_voltage_value_tv).setText(it.systemVoltageIn + "V")
            findViewById<AppCompatTextView>(R.id.load_cell_excitation_value_tv).setText(it.loadCellExcitationVoltage + "V")
            findViewById<AppCompatTextView>(R.id.load_cell_current_value_tv).setText(it.loadCellCurrent + "mA")
            findViewById<AppCompatTextView>(R.id.errors_value_tv).setText(it.opstatErrors.toString())
        }, onError = { LogUtil.error(it) })

        // Closing happens here through super, because the overridden onBackPressed only ends the
        // additions. Calling onBackPressed() here would end them again instead of finishing.
        observe(viewModel.additionsEnded, onNext = { super.onBackPressed() }, onError = { LogUtil.error(it) })
        // Any loading state other than SHOW hides the indicator. An error whose message is null
        // shows an empty message in the dialog.
        observe(
                viewModel.shareFileState,
                onNext = {
                    startShareIntent(file = it)
                },
                onError = {
                    showErrorInDialog(
                            supportFragmentManager = supportFragmentManager,
                            title = getString(R.string.error),
                            message = it.message.orEmpty()) {}
                },
                onLoad = {
                    if (it == LoadingState.SHOW) showLoading() else hideLoading()
                })

    }

    private fun startShareIntent(file: File) {
        // The authority must equal the package name plus ".fileprovider", and the file must lie in
        // a path configured for that provider. Otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri: Uri = FileProvider.getUriForFile(
                this,
                application.packageName + ".fileprovider", file)

        val shareIntent = Intent(Intent.ACTION_SEND)
        // The wildcard text type lets any app that accepts text-based files appear in the chooser.
        shareIntent.type = "text/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        // Wrapping the intent in a chooser makes the target picker appear on every share instead
        // of reusing a default app.
        val chooser = Intent.createChooser(
                shareIntent,
                resources.getText(R.string.share))

        startActivity(chooser)
    }
}
