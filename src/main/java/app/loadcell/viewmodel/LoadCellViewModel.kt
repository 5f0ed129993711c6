/*
 * Turns load-cell readings and scale diagnostics from domain use cases into UI models, and can
 * export both as a CSV file in app storage. Each load method runs a use case and maps its result
 * through a stateless mapper object. It then hands that stream, with its matching event source, to
 * the base class's subscribe. Construction starts the gross weight load first, then the
 * diagnostics load. Sharing defers CSV building and writing into a nested callable chain, which
 * reaches the outer instance for the application context, and the resulting File goes to
 * shareFileState.
 */
package app.loadcell.viewmodel

import android.app.Application
import android.content.Context
import app.common.usecase.IsScaleConnectedUseCase
import app.core.rx.SchedulerProvider
import core.base.ui.event.FileEventSource
import app.core.presentation.viewmodel.BaseViewModel
import app.loadcell.domain.GetLoadCellTitlesUseCase
import app.loadcell.domain.GetLoadCellValuesUseCase
import app.loadcell.model.DiagnosticsUiModel
import app.loadcell.model.LoadCellUiModel
import app.loadcell.model.LoadCellValueUiModel
import app.loadcell.model.toLoadCellValueUiModelList
import app.loadcell.model.toUiModel
import app.logging.LogUtil
import app.connection.entity.FirmwareState
import app.connection.entity.ScaleDiagnostics
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Exposes diagnostics, per-load-cell values, the shared CSV file and the end of the additions
 * mode as separate event sources, each fed by its own subscription.
 */
