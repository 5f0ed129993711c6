package app.viewmodel

import androidx.lifecycle.ViewModel
import app.loadcell.viewmodel.LoadCellViewModel

/**
 * Exposes the [LoadCellViewModel] as a plain [ViewModel].
 */
open class ViewModelWrapper {
    /**
     * Pure upcast: the same instance comes back, typed as the base class.
     */
    fun asViewModel(viewModel: LoadCellViewModel): ViewModel = viewModel
}
