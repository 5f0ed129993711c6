/*
 * One name/value row; isLast hides its bottom separator in the adapter.
 */
package app.loadcell.model

data class LoadCellValueUiModel(val title: String, val value: String, val isLast: Boolean) : LoadCellUiModel()
