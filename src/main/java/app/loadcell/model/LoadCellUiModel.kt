/*
 * Sealed root of load-cell list rows; the adapter casts rows by subtype.
 */
package app.loadcell.model

sealed class LoadCellUiModel
