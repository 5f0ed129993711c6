package app.di3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.di.CoreModule;
import app.core.di.CoreModule_ProvideDeviceRepositoryFactory;
import app.core.di.CoreModule_ProvideDialogNavigatorFactory;
import app.core.di.CoreModule_ProvideJsonConverterFactory;
import app.core.di.CoreModule_ProvideScaleRepositoryFactory;
import app.core.di.CoreModule_ProvideSettingsStoreFactory;
import app.core.di.MessageDialog2Injector;
import app.core.di.MessageDialogInjector;
import app.core.di.SimpleDialogFragmentInjector;
import app.core.storage.PreferenceStorage;
import app.core.storage.PreferenceStorage_Factory;
import app.core.ui.base.BaseActivity_MembersInjector;
import app.core.ui.base.BaseFragment_MembersInjector;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.MessageDialog2;
import app.feature.editsettings.di.EditSettingValueFragmentInjector;
import com.android.feature.editsettings.view.EditSettingsActivityInjector;
import app.feature.editsettings.di.EditSettingsModule;
import app.feature.editsettings.di.EditSettingsModule_BindEditSettingsViewModelFactory;
import app.feature.editsettings.di.EditSettingsModule_BindGetSettingsViewModelFactory;
import app.feature.editsettings.di.EditSettingsModule_BindPinViewModelFactory;
import app.feature.editsettings.di.EditSettingsModule_BindSendSettingsViewModelFactory;
import com.android.feature.editsettings.view.EditSettingsPinActivityInjector;
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivityInjector;
import com.android.feature.editsettings.view.EditSettingsSendDataActivityInjector;
import app.feature.editsettings.domain.EditSettingsInteractor;
import app.feature.editsettings.domain.EditSettingsInteractor_Factory;
import app.editsettings.viewmodel.EditSettingsViewModel;
import app.feature.editsettings.viewmodel.EditSettingsViewModel_Factory;
import app.editsettings.viewmodel.GetSettingsViewModel;
import app.feature.editsettings.viewmodel.GetSettingsViewModel_Factory;
import app.editsettings.viewmodel.PinViewModel;
import app.feature.editsettings.viewmodel.PinViewModel_Factory;
import app.editsettings.viewmodel.SendSettingsViewModel;
import app.feature.editsettings.viewmodel.SendSettingsViewModel_Factory;
import app.feature.loadcell.di.LoadCellActivityInjector;
import app.feature.loadcell.di.LoadCellModule;
import app.feature.loadcell.di.LoadCellModule_BindLoadCellViewModelFactory;
import app.feature.loadcell.usecase.CalibrateLoadCellUseCase;
import app.feature.loadcell.usecase.CalibrateLoadCellUseCase_Factory;
import app.feature.loadcell.usecase.GetLoadCellDataUseCase;
import app.feature.loadcell.usecase.GetLoadCellDataUseCase_Factory;
import app.loadcell.viewmodel.LoadCellViewModel;
import app.feature.loadcell.viewmodel.LoadCellViewModel_Factory;
import app.bluetooth.scale.BluetoothScaleDataSource;
import app.feature.pelravex.data.BluetoothScaleDataSource_Factory;
import app.feature.pelravex.data.parser.CalibrationParser_Factory;
import app.feature.pelravex.data.parser.FirmwareParser_Factory;
import app.feature.pelravex.data.parser.SettingsParser_Factory;
import app.feature.pelravex.data.parser.StatusParser_Factory;
import app.feature.pelravex.data.parser.WeightParser;
import app.feature.pelravex.data.parser.WeightParser_Factory;
import app.feature.pelravex.di.ConnectingScaleActivityInjector;
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivityInjector;
import com.android.feature.pelravex.service.OnClearFromRecentInjector;
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivityInjector;
import com.android.feature.pelravex.view.pairingError.PairingErrorActivityInjector;
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivityInjector;
import app.feature.pelravex.di.PelraVexModule;
import app.feature.pelravex.di.PelraVexModule_BindConnectingScaleViewModelFactory;
import app.feature.pelravex.di.PelraVexModule_BindEnableBluetoothViewModelFactory;
import app.feature.pelravex.di.PelraVexModule_BindPairingDeviceListViewModelFactory;
import app.feature.pelravex.di.PelraVexModule_BindScaleControlViewModelFactory;
import app.feature.pelravex.di.PelraVexModule_ProvideBleClientFactory;
import app.feature.pelravex.di.PelraVexModule_ProvideScaleDataSourceFactory;
import app.feature.pelravex.di.ScaleControlFragmentInjector;
import app.feature.pelravex.usecase.CancelConnectionUseCase;
import app.feature.pelravex.usecase.CancelConnectionUseCase_Factory;
import app.feature.pelravex.usecase.CheckBluetoothStateUseCase;
import app.feature.pelravex.usecase.CheckBluetoothStateUseCase_Factory;
import app.feature.pelravex.usecase.ConnectDeviceUseCase;
import app.feature.pelravex.usecase.ConnectDeviceUseCase_Factory;
import app.feature.pelravex.usecase.DisconnectDeviceUseCase;
import app.feature.pelravex.usecase.DisconnectDeviceUseCase_Factory;
import app.feature.pelravex.usecase.ForgetDeviceUseCase;
import app.feature.pelravex.usecase.ForgetDeviceUseCase_Factory;
import app.feature.pelravex.usecase.GetConnectedDeviceUseCase;
import app.feature.pelravex.usecase.GetConnectedDeviceUseCase_Factory;
import app.feature.pelravex.usecase.GetPairedDeviceUseCase;
import app.feature.pelravex.usecase.GetPairedDeviceUseCase_Factory;
import app.feature.pelravex.usecase.GetWeightUseCase;
import app.feature.pelravex.usecase.GetWeightUseCase_Factory;
import app.feature.pelravex.usecase.ObserveConnectionStateUseCase;
import app.feature.pelravex.usecase.ObserveConnectionStateUseCase_Factory;
import app.feature.pelravex.usecase.ObserveScanResultsUseCase;
import app.feature.pelravex.usecase.ObserveScanResultsUseCase_Factory;
import app.feature.pelravex.usecase.ReconnectDeviceUseCase;
import app.feature.pelravex.usecase.ReconnectDeviceUseCase_Factory;
import app.feature.pelravex.usecase.SaveDeviceUseCase;
import app.feature.pelravex.usecase.SaveDeviceUseCase_Factory;
import app.feature.pelravex.usecase.StartScaleCommunicationUseCase;
import app.feature.pelravex.usecase.StartScaleCommunicationUseCase_Factory;
import app.feature.pelravex.usecase.StartScanUseCase;
import app.feature.pelravex.usecase.StartScanUseCase_Factory;
import app.feature.pelravex.usecase.StopScanUseCase;
import app.feature.pelravex.usecase.StopScanUseCase_Factory;
import app.feature.pelravex.usecase.TareScaleUseCase;
import app.feature.pelravex.usecase.TareScaleUseCase_Factory;
import app.feature.pelravex.usecase.ZeroScaleUseCase;
import app.feature.pelravex.usecase.ZeroScaleUseCase_Factory;
import app.feature.pelravex.viewmodel.ConnectingScaleViewModel;
import app.feature.pelravex.viewmodel.ConnectingScaleViewModel_Factory;
import app.feature.pelravex.viewmodel.EnableBluetoothViewModel;
import app.feature.pelravex.viewmodel.EnableBluetoothViewModel_Factory;
import app.feature.pelravex.viewmodel.PairingDeviceListViewModel;
import app.feature.pelravex.viewmodel.PairingDeviceListViewModel_Factory;
import app.scale.control.ScaleControlViewModel;
import app.feature.pelravex.viewmodel.ScaleControlViewModel_Factory;
import app.feature.settings.usecase.GetSettingsUseCase;
import app.feature.settings.usecase.GetSettingsUseCase_Factory;
import app.feature.settings.usecase.SendSettingsUseCase;
import app.feature.settings.usecase.SendSettingsUseCase_Factory;

