/*
 * A list row carrying two string resource ids used as column headings.
 */
package app.loadcell.model

data class LoadCellTitleUiModel(val titleFirst: Int, val titleSecond: Int) : LoadCellUiModel()
