/*
 * Turns firmware readings into a header row followed by four scale rows, which is the load-cell
 * list content.
 */
package app.loadcell.model

import com.talrivex.cabcontrol.R.string as StringRes
import app.connection.entity.FirmwareState

fun FirmwareState.toLoadCellValueUiModelList(): List<LoadCellUiModel> {
    // Order matters: the adapter renders rows by position, and only the final row sets isLast,
    // which hides its separator.
    return listOf(
        LoadCellTitleUiModel(titleFirst = StringRes.titleFirst, titleSecond = StringRes.titleSecond),
        LoadCellValueUiModel(title = "Scale A", value = scaleA.toString(), isLast = false),
        LoadCellValueUiModel(title = "Scale B", value = scaleB.toString(), isLast = false),
        LoadCellValueUiModel(title = "Scale C", value = scaleC.toString(), isLast = false),
        LoadCellValueUiModel(title = "Scale D", value = scaleD.toString(), isLast = true)
    )
}