import com.android.feature.editsettings.view.EditSettingValueFragment;
import com.android.feature.editsettings.view.EditSettingsActivity;
import com.android.feature.editsettings.view.EditSettingsActivity_MembersInjector;
import com.android.feature.editsettings.view.EditSettingsPinActivity;
import com.android.feature.editsettings.view.EditSettingsPinActivity_MembersInjector;
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivity;
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivity_MembersInjector;
import com.android.feature.editsettings.view.EditSettingsSendDataActivity;
import com.android.feature.editsettings.view.EditSettingsSendDataActivity_MembersInjector;
import com.android.feature.loadcell.view.loadcell.LoadCellActivity;
import com.android.feature.pelravex.service.OnClearFromRecent;
import com.android.feature.pelravex.service.OnClearFromRecent_MembersInjector;
import com.android.feature.pelravex.view.connectingScale.ConnectingScaleActivity;
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity;
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity_MembersInjector;
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity;
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity_MembersInjector;
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity;
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity_MembersInjector;
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity;
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity_MembersInjector;
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment;
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment_Factory;
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment_MembersInjector;
import com.talrivex.cabcontrol.ui.main.MainViewModel;
import com.talrivex.cabcontrol.ui.main.MainViewModel_Factory;
import com.talrivex.cabcontrol.ui.view.home.DrawerMenuFragment;
import com.talrivex.cabcontrol.ui.view.home.DrawerMenuFragment_MembersInjector;
import com.talrivex.cabcontrol.ui.view.home.HomeActivity;
import com.talrivex.cabcontrol.ui.view.home.HomeActivity_MembersInjector;
import com.talrivex.cabcontrol.ui.view.splash.SplashActivity;
import com.talrivex.cabcontrol.ui.view.splash.SplashActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.core.rx.SchedulerProvider;
import lib.base.presentation.view.BaseViewModelActivity_MembersInjector;
import lib.base.presentation.view.BaseViewModelDialogFragment_MembersInjector;
import lib.base.presentation.view.BaseViewModelFragment_MembersInjector;
import lib.base.presentation.view.SimpleDialogFragment;
import lib.base.presentation.viewmodel.ViewModelFactory;
import lib.base.presentation.viewmodel.ViewModelFactory_Factory;
import lib.ble.BleClient;
import lib.json.JsonConverter;
import app.connection.repository.DeviceRepository;
import app.connection.repository.DeviceRepositoryImpl;
import lib.scale.repository.DeviceRepositoryImpl_Factory;
import lib.scale.repository.ScaleRepository;
import lib.scale.repository.ScaleRepositoryImpl;
import lib.scale.repository.ScaleRepositoryImpl_Factory;
import lib.scale.source.ScaleDataSource;
import lib.scale.source.SettingsStore;
import lib.scale.usecase.ApplySettingsUseCase;
import lib.scale.usecase.ApplySettingsUseCase_Factory;

