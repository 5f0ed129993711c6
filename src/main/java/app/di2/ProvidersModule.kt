/*
 * Dagger module with three jobs: it creates the RxBleClient from a Context, binds the
 * BluetoothDataSource interface to BluetoothScaleDataSource, and adds four presenter or view-model
 * instances to a ViewModel map multibinding keyed by class. Dagger builds every parameter of these
 * methods itself, so each parameter type needs its own binding elsewhere in the graph. None of
 * these methods is scoped.
 */
package app.di2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.bluetooth.scale.BluetoothScaleDataSource
import app.scale.control.DeviceScanPresenter
import app.scale.control.PelraVexPresenter
import app.scale.control.ScaleControlViewModel
import app.scale.control.ScaleMainPresenter
import com.polidea.rxandroidble2.RxBleClient
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import app.connection.datasource.BluetoothDataSource

@Module
open class ProvidersModule {

    /**
     * No scope annotation, so Dagger calls this again for each injection that needs RxBleClient.
     */
    @Provides
    fun provideRxBleClient(context: Context): RxBleClient = RxBleClient.create(context)

    /**
     * Any injection point that asks for BluetoothDataSource receives the BluetoothScaleDataSource;
     * whether it is shared depends only on how that class itself is bound.
     */
    @Provides
    fun provideDataSource(ds: BluetoothScaleDataSource): BluetoothDataSource = ds

    /**
     * Adds an entry keyed by ScaleMainPresenter::class to the ViewModel map.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ScaleMainPresenter::class)
    fun bindScaleMainPresenter(viewModel: ScaleMainPresenter): ViewModel = viewModel

    /**
     * Dagger rejects two entries with the same key, so each class key here must be unique in the
     * map.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PelraVexPresenter::class)
    fun bindPelraVexPresenter(viewModel: PelraVexPresenter): ViewModel = viewModel

    @Provides
    @IntoMap
    @ViewModelKey(DeviceScanPresenter::class)
    fun bindDeviceScanPresenter(viewModel: DeviceScanPresenter): ViewModel = viewModel

    /**
     * The same map also holds this plain view model, not only presenters.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ScaleControlViewModel::class)
    fun bindScaleControlViewModel(viewModel: ScaleControlViewModel): ViewModel = viewModel

}