class LoadCellViewModel(
    app: Application,
    private val schedulerProvider: SchedulerProvider,
    private val endAdditionsUseCase: IsScaleConnectedUseCase,
    private val getGrossWeightUseCase: GetLoadCellValuesUseCase,
    private val getDiagnosticsUseCase: GetLoadCellTitlesUseCase
) : BaseViewModel(app, schedulerProvider) {

    /**
     * Each of these four sources is passed to exactly one subscribe call in this class, so each
     * has a single feeding method.
     */
    val diagnosticsState = FileEventSource<DiagnosticsUiModel>()
    val grossWeightState = FileEventSource<List<LoadCellUiModel>>()
    val shareFileState = FileEventSource<File>()
    val additionsEnded = FileEventSource<Boolean>()

    /**
     * Both loads start as soon as the view model exists, and either method can be called again
     * later to load its source anew.
     */
    init {
        loadGrossWeight()
        loadDiagnostics()
    }

    /**
     * Ends the additions mode and publishes to additionsEnded once it has ended.
     */
    fun endAdditions() {
        // The use case runs with default parameters, and whatever it emits goes to additionsEnded
        // unchanged, with no mapping step.
        subscribe(endAdditionsUseCase.execute(IsScaleConnectedUseCase.IsScaleConnectedParams()), additionsEnded)
    }

    fun loadDiagnostics() {
        // Each emitted ScaleDiagnostics becomes one DiagnosticsUiModel before it reaches
        // diagnosticsState.
        val observable = getDiagnosticsUseCase.execute(GetLoadCellTitlesUseCase.TitlesParams()).map(
            DiagnosticsMapper
        )
        subscribe(observable, diagnosticsState)
    }

    fun loadGrossWeight() {
        // Each FirmwareState emission yields a whole list of LoadCellUiModel, not a single entry.
        val observable = getGrossWeightUseCase.execute(GetLoadCellValuesUseCase.ValuesParams()).map(
            GrossWeightMapper
        )
        subscribe(observable, grossWeightState)
    }

    /**
     * These mappers hold no state, so the same object serves every load call.
     */
    private object DiagnosticsMapper : Function<ScaleDiagnostics, DiagnosticsUiModel> {
        override fun apply(it: ScaleDiagnostics): DiagnosticsUiModel = it.toUiModel()
    }

    private object GrossWeightMapper : Function<FirmwareState, List<LoadCellUiModel>> {
        override fun apply(it: FirmwareState): List<LoadCellUiModel> = it.toLoadCellValueUiModelList()
    }

    fun shareLoadCellData(
        grossWeightList: List<LoadCellValueUiModel>,
        diagnosticsUiModel: DiagnosticsUiModel
    ) {
        // The CSV is built and written only once the observable is subscribed to
        val observable = Observable.defer(ShareCsvSupplier(grossWeightList, diagnosticsUiModel))
        subscribe(observable, shareFileState)
    }

    /**
     * The class is inner so its nested callable can reach buildCsv, writeCsvFile and
     * getApplication. Defer invokes call once per subscription, so each subscription builds and
     * writes its own file.
     */
    private inner class ShareCsvSupplier(
        private val grossWeightList: List<LoadCellValueUiModel>,
        private val diagnosticsUiModel: DiagnosticsUiModel
    ) : Callable<ObservableSource<out File>> {
        override fun call(): ObservableSource<out File> {
            return Observable.fromCallable(CsvFileCallable())
        }

        private inner class CsvFileCallable : Callable<File> {
            override fun call(): File {
                // The timestamp gives a new name each millisecond, e.g. 123 ms gives
                // LoadCell123.csv. A name repeated within one millisecond overwrites the earlier
                // file, because FileWriter truncates.
                val fileName = "LoadCell" + System.currentTimeMillis() + ".csv"
                val contentCsv = buildCsv(grossWeightList, diagnosticsUiModel)
                // An exception thrown here reaches the stream as an error instead of a File.
                return writeCsvFile(getApplication(), contentCsv, fileName)
            }
        }

    }

    /**
     * Produces two header/data row pairs separated by a blank line. For example, values 1.2 and
     * 3.4 give "Scale A,Scale B,Scale C,Scale D\n1.2,3.4\n\n", followed by the four diagnostics
     * titles and their values.
     */
    private fun buildCsv(
        grossWeightList: List<LoadCellValueUiModel>,
        diagnosticsUiModel: DiagnosticsUiModel
    ): String {
        val csvContent = StringBuilder()
        val scaleTitles = arrayOf("Scale A", "Scale B", "Scale C", "Scale D")
        csvContent.append(scaleTitles.joinToString(separator = ",") {
            it
        }).append("\n")
        // The data row has one column per list entry, while the header always has four titles.
        // Columns line up only when the caller passes exactly four values.
        val scaleData = ArrayList<String>()
        grossWeightList.forEach {
            scaleData.add(it.value)
        }
        csvContent.append(scaleData.joinToString(separator = ",") {
            it
        }).append("\n\n")
        val otherTitles =
            arrayOf("System Voltage", "Load Cell Excitation Voltage", "Load Cell Current", "Errors")
        val otherData = arrayOf(
            diagnosticsUiModel.systemVoltageIn,
            diagnosticsUiModel.loadCellExcitationVoltage, diagnosticsUiModel.loadCellCurrent,
            diagnosticsUiModel.opstatErrors
        )
        csvContent.append(otherTitles.joinToString(separator = ",") {
            it
        }).append("\n")
        // toString is applied to each diagnostics field, so non-string values are written in their
        // default text form.
        csvContent.append(otherData.joinToString(separator = ",") {
            it.toString()
        }).append("\n")
        return csvContent.toString()
    }

    /**
     * An IOException is logged and rethrown, so a missing or partly written file is never shared.
     */
    private fun writeCsvFile(context: Context, content: String, fileName: String): File {
        val file = File(context.filesDir, fileName)
        // The writer is nullable so the finally block can tell whether it was ever created. If the
        // FileWriter constructor throws, flush and close are skipped.
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(file)
            fileWriter.write(content)
        } catch (e: IOException) {
            LogUtil.error("error sharing load cell infos")
            throw e
        } finally {
            fileWriter?.flush()
            fileWriter?.close()
        }
        // The file lives in the app's internal files directory, so its path depends on the
        // application context passed in.
        return file
    }
}