/**
 * The app's object graph. It wires the scale connection, settings editing and load cell screens to
 * shared repositories, and supplies a per-type injector for each activity, fragment, dialog and
 * the OnClearFromRecent service. Create it with builder(), then call inject on the application.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<LoadCellViewModel> loadCellViewModelProvider;

  private Provider<BleClient> bleClientProvider;

  private Provider<ViewModel> bindLoadCellViewModelProvider;

  private Provider<WeightParser> weightParserProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<JsonConverter> jsonConverterProvider;

  private Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  private Provider<PreferenceStorage> preferenceStorageProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<BluetoothScaleDataSource> bluetoothScaleDataSourceProvider;

  private Provider<ScaleDataSource> scaleDataSourceProvider;

  private Provider<ScaleRepositoryImpl> scaleRepositoryImplProvider;

  private Provider<ScaleRepository> scaleRepositoryProvider;

  private Provider<ConnectDeviceUseCase> connectDeviceUseCaseProvider;

  private Provider<CheckBluetoothStateUseCase> checkBluetoothStateUseCaseProvider;

  private Provider<GetPairedDeviceUseCase> getPairedDeviceUseCaseProvider;

  private Provider<ObserveConnectionStateUseCase> observeConnectionStateUseCaseProvider;

  private Provider<SaveDeviceUseCase> saveDeviceUseCaseProvider;

  private Provider<CancelConnectionUseCase> cancelConnectionUseCaseProvider;

  private Provider<ReconnectDeviceUseCase> reconnectDeviceUseCaseProvider;

  private Provider<ConnectingScaleViewModel> connectingScaleViewModelProvider;

  private Provider<ViewModel> bindConnectingScaleViewModelProvider;

  private Provider<GetConnectedDeviceUseCase> getConnectedDeviceUseCaseProvider;

  private Provider<DeviceRepositoryImpl> deviceRepositoryImplProvider;

  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<StartScaleCommunicationUseCase> startScaleCommunicationUseCaseProvider;

  private Provider<StopScanUseCase> stopScanUseCaseProvider;

  private Provider<GetWeightUseCase> getWeightUseCaseProvider;

  private Provider<TareScaleUseCase> tareScaleUseCaseProvider;

  private Provider<ZeroScaleUseCase> zeroScaleUseCaseProvider;

  private Provider<ScaleControlViewModel> scaleControlViewModelProvider;

  private Provider<SplashActivityInjector.Factory> splashActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindScaleControlViewModelProvider;

  private Provider<HomeActivityInjector.Factory> homeActivityInjectorFactoryProvider;

  private Provider<StartScanUseCase> startScanUseCaseProvider;

  private Provider<DrawerMenuFragmentInjector.Factory> drawerMenuFragmentInjectorFactoryProvider;

  private Provider<ObserveScanResultsUseCase> observeScanResultsUseCaseProvider;

  private Provider<MessageDialogInjector.Factory> messageDialogInjectorFactoryProvider;

  private Provider<DisconnectDeviceUseCase> disconnectDeviceUseCaseProvider;

  private Provider<MessageDialog2Injector.Factory> messageDialog2InjectorFactoryProvider;

  private Provider<ForgetDeviceUseCase> forgetDeviceUseCaseProvider;

  private Provider<SimpleDialogFragmentInjector.Factory> simpleDialogFragmentInjectorFactoryProvider;

  private Provider<PairingDeviceListViewModel> pairingDeviceListViewModelProvider;

  private Provider<PairingSuccessActivityInjector.Factory> pairingSuccessActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindPairingDeviceListViewModelProvider;

  private Provider<PairingErrorActivityInjector.Factory> pairingErrorActivityInjectorFactoryProvider;

  private Provider<EnableBluetoothViewModel> enableBluetoothViewModelProvider;

  private Provider<EnableBluetoothActivityInjector.Factory> enableBluetoothActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindEnableBluetoothViewModelProvider;

  private Provider<PairingDeviceListActivityInjector.Factory> pairingDeviceListActivityInjectorFactoryProvider;

  private Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private Provider<ConnectingScaleActivityInjector.Factory> connectingScaleActivityInjectorFactoryProvider;

  private Provider<EditSettingsInteractor> editSettingsInteractorProvider;

  private Provider<ScaleControlFragmentInjector.Factory> scaleControlFragmentInjectorFactoryProvider;

  private Provider<GetSettingsViewModel> getSettingsViewModelProvider;

  private Provider<OnClearFromRecentInjector.Factory> onClearFromRecentInjectorFactoryProvider;

  private Provider<ViewModel> bindGetSettingsViewModelProvider;

  private Provider<LoadCellActivityInjector.Factory> loadCellActivityInjectorFactoryProvider;

  private Provider<SendSettingsUseCase> sendSettingsUseCaseProvider;

  private Provider<EditSettingsPinActivityInjector.Factory> editSettingsPinActivityInjectorFactoryProvider;

  private Provider<ApplySettingsUseCase> applySettingsUseCaseProvider;

  private Provider<EditSettingsRetrieveDataActivityInjector.Factory> editSettingsRetrieveDataActivityInjectorFactoryProvider;

  private Provider<SendSettingsViewModel> sendSettingsViewModelProvider;

  private Provider<EditSettingsSendDataActivityInjector.Factory> editSettingsSendDataActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindSendSettingsViewModelProvider;

  private Provider<EditSettingsActivityInjector.Factory> editSettingsActivityInjectorFactoryProvider;

  private Provider<PinViewModel> pinViewModelProvider;

  private Provider<EditSettingValueFragmentInjector.Factory> editSettingValueFragmentInjectorFactoryProvider;

  private Provider<ViewModel> bindPinViewModelProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<EditSettingsViewModel> editSettingsViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<ViewModel> bindEditSettingsViewModelProvider;

  private Provider<ViewModel> bindMainViewModelProvider;

  private Provider<GetLoadCellDataUseCase> getLoadCellDataUseCaseProvider;

  private Provider<Application> applicationProvider;

  private Provider<CalibrateLoadCellUseCase> calibrateLoadCellUseCaseProvider;

  private final CoreModule coreModule;

  private final NavigationModule navigationModule;

  private final PreferencesModule preferencesModule;

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new DisconnectDeviceUseCase on each call, over the shared scheduler provider and
   * scale repository. Within this component it is used only to inject OnClearFromRecent.
   */
  private DisconnectDeviceUseCase disconnectDeviceUseCase() {
    return new DisconnectDeviceUseCase(schedulerProviderProvider.get(), scaleRepositoryProvider.get());
  }

  /**
   * A new DispatchingAndroidInjector is built on every call. It uses a freshly built class-keyed
   * map and an empty map of name-keyed factories. Injecting a type that is in neither map fails.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Sets up every provider once per component, and the order of assignments matters. Each factory
   * create call receives a provider field as it stands at that moment, so a provider must be
   * assigned before any later line passes it on. Moving the scaleRepositoryProvider line below the
   * use-case lines, for example, would hand those factories null.
   */
  private void initialize(PreferencesModule preferencesModule, MainViewModelModule mainViewModelModule,
      AppModule appModule, NavigationModule navigationModule, CoreModule coreModule,
      PelraVexModule pelraVexModule, EditSettingsModule editSettingsModule,
      LoadCellModule loadCellModule, Application application) {
    // Each of these providers returns a new injector factory on every get(). The factories and
    // injectors only read component fields when an injection runs, not when they are created. That
    // is why they can be set up before the rest of the graph.
    this.splashActivityInjectorFactoryProvider = new Provider<SplashActivityInjector.Factory>() {
      @Override
      public SplashActivityInjector.Factory get() {
        return new SplashActivityInjectorFactory();
      }
    };
    this.homeActivityInjectorFactoryProvider = new Provider<HomeActivityInjector.Factory>() {
      @Override
      public HomeActivityInjector.Factory get() {
        return new HomeActivityInjectorFactory();
      }
    };
    this.drawerMenuFragmentInjectorFactoryProvider = new Provider<DrawerMenuFragmentInjector.Factory>() {
      @Override
      public DrawerMenuFragmentInjector.Factory get() {
        return new DrawerMenuFragmentInjectorFactory();
      }
    };
    this.messageDialogInjectorFactoryProvider = new Provider<MessageDialogInjector.Factory>() {
      @Override
      public MessageDialogInjector.Factory get() {
        return new MessageDialogInjectorFactory();
      }
    };
    this.messageDialog2InjectorFactoryProvider = new Provider<MessageDialog2Injector.Factory>() {
      @Override
      public MessageDialog2Injector.Factory get() {
        return new MessageDialog2InjectorFactory();
      }
    };
    this.simpleDialogFragmentInjectorFactoryProvider = new Provider<SimpleDialogFragmentInjector.Factory>() {
      @Override
      public SimpleDialogFragmentInjector.Factory get() {
        return new SimpleDialogFragmentInjectorFactory();
      }
    };
    this.pairingSuccessActivityInjectorFactoryProvider = new Provider<PairingSuccessActivityInjector.Factory>() {
      @Override
      public PairingSuccessActivityInjector.Factory get() {
        return new PairingSuccessActivityInjectorFactory();
      }
    };
    this.pairingErrorActivityInjectorFactoryProvider = new Provider<PairingErrorActivityInjector.Factory>() {
      @Override
      public PairingErrorActivityInjector.Factory get() {
        return new PairingErrorActivityInjectorFactory();
      }
    };
    this.enableBluetoothActivityInjectorFactoryProvider = new Provider<EnableBluetoothActivityInjector.Factory>() {
      @Override
      public EnableBluetoothActivityInjector.Factory get() {
        return new EnableBluetoothActivityInjectorFactory();
      }
    };
    this.pairingDeviceListActivityInjectorFactoryProvider = new Provider<PairingDeviceListActivityInjector.Factory>() {
      @Override
      public PairingDeviceListActivityInjector.Factory get() {
        return new PairingDeviceListActivityInjectorFactory();
      }
    };
    this.connectingScaleActivityInjectorFactoryProvider = new Provider<ConnectingScaleActivityInjector.Factory>() {
      @Override
      public ConnectingScaleActivityInjector.Factory get() {
        return new ConnectingScaleActivityInjectorFactory();
      }
    };
    this.scaleControlFragmentInjectorFactoryProvider = new Provider<ScaleControlFragmentInjector.Factory>() {
      @Override
      public ScaleControlFragmentInjector.Factory get() {
        return new ScaleControlFragmentInjectorFactory();
      }
    };
    this.onClearFromRecentInjectorFactoryProvider = new Provider<OnClearFromRecentInjector.Factory>() {
      @Override
      public OnClearFromRecentInjector.Factory get() {
        return new OnClearFromRecentInjectorFactory();
      }
    };
    this.loadCellActivityInjectorFactoryProvider = new Provider<LoadCellActivityInjector.Factory>() {
      @Override
      public LoadCellActivityInjector.Factory get() {
        return new LoadCellActivityInjectorFactory();
      }
    };
    this.editSettingsPinActivityInjectorFactoryProvider = new Provider<EditSettingsPinActivityInjector.Factory>() {
      @Override
      public EditSettingsPinActivityInjector.Factory get() {
        return new EditSettingsPinActivityInjectorFactory();
      }
    };
    this.editSettingsRetrieveDataActivityInjectorFactoryProvider = new Provider<EditSettingsRetrieveDataActivityInjector.Factory>() {
      @Override
      public EditSettingsRetrieveDataActivityInjector.Factory get() {
        return new EditSettingsRetrieveDataActivityInjectorFactory();
      }
    };
    this.editSettingsSendDataActivityInjectorFactoryProvider = new Provider<EditSettingsSendDataActivityInjector.Factory>() {
      @Override
      public EditSettingsSendDataActivityInjector.Factory get() {
        return new EditSettingsSendDataActivityInjectorFactory();
      }
    };
    this.editSettingsActivityInjectorFactoryProvider = new Provider<EditSettingsActivityInjector.Factory>() {
      @Override
      public EditSettingsActivityInjector.Factory get() {
        return new EditSettingsActivityInjectorFactory();
      }
    };
    this.editSettingValueFragmentInjectorFactoryProvider = new Provider<EditSettingValueFragmentInjector.Factory>() {
      @Override
      public EditSettingValueFragmentInjector.Factory get() {
        return new EditSettingValueFragmentInjectorFactory();
      }
    };
    // DoubleCheck makes the wrapped provider hand out one shared instance for the life of this
    // component, created on the first get(). Providers left unwrapped, such as the view model and
    // use-case ones, build a new object on every get().
    this.schedulerProviderProvider = DoubleCheck.provider(AppModule_ProvideSchedulerProviderFactory.create(appModule));
    // MainViewModel needs only the scheduler provider, so it can be wired straight after it.
    this.mainViewModelProvider = MainViewModel_Factory.create(schedulerProviderProvider);
    this.bindMainViewModelProvider = MainViewModelModule_BindMainViewModelFactory.create(mainViewModelModule, mainViewModelProvider);
    // The Application given to the builder is handed out as it is. The builder has already
    // rejected null.
    this.applicationProvider = InstanceFactory.create(application);
    // The context is derived from the application and memoized, so the BLE client and shared
    // preferences below are built on the same context.
    this.contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule, applicationProvider));
    // There is one BLE client per component. Every screen that scans, connects or talks to the
    // scale goes through this same client, by way of the memoized data source and repository.
    this.bleClientProvider = DoubleCheck.provider(PelraVexModule_ProvideBleClientFactory.create(pelraVexModule, contextProvider));
    this.weightParserProvider = DoubleCheck.provider(WeightParser_Factory.create());
    this.sharedPreferencesProvider = DoubleCheck.provider(PreferencesModule_ProvideSharedPreferencesFactory.create(preferencesModule, contextProvider));
    this.jsonConverterProvider = DoubleCheck.provider(CoreModule_ProvideJsonConverterFactory.create(coreModule));
    // Preference storage sits on the memoized SharedPreferences and JSON converter, and the
    // settings store sits on top of it. The Bluetooth data source, the scale repository and the
    // device repository below all share this one settings store.
    this.preferenceStorageProvider = DoubleCheck.provider(PreferenceStorage_Factory.create(sharedPreferencesProvider, jsonConverterProvider));
    this.settingsStoreProvider = DoubleCheck.provider(CoreModule_ProvideSettingsStoreFactory.create(coreModule, preferenceStorageProvider));
    // The status, settings, firmware and calibration parsers are not wrapped in DoubleCheck, but
    // they are only asked for when this memoized data source is first built. So each is still
    // created once per component, while the weight parser instance is shared explicitly.
    this.bluetoothScaleDataSourceProvider = DoubleCheck.provider(BluetoothScaleDataSource_Factory.create(bleClientProvider, StatusParser_Factory.create(), weightParserProvider, settingsStoreProvider, SettingsParser_Factory.create(), FirmwareParser_Factory.create(), CalibrationParser_Factory.create()));
    this.scaleDataSourceProvider = DoubleCheck.provider(PelraVexModule_ProvideScaleDataSourceFactory.create(pelraVexModule, bluetoothScaleDataSourceProvider));
    // Both the concrete repository and its ScaleRepository binding are memoized. Every use case
    // below therefore works against the same repository, and through it the same data source and
    // BLE client.
    this.scaleRepositoryImplProvider = DoubleCheck.provider(ScaleRepositoryImpl_Factory.create(scaleDataSourceProvider, settingsStoreProvider));
    this.scaleRepositoryProvider = DoubleCheck.provider(CoreModule_ProvideScaleRepositoryFactory.create(coreModule, scaleRepositoryImplProvider));
    // Use cases are unscoped. Each view model that gets created receives its own use-case objects,
    // built over the shared scheduler provider and scale repository.
    this.connectDeviceUseCaseProvider = ConnectDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.checkBluetoothStateUseCaseProvider = CheckBluetoothStateUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.getPairedDeviceUseCaseProvider = GetPairedDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.observeConnectionStateUseCaseProvider = ObserveConnectionStateUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.saveDeviceUseCaseProvider = SaveDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.cancelConnectionUseCaseProvider = CancelConnectionUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.reconnectDeviceUseCaseProvider = ReconnectDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // The save and reconnect use-case providers are shared with other view models below. What is
    // shared is the provider, not an instance, so each view model still gets its own use case.
    this.connectingScaleViewModelProvider = ConnectingScaleViewModel_Factory.create(schedulerProviderProvider, connectDeviceUseCaseProvider, checkBluetoothStateUseCaseProvider, getPairedDeviceUseCaseProvider, observeConnectionStateUseCaseProvider, saveDeviceUseCaseProvider, cancelConnectionUseCaseProvider, reconnectDeviceUseCaseProvider);
    this.bindConnectingScaleViewModelProvider = PelraVexModule_BindConnectingScaleViewModelFactory.create(pelraVexModule, connectingScaleViewModelProvider);
    this.getConnectedDeviceUseCaseProvider = GetConnectedDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // The device repository depends only on the settings store. It must be assigned before the
    // start-communication use case at the next lines, which reads deviceRepositoryProvider.
    this.deviceRepositoryImplProvider = DoubleCheck.provider(DeviceRepositoryImpl_Factory.create(settingsStoreProvider));
    this.deviceRepositoryProvider = DoubleCheck.provider(CoreModule_ProvideDeviceRepositoryFactory.create(coreModule, deviceRepositoryImplProvider));
    this.startScaleCommunicationUseCaseProvider = StartScaleCommunicationUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider, deviceRepositoryProvider);
    this.stopScanUseCaseProvider = StopScanUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.getWeightUseCaseProvider = GetWeightUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.tareScaleUseCaseProvider = TareScaleUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.zeroScaleUseCaseProvider = ZeroScaleUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // The getConnectedDevice, saveDevice and getWeight providers assigned earlier are reused here.
    // Their lines must stay above this one.
    this.scaleControlViewModelProvider = ScaleControlViewModel_Factory.create(schedulerProviderProvider, getConnectedDeviceUseCaseProvider, startScaleCommunicationUseCaseProvider, saveDeviceUseCaseProvider, stopScanUseCaseProvider, getWeightUseCaseProvider, tareScaleUseCaseProvider, zeroScaleUseCaseProvider);
    this.bindScaleControlViewModelProvider = PelraVexModule_BindScaleControlViewModelFactory.create(pelraVexModule, scaleControlViewModelProvider);
    this.startScanUseCaseProvider = StartScanUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.observeScanResultsUseCaseProvider = ObserveScanResultsUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.disconnectDeviceUseCaseProvider = DisconnectDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.forgetDeviceUseCaseProvider = ForgetDeviceUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.pairingDeviceListViewModelProvider = PairingDeviceListViewModel_Factory.create(schedulerProviderProvider, startScanUseCaseProvider, observeScanResultsUseCaseProvider, reconnectDeviceUseCaseProvider, disconnectDeviceUseCaseProvider, forgetDeviceUseCaseProvider);
    this.bindPairingDeviceListViewModelProvider = PelraVexModule_BindPairingDeviceListViewModelFactory.create(pelraVexModule, pairingDeviceListViewModelProvider);
    this.enableBluetoothViewModelProvider = EnableBluetoothViewModel_Factory.create(schedulerProviderProvider, getConnectedDeviceUseCaseProvider);
    this.bindEnableBluetoothViewModelProvider = PelraVexModule_BindEnableBluetoothViewModelFactory.create(pelraVexModule, enableBluetoothViewModelProvider);
    this.getSettingsUseCaseProvider = GetSettingsUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // The interactor is unscoped and wraps its own GetSettingsUseCase. Each GetSettingsViewModel
    // built here gets a new interactor.
    this.editSettingsInteractorProvider = EditSettingsInteractor_Factory.create(schedulerProviderProvider, scaleRepositoryProvider, getSettingsUseCaseProvider);
    this.getSettingsViewModelProvider = GetSettingsViewModel_Factory.create(schedulerProviderProvider, editSettingsInteractorProvider);
    this.bindGetSettingsViewModelProvider = EditSettingsModule_BindGetSettingsViewModelFactory.create(editSettingsModule, getSettingsViewModelProvider);
    this.sendSettingsUseCaseProvider = SendSettingsUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.applySettingsUseCaseProvider = ApplySettingsUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // Sending and applying settings are separate use cases. Both go through the same shared scale
    // repository.
    this.sendSettingsViewModelProvider = SendSettingsViewModel_Factory.create(schedulerProviderProvider, sendSettingsUseCaseProvider, applySettingsUseCaseProvider);
    this.bindSendSettingsViewModelProvider = EditSettingsModule_BindSendSettingsViewModelFactory.create(editSettingsModule, sendSettingsViewModelProvider);
    this.pinViewModelProvider = PinViewModel_Factory.create(schedulerProviderProvider);
    this.bindPinViewModelProvider = EditSettingsModule_BindPinViewModelFactory.create(editSettingsModule, pinViewModelProvider);
    this.editSettingsViewModelProvider = EditSettingsViewModel_Factory.create(schedulerProviderProvider);
    this.bindEditSettingsViewModelProvider = EditSettingsModule_BindEditSettingsViewModelFactory.create(editSettingsModule, editSettingsViewModelProvider);
    this.getLoadCellDataUseCaseProvider = GetLoadCellDataUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    this.calibrateLoadCellUseCaseProvider = CalibrateLoadCellUseCase_Factory.create(schedulerProviderProvider, scaleRepositoryProvider);
    // LoadCellViewModel is the only view model here that also receives the Application.
    this.loadCellViewModelProvider = LoadCellViewModel_Factory.create(applicationProvider, schedulerProviderProvider, getWeightUseCaseProvider, getLoadCellDataUseCaseProvider, calibrateLoadCellUseCaseProvider);
    this.bindLoadCellViewModelProvider = LoadCellModule_BindLoadCellViewModelFactory.create(loadCellModule, loadCellViewModelProvider);
    // The expected size of 10 matches the ten put calls below, so keep it in step when a view
    // model is added or removed. Keys are the concrete view model classes, and a class missing
    // from this map has no provider behind it.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(10);
    viewModelMapBuilder.put(MainViewModel.class, bindMainViewModelProvider);
    viewModelMapBuilder.put(ConnectingScaleViewModel.class, bindConnectingScaleViewModelProvider);
    viewModelMapBuilder.put(ScaleControlViewModel.class, bindScaleControlViewModelProvider);
    viewModelMapBuilder.put(PairingDeviceListViewModel.class, bindPairingDeviceListViewModelProvider);
    viewModelMapBuilder.put(EnableBluetoothViewModel.class, bindEnableBluetoothViewModelProvider);
    viewModelMapBuilder.put(GetSettingsViewModel.class, bindGetSettingsViewModelProvider);
    viewModelMapBuilder.put(SendSettingsViewModel.class, bindSendSettingsViewModelProvider);
    viewModelMapBuilder.put(PinViewModel.class, bindPinViewModelProvider);
    viewModelMapBuilder.put(EditSettingsViewModel.class, bindEditSettingsViewModelProvider);
    viewModelMapBuilder.put(LoadCellViewModel.class, bindLoadCellViewModelProvider);
    this.viewModelMapProvider = viewModelMapBuilder.build();
    // The view model factory must be built after the map is complete, since it captures
    // viewModelMapProvider. It is memoized, so every screen receives the same factory. The
    // ViewModelProvider.Factory binding on the next line wraps that one instance.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
    this.viewModelProviderFactoryProvider = DoubleCheck.provider(AppModule_ProvideViewModelProviderFactoryFactory.create(appModule, viewModelFactoryProvider));
  }

  /**
   * Gives the application its android injector, through which activities, fragments and the
   * service look up their own injectors.
   */
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * Maps each injectable Android type to the provider of its injector factory. The expected size
   * of 19 matches the entries below. The map is rebuilt on every call, but the providers it holds
   * are the fields assigned in initialize.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
    MapBuilder injectorMapBuilder = MapBuilder.newMapBuilder(19);
    injectorMapBuilder.put(SplashActivity.class, splashActivityInjectorFactoryProvider);
    injectorMapBuilder.put(HomeActivity.class, homeActivityInjectorFactoryProvider);
    injectorMapBuilder.put(DrawerMenuFragment.class, drawerMenuFragmentInjectorFactoryProvider);
    injectorMapBuilder.put(MessageDialog.class, messageDialogInjectorFactoryProvider);
    injectorMapBuilder.put(MessageDialog2.class, messageDialog2InjectorFactoryProvider);
    injectorMapBuilder.put(SimpleDialogFragment.class, simpleDialogFragmentInjectorFactoryProvider);
    injectorMapBuilder.put(PairingSuccessActivity.class, pairingSuccessActivityInjectorFactoryProvider);
    injectorMapBuilder.put(PairingErrorActivity.class, pairingErrorActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EnableBluetoothActivity.class, enableBluetoothActivityInjectorFactoryProvider);
    injectorMapBuilder.put(PairingDeviceListActivity.class, pairingDeviceListActivityInjectorFactoryProvider);
    injectorMapBuilder.put(ConnectingScaleActivity.class, connectingScaleActivityInjectorFactoryProvider);
    injectorMapBuilder.put(ScaleControlFragment.class, scaleControlFragmentInjectorFactoryProvider);
    injectorMapBuilder.put(OnClearFromRecent.class, onClearFromRecentInjectorFactoryProvider);
    injectorMapBuilder.put(LoadCellActivity.class, loadCellActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EditSettingsPinActivity.class, editSettingsPinActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EditSettingsRetrieveDataActivity.class, editSettingsRetrieveDataActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EditSettingsSendDataActivity.class, editSettingsSendDataActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EditSettingsActivity.class, editSettingsActivityInjectorFactoryProvider);
    injectorMapBuilder.put(EditSettingValueFragment.class, editSettingValueFragmentInjectorFactoryProvider);
    return injectorMapBuilder.build();
  }

  /**
   * Call this once the component is built; until then the application's android injector is not
   * set.
   */
  @Override
  public void inject(DaggerApplication application) {
    injectDaggerApplication(application);
  }

  /**
   * Only coreModule, navigationModule and preferencesModule are kept as fields, because the
   * injectors below call their provide methods at injection time. The other modules are needed
   * only inside initialize.
   */
  private AppComponentImpl(PreferencesModule preferencesModule, MainViewModelModule mainViewModelModule,
      AppModule appModule, NavigationModule navigationModule, CoreModule coreModule,
      PelraVexModule pelraVexModule, EditSettingsModule editSettingsModule,
      LoadCellModule loadCellModule, Application application) {
    this.coreModule = coreModule;
    this.navigationModule = navigationModule;
    this.preferencesModule = preferencesModule;
    initialize(preferencesModule, mainViewModelModule, appModule, navigationModule, coreModule,
        pelraVexModule, editSettingsModule, loadCellModule, application);
  }

  /**
   * The fragment passed to the constructor is not kept. All dependencies are read from the
   * component when inject runs, and the same holds for every injector class below.
   */
  private final class EditSettingValueFragmentInjectorImpl implements EditSettingValueFragmentInjector {
    private EditSettingValueFragment injectEditSettingValueFragment(EditSettingValueFragment instance) {
      dagger.android.h.e_2.a(instance, dispatchingAndroidInjector());
      // The view model factory and scheduler provider are the component-wide memoized instances,
      // so every screen shares them.
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelDialogFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(EditSettingValueFragment instance) {
      injectEditSettingValueFragment(instance);
    }

    private EditSettingValueFragmentInjectorImpl(EditSettingValueFragment instance) {
    }
  }

  /**
   * Rejects a null instance before building the injector. Every injector factory below applies the
   * same check.
   */
  private final class EditSettingValueFragmentInjectorFactory implements EditSettingValueFragmentInjector.Factory {
    @Override
    public EditSettingValueFragmentInjector create(EditSettingValueFragment instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingValueFragmentInjectorImpl(instance);
    }
  }

  private final class EditSettingsActivityInjectorImpl implements EditSettingsActivityInjector {
    private EditSettingsActivity injectEditSettingsActivity(EditSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      // Navigators and the dialog navigator are requested from their module on every injection,
      // and nothing here caches them. Each screen receives only the navigators its members
      // injector declares.
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      EditSettingsActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(EditSettingsActivity instance) {
      injectEditSettingsActivity(instance);
    }

    private EditSettingsActivityInjectorImpl(EditSettingsActivity instance) {
    }
  }

  private final class EditSettingsActivityInjectorFactory implements EditSettingsActivityInjector.Factory {
    @Override
    public EditSettingsActivityInjector create(EditSettingsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsSendDataActivityInjectorImpl implements EditSettingsSendDataActivityInjector {
    private EditSettingsSendDataActivity injectEditSettingsSendDataActivity(EditSettingsSendDataActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      EditSettingsSendDataActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(EditSettingsSendDataActivity instance) {
      injectEditSettingsSendDataActivity(instance);
    }

    private EditSettingsSendDataActivityInjectorImpl(EditSettingsSendDataActivity instance) {
    }
  }

  private final class EditSettingsSendDataActivityInjectorFactory implements EditSettingsSendDataActivityInjector.Factory {
    @Override
    public EditSettingsSendDataActivityInjector create(EditSettingsSendDataActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsSendDataActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsRetrieveDataActivityInjectorImpl implements EditSettingsRetrieveDataActivityInjector {
    private EditSettingsRetrieveDataActivity injectEditSettingsRetrieveDataActivity(
        EditSettingsRetrieveDataActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      EditSettingsRetrieveDataActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(EditSettingsRetrieveDataActivity instance) {
      injectEditSettingsRetrieveDataActivity(instance);
    }

    private EditSettingsRetrieveDataActivityInjectorImpl(EditSettingsRetrieveDataActivity instance) {
    }
  }

  private final class EditSettingsRetrieveDataActivityInjectorFactory implements EditSettingsRetrieveDataActivityInjector.Factory {
    @Override
    public EditSettingsRetrieveDataActivityInjector create(EditSettingsRetrieveDataActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsRetrieveDataActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsPinActivityInjectorImpl implements EditSettingsPinActivityInjector {
    private EditSettingsPinActivity injectEditSettingsPinActivity(EditSettingsPinActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      // The PIN screen receives the settings navigator, not the app navigator the other
      // edit-settings screens get.
      EditSettingsPinActivity_MembersInjector.injectSettingsNavigator(instance, NavigationModule_ProvideSettingsNavigatorFactory.provideSettingsNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(EditSettingsPinActivity instance) {
      injectEditSettingsPinActivity(instance);
    }

    private EditSettingsPinActivityInjectorImpl(EditSettingsPinActivity instance) {
    }
  }

  private final class EditSettingsPinActivityInjectorFactory implements EditSettingsPinActivityInjector.Factory {
    @Override
    public EditSettingsPinActivityInjector create(EditSettingsPinActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsPinActivityInjectorImpl(instance);
    }
  }

  private final class LoadCellActivityInjectorImpl implements LoadCellActivityInjector {
    /**
     * The load cell screen gets no navigator besides the dialog navigator.
     */
    private LoadCellActivity injectLoadCellActivity(LoadCellActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      return instance;
    }

    @Override
    public void inject(LoadCellActivity instance) {
      injectLoadCellActivity(instance);
    }

    private LoadCellActivityInjectorImpl(LoadCellActivity instance) {
    }
  }

  private final class LoadCellActivityInjectorFactory implements LoadCellActivityInjector.Factory {
    @Override
    public LoadCellActivityInjector create(LoadCellActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LoadCellActivityInjectorImpl(instance);
    }
  }

  private final class OnClearFromRecentInjectorImpl implements OnClearFromRecentInjector {
    /**
     * This service receives a use case directly instead of a view model factory. A new
     * DisconnectDeviceUseCase is built for each injection.
     */
    private OnClearFromRecent injectOnClearFromRecent(OnClearFromRecent instance) {
      OnClearFromRecent_MembersInjector.injectDisconnectDeviceUseCase(instance, disconnectDeviceUseCase());
      return instance;
    }

    @Override
    public void inject(OnClearFromRecent instance) {
      injectOnClearFromRecent(instance);
    }

    private OnClearFromRecentInjectorImpl(OnClearFromRecent instance) {
    }
  }

  private final class OnClearFromRecentInjectorFactory implements OnClearFromRecentInjector.Factory {
    @Override
    public OnClearFromRecentInjector create(OnClearFromRecent instance) {
      Preconditions.checkNotNull(instance);
      return new OnClearFromRecentInjectorImpl(instance);
    }
  }

  private final class ScaleControlFragmentInjectorImpl implements ScaleControlFragmentInjector {
    private ScaleControlFragment injectScaleControlFragment(ScaleControlFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseFragment_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      ScaleControlFragment_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      // Scale settings come straight from the preferences module on every injection, with no
      // caching in this component.
      ScaleControlFragment_MembersInjector.injectScaleSettings(instance, preferencesModule.provideScaleSettings());
      return instance;
    }

    @Override
    public void inject(ScaleControlFragment instance) {
      injectScaleControlFragment(instance);
    }

    private ScaleControlFragmentInjectorImpl(ScaleControlFragment instance) {
    }
  }

  private final class ScaleControlFragmentInjectorFactory implements ScaleControlFragmentInjector.Factory {
    @Override
    public ScaleControlFragmentInjector create(ScaleControlFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ScaleControlFragmentInjectorImpl(instance);
    }
  }

  private final class ConnectingScaleActivityInjectorImpl implements ConnectingScaleActivityInjector {
    private ConnectingScaleActivity injectConnectingScaleActivity(ConnectingScaleActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      return instance;
    }

    @Override
    public void inject(ConnectingScaleActivity instance) {
      injectConnectingScaleActivity(instance);
    }

    private ConnectingScaleActivityInjectorImpl(ConnectingScaleActivity instance) {
    }
  }

  private final class ConnectingScaleActivityInjectorFactory implements ConnectingScaleActivityInjector.Factory {
    @Override
    public ConnectingScaleActivityInjector create(ConnectingScaleActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ConnectingScaleActivityInjectorImpl(instance);
    }
  }

  private final class PairingDeviceListActivityInjectorImpl implements PairingDeviceListActivityInjector {
    private PairingDeviceListActivity injectPairingDeviceListActivity(PairingDeviceListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      PairingDeviceListActivity_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      PairingDeviceListActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(PairingDeviceListActivity instance) {
      injectPairingDeviceListActivity(instance);
    }

    private PairingDeviceListActivityInjectorImpl(PairingDeviceListActivity instance) {
    }
  }

  private final class PairingDeviceListActivityInjectorFactory implements PairingDeviceListActivityInjector.Factory {
    @Override
    public PairingDeviceListActivityInjector create(PairingDeviceListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingDeviceListActivityInjectorImpl(instance);
    }
  }

  private final class EnableBluetoothActivityInjectorImpl implements EnableBluetoothActivityInjector {
    private EnableBluetoothActivity injectEnableBluetoothActivity(EnableBluetoothActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      EnableBluetoothActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      EnableBluetoothActivity_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(EnableBluetoothActivity instance) {
      injectEnableBluetoothActivity(instance);
    }

    private EnableBluetoothActivityInjectorImpl(EnableBluetoothActivity instance) {
    }
  }

  private final class EnableBluetoothActivityInjectorFactory implements EnableBluetoothActivityInjector.Factory {
    @Override
    public EnableBluetoothActivityInjector create(EnableBluetoothActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EnableBluetoothActivityInjectorImpl(instance);
    }
  }

  private final class PairingErrorActivityInjectorImpl implements PairingErrorActivityInjector {
    private PairingErrorActivity injectPairingErrorActivity(PairingErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      PairingErrorActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      PairingErrorActivity_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(PairingErrorActivity instance) {
      injectPairingErrorActivity(instance);
    }

    private PairingErrorActivityInjectorImpl(PairingErrorActivity instance) {
    }
  }

  private final class PairingErrorActivityInjectorFactory implements PairingErrorActivityInjector.Factory {
    @Override
    public PairingErrorActivityInjector create(PairingErrorActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingErrorActivityInjectorImpl(instance);
    }
  }

  private final class PairingSuccessActivityInjectorImpl implements PairingSuccessActivityInjector {
    private PairingSuccessActivity injectPairingSuccessActivity(PairingSuccessActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      PairingSuccessActivity_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(PairingSuccessActivity instance) {
      injectPairingSuccessActivity(instance);
    }

    private PairingSuccessActivityInjectorImpl(PairingSuccessActivity instance) {
    }
  }

  private final class PairingSuccessActivityInjectorFactory implements PairingSuccessActivityInjector.Factory {
    @Override
    public PairingSuccessActivityInjector create(PairingSuccessActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingSuccessActivityInjectorImpl(instance);
    }
  }

  /**
   * Dialogs get the view model factory and scheduler provider, but no navigators.
   */
  private final class SimpleDialogFragmentInjectorImpl implements SimpleDialogFragmentInjector {
    private SimpleDialogFragment injectSimpleDialogFragment(SimpleDialogFragment instance) {
      dagger.android.h.e_2.a(instance, dispatchingAndroidInjector());
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelDialogFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(SimpleDialogFragment instance) {
      injectSimpleDialogFragment(instance);
    }

    private SimpleDialogFragmentInjectorImpl(SimpleDialogFragment instance) {
    }
  }

  private final class SimpleDialogFragmentInjectorFactory implements SimpleDialogFragmentInjector.Factory {
    @Override
    public SimpleDialogFragmentInjector create(SimpleDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SimpleDialogFragmentInjectorImpl(instance);
    }
  }

  private final class MessageDialog2InjectorImpl implements MessageDialog2Injector {
    private MessageDialog2 injectMessageDialog2(MessageDialog2 instance) {
      dagger.android.h.e_2.a(instance, dispatchingAndroidInjector());
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelDialogFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(MessageDialog2 instance) {
      injectMessageDialog2(instance);
    }

    private MessageDialog2InjectorImpl(MessageDialog2 instance) {
    }
  }

  private final class MessageDialog2InjectorFactory implements MessageDialog2Injector.Factory {
    @Override
    public MessageDialog2Injector create(MessageDialog2 instance) {
      Preconditions.checkNotNull(instance);
      return new MessageDialog2InjectorImpl(instance);
    }
  }

  private final class MessageDialogInjectorImpl implements MessageDialogInjector {
    private MessageDialog injectMessageDialog(MessageDialog instance) {
      dagger.android.h.e_2.a(instance, dispatchingAndroidInjector());
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelDialogFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(MessageDialog instance) {
      injectMessageDialog(instance);
    }

    private MessageDialogInjectorImpl(MessageDialog instance) {
    }
  }

  private final class MessageDialogInjectorFactory implements MessageDialogInjector.Factory {
    @Override
    public MessageDialogInjector create(MessageDialog instance) {
      Preconditions.checkNotNull(instance);
      return new MessageDialogInjectorImpl(instance);
    }
  }

  private final class DrawerMenuFragmentInjectorImpl implements DrawerMenuFragmentInjector {
    /**
     * The drawer menu is the only screen here given all three navigators: settings, scale and app.
     */
    private DrawerMenuFragment injectDrawerMenuFragment(DrawerMenuFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseFragment_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      DrawerMenuFragment_MembersInjector.injectSettingsNavigator(instance, NavigationModule_ProvideSettingsNavigatorFactory.provideSettingsNavigator(navigationModule));
      DrawerMenuFragment_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      DrawerMenuFragment_MembersInjector.injectAppNavigator(instance, NavigationModule_ProvideAppNavigatorFactory.provideAppNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(DrawerMenuFragment instance) {
      injectDrawerMenuFragment(instance);
    }

    private DrawerMenuFragmentInjectorImpl(DrawerMenuFragment instance) {
    }
  }

  private final class DrawerMenuFragmentInjectorFactory implements DrawerMenuFragmentInjector.Factory {
    @Override
    public DrawerMenuFragmentInjector create(DrawerMenuFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DrawerMenuFragmentInjectorImpl(instance);
    }
  }

  /**
   * HomeActivity is handed a ready-made ScaleControlFragment. The fragment is not left to be
   * injected later through the dispatching injector.
   */
  private final class HomeActivityInjectorImpl implements HomeActivityInjector {
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      // The fragment is created and fully injected before the activity receives it, so its members
      // are set before it is attached anywhere.
      HomeActivity_MembersInjector.injectScaleControlFragment(instance, scaleControlFragment());
      return instance;
    }

    /**
     * This mirrors ScaleControlFragmentInjectorImpl. If either one gains or loses a dependency,
     * change the other too, or the fragment embedded in the home screen will differ from one
     * injected through the dispatching injector.
     */
    private ScaleControlFragment injectScaleControlFragment(ScaleControlFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelFragment_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseFragment_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      ScaleControlFragment_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      ScaleControlFragment_MembersInjector.injectScaleSettings(instance, preferencesModule.provideScaleSettings());
      return instance;
    }

    // The home screen gets its own, already injected scale control fragment instance.
    private ScaleControlFragment scaleControlFragment() {
      ScaleControlFragment instance = ScaleControlFragment_Factory.newInstance();
      injectScaleControlFragment(instance);
      return instance;
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    private HomeActivityInjectorImpl(HomeActivity instance) {
    }
  }

  private final class HomeActivityInjectorFactory implements HomeActivityInjector.Factory {
    @Override
    public HomeActivityInjector create(HomeActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HomeActivityInjectorImpl(instance);
    }
  }

  private final class SplashActivityInjectorImpl implements SplashActivityInjector {
    /**
     * The splash screen gets only the scale navigator besides the dialog navigator.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      BaseViewModelActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactoryProvider.get());
      BaseViewModelActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProviderProvider.get());
      BaseActivity_MembersInjector.injectDialogNavigator(instance, CoreModule_ProvideDialogNavigatorFactory.provideDialogNavigator(coreModule));
      SplashActivity_MembersInjector.injectScaleNavigator(instance, NavigationModule_ProvideScaleNavigatorFactory.provideScaleNavigator(navigationModule));
      return instance;
    }

    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);
    }

    private SplashActivityInjectorImpl(SplashActivity instance) {
    }
  }

  private final class SplashActivityInjectorFactory implements SplashActivityInjector.Factory {
    @Override
    public SplashActivityInjector create(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SplashActivityInjectorImpl(instance);
    }
  }

  /**
   * Collects the application before building. Every module is created fresh inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private PreferencesModule preferencesModule;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Nothing in this builder assigns preferencesModule, so this branch always runs and a new
      // PreferencesModule is used.
      if (preferencesModule == null) {
        preferencesModule = new PreferencesModule();
      }
      // Each build() creates a separate component with its own memoized instances. Two builds
      // share no BLE client, repository or settings store.
      return new AppComponentImpl(preferencesModule, new MainViewModelModule(), new AppModule(),
          new NavigationModule(), new CoreModule(), new PelraVexModule(), new EditSettingsModule(),
          new LoadCellModule(), application);
    }

    @Override
    public AppComponent.Builder application(Application application) {
      // Delegates so that both ways of setting the application share one null check.
      withApplication(application);
      return this;
    }

    public Builder withApplication(Application application) {
      // Rejects null here, where it is passed in, instead of later at build time.
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }
}
