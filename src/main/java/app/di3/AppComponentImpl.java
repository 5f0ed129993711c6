/*
 * Builds and holds the application's object graph and injects Android screens from it. The Builder
 * collects the Application and an optional PreferencesModule, then creates the remaining modules;
 * the constructor keeps three modules and runs initialize, which wires every provider once.
 * Long-lived objects such as the scheduler provider, BLE client, preferences, settings store, data
 * sources, repositories and view model factory are memoized, while use cases and view models are
 * built anew on each request. After construction, inject hands the application a dispatching
 * injector, and that dispatcher routes each mapped activity, fragment, dialog or service to its
 * own injector, which sets factories, schedulers and navigators.
 */
package app.di3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.BleSettingsStore;
import app.ui.dialog.MessageDialog;
import com.android.feature.editsettings.view.EditSettingsActivityInjector;
import com.android.feature.editsettings.view.EditSettingsPinActivityInjector;
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivityInjector;
import com.android.feature.editsettings.view.EditSettingsSendDataActivityInjector;
import app.editsettings.usecase.ReadSettingsFromScaleUseCase;
import app.editsettings.viewmodel.EditSettingsViewModel;
import app.editsettings.viewmodel.GetSettingsViewModel;
import app.editsettings.viewmodel.PinViewModel;
import app.editsettings.viewmodel.SendSettingsViewModel;
import app.viewmodel.ViewModelWrapper;
import app.loadcell.domain.GetLoadCellTitlesUseCase;
import app.loadcell.domain.GetLoadCellValuesUseCase;
import app.loadcell.viewmodel.LoadCellViewModel;
import app.bluetooth.scale.BluetoothScaleDataSource;
import app.setting.convert.StringListMapper;
import app.setting.convert.FourValueMapper;
import app.setting.convert.SettingMapper;
import app.setting.convert.ConnectionStateMapper;
import app.setting.convert.AnnunciatorMapper;
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivityInjector;
import com.android.feature.pelravex.service.OnClearFromRecentInjector;
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivityInjector;
import com.android.feature.pelravex.view.pairingError.PairingErrorActivityInjector;
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivityInjector;
import app.di2.ProvidersModule;
import com.android.feature.pelravex.view.scaleControl.ScaleControlViewInjector;
import app.common.usecase.GetConnectionStateUseCase;
import app.common.usecase.GetScaleInfoAsyncUseCase;
import app.common.usecase.GetScaleMacUseCase;
import app.common.usecase.GetScaleStateUseCase;
import app.common.usecase.ScanClDevicesWithAddressUseCase;
import app.common.usecase.GetScaleStatusUseCase;
import app.common.usecase.GetScaleEntityUseCase;
import app.common.usecase.IsScaleConnectedUseCase;
import app.common.usecase.GetScaleInfoUseCase;
import app.common.usecase.ConnectScaleUseCase;
import app.common.usecase.CheckDeviceConnectionUseCase;
import app.common.usecase.SendCommandUseCase;
import app.common.usecase.GetBatchIdUseCase;
import app.common.usecase.ScanScaleDevicesUseCase;
import app.common.usecase.IsScaleActiveUseCase;
import app.common.usecase.IsScaleReadyUseCase;
import app.common.usecase.CheckSlDeviceUseCase;
import app.scale.control.ScaleMainPresenter;
import app.scale.control.PelraVexPresenter;
import app.scale.control.DeviceScanPresenter;
import app.scale.control.ScaleControlViewModel;
import app.scale.usecase.CheckPelraVexUseCase;
import app.scale.usecase.SaveScaleSettingsUseCase;

import com.android.feature.editsettings.view.EditSettingValueFragment;
import com.android.feature.editsettings.view.EditSettingsActivity;
import com.android.feature.editsettings.view.EditSettingsPinActivity;
import com.android.feature.editsettings.view.EditSettingsRetrieveDataActivity;
import com.android.feature.editsettings.view.EditSettingsSendDataActivity;
import com.android.feature.loadcell.view.loadcell.LoadCellActivity;
import com.android.feature.pelravex.service.OnClearFromRecent;
import com.android.feature.pelravex.view.connectingScale.ConnectingScaleActivity;
import com.android.feature.pelravex.view.enableBluetooth.EnableBluetoothActivity;
import com.android.feature.pelravex.view.pairingDeviceList.PairingDeviceListActivity;
import com.android.feature.pelravex.view.pairingError.PairingErrorActivity;
import com.android.feature.pelravex.view.pairingSuccess.PairingSuccessActivity;
import com.android.feature.pelravex.view.scaleControl.ScaleControlFragment;
import com.android.feature.pelravex.view.scaleControl.ScaleControlPresenterFactory;
import com.talrivex.cabcontrol.ui.delay.DelayedStateViewModel;
import com.talrivex.cabcontrol.ui.view.home.DrawerMenuFragment;
import com.talrivex.cabcontrol.ui.view.home.HomeActivity;
import com.talrivex.cabcontrol.ui.view.splash.SplashActivity;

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
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import app.core.rx.base.view.ViewOwnerDialogFragment;
import app.core.viewmodel.ViewModelFactory;
import com.polidea.rxandroidble2.RxBleClient;
import com.google.gson.Gson;
import app.connection.repository.DeviceRepository;
import app.connection.repository.DeviceRepositoryImpl;
import app.connection.repository.SettingsRepository;
import app.connection.repository.SettingsSource;
import app.connection.datasource.BluetoothDataSource;
import app.connection.datasource.PreferenceDataSource;
import app.connection.domain.ListenSendEditedSettingsProgressUseCase;

/**
 * Instances come only from builder(), because the constructor is private. Every provider field
 * below is assigned once, inside initialize, and the injector inner classes read those fields
 * whenever a screen is injected, so they share this component's memoized objects.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Memoized Context derived from the Application; both the BLE client and the SharedPreferences
   * providers read it.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped: each get builds a new LoadCellViewModel with fresh use cases over the shared
   * repository.
   */
  private Provider<LoadCellViewModel> loadCellViewModelProvider;

  /**
   * Memoized, so the whole component works with one BLE client built from the shared context.
   */
  private Provider<RxBleClient> rxBleClientProvider;

  /**
   * ViewModel-typed binding that passes the load cell view model through the wrapper before it
   * goes into the view model map.
   */
  private Provider<ViewModel> bindLoadCellViewModelProvider;

  /**
   * Memoized annunciator mapper, shared by whoever asks for it through this provider; the other
   * mappers are created inline where the Bluetooth scale data source is built.
   */
  private Provider<AnnunciatorMapper> annunciatorMapperProvider;

  /**
   * Map keyed by view model class, with one ViewModel provider per key; ten entries are put in
   * initialize. The ViewModelFactory reads it to decide which provider to call for a requested
   * class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * Memoized SharedPreferences obtained from the preferences module with the shared context.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Memoized ViewModelFactory built over the view model map; one instance per component.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<Gson> gsonProvider;

  /**
   * The ViewModelProvider.Factory handed to every screen through setViewModelFactory. Being
   * memoized, all screens receive the same factory, but the view models it creates are new each
   * time.
   */
  private Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  /**
   * Memoized settings store over SharedPreferences and Gson; the preference data source, device
   * repository and settings repository all sit on this single instance.
   */
  private Provider<BleSettingsStore> bleSettingsStoreProvider;

  private Provider<PreferenceDataSource> preferenceDataSourceProvider;

  private Provider<BluetoothScaleDataSource> bluetoothScaleDataSourceProvider;

  private Provider<BluetoothDataSource> bluetoothDataSourceProvider;

  private Provider<DeviceRepositoryImpl> deviceRepositoryImplProvider;

  /**
   * DeviceRepository binding of the concrete repository. Almost every use case takes this
   * provider, so they all reach the same repository instance.
   */
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<GetScaleMacUseCase> getScaleMacUseCaseProvider;

  private Provider<GetScaleInfoAsyncUseCase> getScaleInfoAsyncUseCaseProvider;

  private Provider<GetScaleEntityUseCase> getScaleEntityUseCaseProvider;

  private Provider<GetScaleInfoUseCase> getScaleInfoUseCaseProvider;

  private Provider<SendCommandUseCase> sendCommandUseCaseProvider;

  private Provider<GetConnectionStateUseCase> getConnectionStateUseCaseProvider;

  private Provider<CheckDeviceConnectionUseCase> checkDeviceConnectionUseCaseProvider;

  private Provider<ScaleMainPresenter> scaleMainPresenterProvider;

  /**
   * ViewModel-typed binding that passes the scale main presenter through the providers module, so
   * it can be stored in the view model map under ScaleMainPresenter.class.
   */
  private Provider<ViewModel> bindScaleMainPresenterProvider;

  private Provider<GetScaleStatusUseCase> getScaleStatusUseCaseProvider;

  /**
   * Memoized settings repository over the preference data source; reached through
   * settingsSourceProvider as a SettingsSource.
   */
  private Provider<SettingsRepository> settingsRepositoryProvider;

  private Provider<SettingsSource> settingsSourceProvider;

  private Provider<GetBatchIdUseCase> getBatchIdUseCaseProvider;

  private Provider<IsScaleActiveUseCase> isScaleActiveUseCaseProvider;

  private Provider<IsScaleConnectedUseCase> isScaleConnectedUseCaseProvider;

  private Provider<IsScaleReadyUseCase> isScaleReadyUseCaseProvider;

  private Provider<CheckSlDeviceUseCase> checkSlDeviceUseCaseProvider;

  private Provider<ScaleControlViewModel> scaleControlViewModelProvider;

  /**
   * Returns a new injector factory on each get. The factory is an inner class of this component,
   * so the injector it creates reads this component's fields.
   */
  private Provider<AndroidInjector.Factory<SplashActivity>> splashActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindScaleControlViewModelProvider;

  private Provider<AndroidInjector.Factory<HomeActivity>> homeActivityInjectorFactoryProvider;

  private Provider<ScanScaleDevicesUseCase> scanScaleDevicesUseCaseProvider;

  private Provider<AndroidInjector.Factory<DrawerMenuFragment>> drawerMenuFragmentInjectorFactoryProvider;

  private Provider<ConnectScaleUseCase> connectScaleUseCaseProvider;

  private Provider<AndroidInjector.Factory<MessageDialog>> messageDialogInjectorFactoryProvider;

  private Provider<GetScaleStateUseCase> getScaleStateUseCaseProvider;

  private Provider<AndroidInjector.Factory<MessageDialog>> messageDialog2InjectorFactoryProvider;

  private Provider<ScanClDevicesWithAddressUseCase> scanClDevicesWithAddressUseCaseProvider;

  private Provider<AndroidInjector.Factory<ViewOwnerDialogFragment>> viewOwnerDialogFragmentInjectorFactoryProvider;

  /**
   * Unscoped: each get builds a DeviceScanPresenter with five new use cases.
   */
  private Provider<DeviceScanPresenter> deviceScanPresenterProvider;

  private Provider<AndroidInjector.Factory<PairingSuccessActivity>> pairingSuccessActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindDeviceScanPresenterProvider;

  private Provider<AndroidInjector.Factory<PairingErrorActivity>> pairingErrorActivityInjectorFactoryProvider;

  private Provider<PelraVexPresenter> pelraVexPresenterProvider;

  private Provider<AndroidInjector.Factory<EnableBluetoothActivity>> enableBluetoothActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindPelraVexPresenterProvider;

  private Provider<AndroidInjector.Factory<PairingDeviceListActivity>> pairingDeviceListActivityInjectorFactoryProvider;

  private Provider<CheckPelraVexUseCase> checkPelraVexUseCaseProvider;

  private Provider<AndroidInjector.Factory<ConnectingScaleActivity>> connectingScaleActivityInjectorFactoryProvider;

  private Provider<ReadSettingsFromScaleUseCase> readSettingsFromScaleUseCaseProvider;

  private Provider<AndroidInjector.Factory<ScaleControlFragment>> scaleControlFragmentInjectorFactoryProvider;

  private Provider<GetSettingsViewModel> getSettingsViewModelProvider;

  private Provider<AndroidInjector.Factory<OnClearFromRecent>> onClearFromRecentInjectorFactoryProvider;

  private Provider<ViewModel> bindGetSettingsViewModelProvider;

  private Provider<AndroidInjector.Factory<LoadCellActivity>> loadCellActivityInjectorFactoryProvider;

  private Provider<SaveScaleSettingsUseCase> saveScaleSettingsUseCaseProvider;

  private Provider<AndroidInjector.Factory<EditSettingsPinActivity>> editSettingsPinActivityInjectorFactoryProvider;

  private Provider<ListenSendEditedSettingsProgressUseCase> listenSendEditedSettingsProgressUseCaseProvider;

  private Provider<AndroidInjector.Factory<EditSettingsRetrieveDataActivity>> editSettingsRetrieveDataActivityInjectorFactoryProvider;

  private Provider<SendSettingsViewModel> sendSettingsViewModelProvider;

  private Provider<AndroidInjector.Factory<EditSettingsSendDataActivity>> editSettingsSendDataActivityInjectorFactoryProvider;

  private Provider<ViewModel> bindSendSettingsViewModelProvider;

  private Provider<AndroidInjector.Factory<EditSettingsActivity>> editSettingsActivityInjectorFactoryProvider;

  private Provider<PinViewModel> pinViewModelProvider;

  private Provider<AndroidInjector.Factory<EditSettingValueFragment>> editSettingValueFragmentInjectorFactoryProvider;

  private Provider<ViewModel> bindPinViewModelProvider;

  /**
   * Memoized scheduler provider. It is read by nearly every use case, view model and injector, so
   * all of them receive the same instance.
   */
  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<EditSettingsViewModel> editSettingsViewModelProvider;

  private Provider<DelayedStateViewModel> delayedStateViewModelProvider;

  private Provider<ViewModel> bindEditSettingsViewModelProvider;

  private Provider<ViewModel> bindDelayedStateViewModelProvider;

  private Provider<GetLoadCellValuesUseCase> getLoadCellValuesUseCaseProvider;

  /**
   * Wraps the Application given to the builder; every get returns that same object.
   */
  private Provider<Application> applicationProvider;

  private Provider<GetLoadCellTitlesUseCase> getLoadCellTitlesUseCaseProvider;

  /**
   * Type is app.di.AppModule, a separate class from the AppModule of this package that initialize
   * also receives. Kept as a field because injectors call its dialog navigator provider at
   * injection time.
   */
  private final app.di.AppModule coreModule;

  /**
   * Kept so injectors can ask it for the home, PelraVex and edit-settings navigators each time a
   * screen is injected.
   */
  private final ScreenModule screenModule;

  /**
   * Kept so the scale control fragment's showInfo flag can be read from it on each injection.
   */
  private final PreferencesModule preferencesModule;

  /**
   * Entry point for creating the component; build on the returned builder fails unless an
   * Application has been supplied.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new GetScaleStateUseCase on each call, over the shared scheduler provider and
   * device repository. Within this component it is used only to inject OnClearFromRecent.
   */
  private GetScaleStateUseCase getScaleStateUseCase() {
    return new GetScaleStateUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Builds a new dispatcher on every call from a freshly built class-keyed factory map and an
   * empty second map, so only the class entries take effect. Each injected screen therefore
   * receives its own dispatcher object, but the factory providers it holds are the shared fields,
   * and a type with no entry in the map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Sets up every provider once per component, and the order of assignments matters. Each factory
   * create call receives a provider field as it stands at that moment, so a provider must be
   * assigned before any later line passes it on. Moving the deviceRepositoryProvider line below the
   * use-case lines, for example, would hand those factories null.
   */
  private void initialize(PreferencesModule preferencesModule, ViewModelModule viewModelModule,
      AppModule appModule, ScreenModule screenModule, app.di.AppModule coreModule,
      ProvidersModule providersModule,
      ViewModelWrapper viewModelWrapper, Application application) {
    // The eighteen injector factory providers share one shape: an anonymous Provider whose get
    // creates a new factory. Nothing is cached, so each injection request builds a new factory and
    // a new injector.
    this.splashActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<SplashActivity>>() {
      @Override
      public AndroidInjector.Factory<SplashActivity> get() {
        return new SplashActivityInjectorFactory();
      }
    };
    this.homeActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<HomeActivity>>() {
      @Override
      public AndroidInjector.Factory<HomeActivity> get() {
        return new HomeActivityInjectorFactory();
      }
    };
    this.drawerMenuFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<DrawerMenuFragment>>() {
      @Override
      public AndroidInjector.Factory<DrawerMenuFragment> get() {
        return new DrawerMenuFragmentInjectorFactory();
      }
    };
    this.messageDialogInjectorFactoryProvider = new Provider<AndroidInjector.Factory<MessageDialog>>() {
      @Override
      public AndroidInjector.Factory<MessageDialog> get() {
        return new MessageDialogInjectorFactory();
      }
    };
    this.messageDialog2InjectorFactoryProvider = new Provider<AndroidInjector.Factory<MessageDialog>>() {
      @Override
      public AndroidInjector.Factory<MessageDialog> get() {
        return new MessageDialog2InjectorFactory();
      }
    };
    this.viewOwnerDialogFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<ViewOwnerDialogFragment>>() {
      @Override
      public AndroidInjector.Factory<ViewOwnerDialogFragment> get() {
        return new ViewOwnerDialogFragmentInjectorFactory();
      }
    };
    this.pairingSuccessActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<PairingSuccessActivity>>() {
      @Override
      public AndroidInjector.Factory<PairingSuccessActivity> get() {
        return new PairingSuccessActivityInjectorFactory();
      }
    };
    this.pairingErrorActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<PairingErrorActivity>>() {
      @Override
      public AndroidInjector.Factory<PairingErrorActivity> get() {
        return new PairingErrorActivityInjectorFactory();
      }
    };
    this.enableBluetoothActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EnableBluetoothActivity>>() {
      @Override
      public AndroidInjector.Factory<EnableBluetoothActivity> get() {
        return new EnableBluetoothActivityInjectorFactory();
      }
    };
    this.pairingDeviceListActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<PairingDeviceListActivity>>() {
      @Override
      public AndroidInjector.Factory<PairingDeviceListActivity> get() {
        return new PairingDeviceListActivityInjectorFactory();
      }
    };
    this.connectingScaleActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<ConnectingScaleActivity>>() {
      @Override
      public AndroidInjector.Factory<ConnectingScaleActivity> get() {
        return new ConnectingScaleActivityInjectorFactory();
      }
    };
    this.scaleControlFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<ScaleControlFragment>>() {
      @Override
      public AndroidInjector.Factory<ScaleControlFragment> get() {
        return new ScaleControlFragmentInjectorFactory();
      }
    };
    this.onClearFromRecentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<OnClearFromRecent>>() {
      @Override
      public AndroidInjector.Factory<OnClearFromRecent> get() {
        return new OnClearFromRecentInjectorFactory();
      }
    };
    this.loadCellActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<LoadCellActivity>>() {
      @Override
      public AndroidInjector.Factory<LoadCellActivity> get() {
        return new LoadCellActivityInjectorFactory();
      }
    };
    this.editSettingsPinActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EditSettingsPinActivity>>() {
      @Override
      public AndroidInjector.Factory<EditSettingsPinActivity> get() {
        return new EditSettingsPinActivityInjectorFactory();
      }
    };
    this.editSettingsRetrieveDataActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EditSettingsRetrieveDataActivity>>() {
      @Override
      public AndroidInjector.Factory<EditSettingsRetrieveDataActivity> get() {
        return new EditSettingsRetrieveDataActivityInjectorFactory();
      }
    };
    this.editSettingsSendDataActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EditSettingsSendDataActivity>>() {
      @Override
      public AndroidInjector.Factory<EditSettingsSendDataActivity> get() {
        return new EditSettingsSendDataActivityInjectorFactory();
      }
    };
    this.editSettingsActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EditSettingsActivity>>() {
      @Override
      public AndroidInjector.Factory<EditSettingsActivity> get() {
        return new EditSettingsActivityInjectorFactory();
      }
    };
    this.editSettingValueFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<EditSettingValueFragment>>() {
      @Override
      public AndroidInjector.Factory<EditSettingValueFragment> get() {
        return new EditSettingValueFragmentInjectorFactory();
      }
    };
    // DoubleCheck makes the wrapped lambda run at most once, on the first get, and caches its
    // result for every later call. Nothing is created while initialize runs; like the other
    // lambdas here, this one reads the fields and modules it uses only when get is first called.
    this.schedulerProviderProvider = DoubleCheck.provider((Provider<SchedulerProvider>) () -> appModule.provideSchedulerProvider());
    // DelayedStateViewModel needs only the scheduler provider, so it can be wired straight after it.
    this.delayedStateViewModelProvider = () -> new DelayedStateViewModel(schedulerProviderProvider.get());
    // Each get builds a new DelayedStateViewModel and passes it through the view model module's
    // bind method, which returns it typed as ViewModel for the map.
    this.bindDelayedStateViewModelProvider = () -> viewModelModule.bindViewModel(delayedStateViewModelProvider.get());
    // The Application is already known to be non-null here, since the builder checks it on both
    // setting and building.
    this.applicationProvider = InstanceFactory.create(application);
    // Memoized context taken from the Application through the app module; the BLE client and
    // SharedPreferences below are both built from it.
    this.contextProvider = DoubleCheck.provider((Provider<Context>) () -> appModule.provideContext(applicationProvider.get()));
    // The RxBleClient is created once, on first use, from the shared context. Every data source
    // built on it therefore talks to the same client.
    this.rxBleClientProvider = DoubleCheck.provider((Provider<RxBleClient>) () -> providersModule.provideRxBleClient(contextProvider.get()));
    // Memoized explicitly, so the annunciator mapper is shared, unlike the mappers constructed
    // inline at the Bluetooth scale data source.
    this.annunciatorMapperProvider = DoubleCheck.provider((Provider<AnnunciatorMapper>) () -> new AnnunciatorMapper());
    // SharedPreferences come from the preferences module instance passed to initialize: the one
    // set on the builder, or a default created in build.
    this.sharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>) () -> preferencesModule.providePreferences(contextProvider.get()));
    // Memoized Gson from the core module; its only consumer in this component is the settings
    // store.
    this.gsonProvider = DoubleCheck.provider((Provider<Gson>) () -> coreModule.provideGson());
    // The settings store sits on the memoized SharedPreferences and Gson, and the preference data
    // source binding on top of it. The Bluetooth data source, the device repository and the
    // settings repository below all share this one store.
    this.bleSettingsStoreProvider = DoubleCheck.provider((Provider<BleSettingsStore>) () -> new BleSettingsStore(sharedPreferencesProvider.get(), gsonProvider.get()));
    // The core module exposes the settings store under the PreferenceDataSource type. Being
    // memoized, every holder of a PreferenceDataSource here gets the same store.
    this.preferenceDataSourceProvider = DoubleCheck.provider((Provider<PreferenceDataSource>) () -> coreModule.provideBleSettings(bleSettingsStoreProvider.get()));
    // The connection-state, setting, four-value and string-list mappers are not wrapped in
    // DoubleCheck, but they are only asked for when this memoized data source is first built. So
    // each is still created once per component, while the annunciator mapper is shared explicitly.
    this.bluetoothScaleDataSourceProvider = DoubleCheck.provider((Provider<BluetoothScaleDataSource>) () -> new BluetoothScaleDataSource(rxBleClientProvider.get(), new ConnectionStateMapper(), annunciatorMapperProvider.get(), preferenceDataSourceProvider.get(), new SettingMapper(), new FourValueMapper(), new StringListMapper()));
    // Exposes the Bluetooth scale data source as a BluetoothDataSource through the providers
    // module. The device repository reads it through this provider.
    this.bluetoothDataSourceProvider = DoubleCheck.provider((Provider<BluetoothDataSource>) () -> providersModule.provideDataSource(bluetoothScaleDataSourceProvider.get()));
    // Both the concrete repository and its DeviceRepository binding are memoized. Every use case
    // below therefore works against the same repository, and through it the same data source and
    // BLE client.
    this.deviceRepositoryImplProvider = DoubleCheck.provider((Provider<DeviceRepositoryImpl>) () -> new DeviceRepositoryImpl(bluetoothDataSourceProvider.get(), preferenceDataSourceProvider.get()));
    // The repository is built from the Bluetooth data source and the preference data source, and
    // then exposed through the core module under its interface type.
    this.deviceRepositoryProvider = DoubleCheck.provider((Provider<DeviceRepository>) () -> coreModule.provideDeviceRepository(deviceRepositoryImplProvider.get()));
    // Use cases are unscoped. Each view model that gets created receives its own use-case objects,
    // built over the shared scheduler provider and device repository.
    this.getScaleMacUseCaseProvider = () -> new GetScaleMacUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // This and the neighbouring use-case lines each build an object from the shared scheduler
    // provider and the shared device repository, with nothing cached between calls.
    this.getScaleInfoAsyncUseCaseProvider = () -> new GetScaleInfoAsyncUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.getScaleEntityUseCaseProvider = () -> new GetScaleEntityUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.getScaleInfoUseCaseProvider = () -> new GetScaleInfoUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // Send-command use cases come from this one provider, which both ScaleMainPresenter and
    // ScaleControlViewModel call.
    this.sendCommandUseCaseProvider = () -> new SendCommandUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.getConnectionStateUseCaseProvider = () -> new GetConnectionStateUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.checkDeviceConnectionUseCaseProvider = () -> new CheckDeviceConnectionUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // The send-command and check-device-connection use-case providers are shared with other view models below. What is
    // shared is the provider, not an instance, so each view model still gets its own use case.
    this.scaleMainPresenterProvider = () -> new ScaleMainPresenter(schedulerProviderProvider.get(), getScaleMacUseCaseProvider.get(), getScaleInfoAsyncUseCaseProvider.get(), getScaleEntityUseCaseProvider.get(), getScaleInfoUseCaseProvider.get(), sendCommandUseCaseProvider.get(), getConnectionStateUseCaseProvider.get(), checkDeviceConnectionUseCaseProvider.get());
    // Each get builds a new ScaleMainPresenter with seven new use cases and passes it through the
    // providers module to get a ViewModel for the map.
    this.bindScaleMainPresenterProvider = () -> providersModule.bindScaleMainPresenter(scaleMainPresenterProvider.get());
    // Both ScaleControlViewModel and PelraVexPresenter call this provider, and each receives its
    // own status use case.
    this.getScaleStatusUseCaseProvider = () -> new GetScaleStatusUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // The settings repository depends only on the settings store. It must be assigned before the
    // batch-id use case at the next lines, which reads settingsSourceProvider.
    this.settingsRepositoryProvider = DoubleCheck.provider((Provider<SettingsRepository>) () -> new SettingsRepository(preferenceDataSourceProvider.get()));
    // The core module exposes the settings repository as a SettingsSource; memoized, so the
    // batch-id use cases all read one repository.
    this.settingsSourceProvider = DoubleCheck.provider((Provider<SettingsSource>) () -> coreModule.provideSettingsRepository(settingsRepositoryProvider.get()));
    // The only use case here that takes three arguments: besides the scheduler and device
    // repository it reads the shared settings source.
    this.getBatchIdUseCaseProvider = () -> new GetBatchIdUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get(), settingsSourceProvider.get());
    this.isScaleActiveUseCaseProvider = () -> new IsScaleActiveUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // Used by both ScaleControlViewModel and LoadCellViewModel; each gets its own instance.
    this.isScaleConnectedUseCaseProvider = () -> new IsScaleConnectedUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.isScaleReadyUseCaseProvider = () -> new IsScaleReadyUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.checkSlDeviceUseCaseProvider = () -> new CheckSlDeviceUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // The getScaleStatus, sendCommand and isScaleConnected providers assigned earlier are reused here.
    // Their lines must stay above this one.
    this.scaleControlViewModelProvider = () -> new ScaleControlViewModel(schedulerProviderProvider.get(), getScaleStatusUseCaseProvider.get(), getBatchIdUseCaseProvider.get(), sendCommandUseCaseProvider.get(), isScaleActiveUseCaseProvider.get(), isScaleConnectedUseCaseProvider.get(), isScaleReadyUseCaseProvider.get(), checkSlDeviceUseCaseProvider.get());
    // Binds the scale control view model through the providers module so the map can hold it under
    // ScaleControlViewModel.class.
    this.bindScaleControlViewModelProvider = () -> providersModule.bindScaleControlViewModel(scaleControlViewModelProvider.get());
    // The scan, connect, scale-state and address-scan use cases below feed only
    // DeviceScanPresenter.
    this.scanScaleDevicesUseCaseProvider = () -> new ScanScaleDevicesUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.connectScaleUseCaseProvider = () -> new ConnectScaleUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // A second path to GetScaleStateUseCase besides getScaleStateUseCase(): this provider serves
    // DeviceScanPresenter, and the method serves OnClearFromRecent.
    this.getScaleStateUseCaseProvider = () -> new GetScaleStateUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.scanClDevicesWithAddressUseCaseProvider = () -> new ScanClDevicesWithAddressUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // DeviceScanPresenter reuses the check-device-connection provider assigned with the scale main
    // presenter's use cases, so that line must stay assigned before this map is built.
    this.deviceScanPresenterProvider = () -> new DeviceScanPresenter(schedulerProviderProvider.get(), scanScaleDevicesUseCaseProvider.get(), connectScaleUseCaseProvider.get(), checkDeviceConnectionUseCaseProvider.get(), getScaleStateUseCaseProvider.get(), scanClDevicesWithAddressUseCaseProvider.get());
    this.bindDeviceScanPresenterProvider = () -> providersModule.bindDeviceScanPresenter(deviceScanPresenterProvider.get());
    // The lightest presenter here: only the scheduler and a new status use case.
    this.pelraVexPresenterProvider = () -> new PelraVexPresenter(schedulerProviderProvider.get(), getScaleStatusUseCaseProvider.get());
    // Binds the PelraVex presenter through the providers module so it can be stored as a
    // ViewModel.
    this.bindPelraVexPresenterProvider = () -> providersModule.bindPelraVexPresenter(pelraVexPresenterProvider.get());
    // Unscoped; each read-settings use case built below calls it and so wraps a new check use
    // case.
    this.checkPelraVexUseCaseProvider = () -> new CheckPelraVexUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // The read use case is unscoped and wraps its own CheckPelraVexUseCase. Each
    // GetSettingsViewModel built here gets a new one.
    this.readSettingsFromScaleUseCaseProvider = () -> new ReadSettingsFromScaleUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get(), checkPelraVexUseCaseProvider.get());
    // Each get builds a new view model over a new read-settings use case, which in turn wraps a
    // new CheckPelraVexUseCase.
    this.getSettingsViewModelProvider = () -> new GetSettingsViewModel(schedulerProviderProvider.get(), readSettingsFromScaleUseCaseProvider.get());
    // This binding and the three that follow call no module: the lambda returns the view model
    // directly as a ViewModel, which compiles only because the class is a ViewModel subtype.
    this.bindGetSettingsViewModelProvider = () -> getSettingsViewModelProvider.get();
    // Save and listen use cases each get their own instance per SendSettingsViewModel, over the
    // same repository.
    this.saveScaleSettingsUseCaseProvider = () -> new SaveScaleSettingsUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.listenSendEditedSettingsProgressUseCaseProvider = () -> new ListenSendEditedSettingsProgressUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // Sending and applying settings are separate use cases. Both go through the same shared device
    // repository.
    this.sendSettingsViewModelProvider = () -> new SendSettingsViewModel(schedulerProviderProvider.get(), saveScaleSettingsUseCaseProvider.get(), listenSendEditedSettingsProgressUseCaseProvider.get());
    this.bindSendSettingsViewModelProvider = () -> sendSettingsViewModelProvider.get();
    // The PIN view model depends only on the scheduler provider.
    this.pinViewModelProvider = () -> new PinViewModel(schedulerProviderProvider.get());
    this.bindPinViewModelProvider = () -> pinViewModelProvider.get();
    // Like the PIN view model, this one takes only the scheduler provider and no use cases.
    this.editSettingsViewModelProvider = () -> new EditSettingsViewModel(schedulerProviderProvider.get());
    this.bindEditSettingsViewModelProvider = () -> editSettingsViewModelProvider.get();
    // Values and titles are read through separate use cases, both built anew for each
    // LoadCellViewModel.
    this.getLoadCellValuesUseCaseProvider = () -> new GetLoadCellValuesUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    this.getLoadCellTitlesUseCaseProvider = () -> new GetLoadCellTitlesUseCase(schedulerProviderProvider.get(), deviceRepositoryProvider.get());
    // The only view model here that receives the Application; it also reuses the
    // is-scale-connected provider.
    this.loadCellViewModelProvider = () -> new LoadCellViewModel(applicationProvider.get(), schedulerProviderProvider.get(), isScaleConnectedUseCaseProvider.get(), getLoadCellValuesUseCaseProvider.get(), getLoadCellTitlesUseCaseProvider.get());
    // The wrapper converts the load cell view model to the ViewModel type stored in the map.
    this.bindLoadCellViewModelProvider = () -> viewModelWrapper.asViewModel(loadCellViewModelProvider.get());
    // Expected size 10 matches the ten puts below. When the built provider is asked for its map,
    // it hands back the providers themselves, so a view model is created only when the factory
    // calls one of them.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(10);
    // Unlike the lambdas above, each put takes the provider object the field holds right now.
    // Every bind provider must therefore be assigned above this point, since a field set later
    // would not be seen by the map.
    viewModelMapBuilder.put(DelayedStateViewModel.class, bindDelayedStateViewModelProvider);
    viewModelMapBuilder.put(ScaleMainPresenter.class, bindScaleMainPresenterProvider);
    viewModelMapBuilder.put(ScaleControlViewModel.class, bindScaleControlViewModelProvider);
    viewModelMapBuilder.put(DeviceScanPresenter.class, bindDeviceScanPresenterProvider);
    viewModelMapBuilder.put(PelraVexPresenter.class, bindPelraVexPresenterProvider);
    viewModelMapBuilder.put(GetSettingsViewModel.class, bindGetSettingsViewModelProvider);
    viewModelMapBuilder.put(SendSettingsViewModel.class, bindSendSettingsViewModelProvider);
    viewModelMapBuilder.put(PinViewModel.class, bindPinViewModelProvider);
    viewModelMapBuilder.put(EditSettingsViewModel.class, bindEditSettingsViewModelProvider);
    viewModelMapBuilder.put(LoadCellViewModel.class, bindLoadCellViewModelProvider);
    // Built once and kept in a field; the ViewModelFactory lambda reads it on first use.
    this.viewModelMapProvider = viewModelMapBuilder.build();
    // Created once, over the view model map, the first time any screen needs a view model factory.
    this.viewModelFactoryProvider = DoubleCheck.provider((Provider<ViewModelFactory>) () -> new ViewModelFactory(viewModelMapProvider.get()));
    // The app module exposes the component's ViewModelFactory as the Android
    // ViewModelProvider.Factory that screens receive.
    this.viewModelProviderFactoryProvider = DoubleCheck.provider((Provider<ViewModelProvider.Factory>) () -> appModule.provideViewModelFactory(viewModelFactoryProvider.get()));
  }

  /**
   * Sets the application's injector to a new dispatcher. DaggerApplication then uses it to inject
   * the Android types listed in injectorFactoryMap; types not listed there cannot be injected
   * through it.
   */
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * Maps each injectable Android type to the provider of its injector factory. The expected size
   * of 18 matches the entries below. The map is rebuilt on every call, but the providers it holds
   * are the fields assigned in initialize.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
    // Keys are exact classes, so a subclass of a listed type has no entry of its own.
    MapBuilder injectorMapBuilder = MapBuilder.newMapBuilder(18);
    injectorMapBuilder.put(SplashActivity.class, splashActivityInjectorFactoryProvider);
    injectorMapBuilder.put(HomeActivity.class, homeActivityInjectorFactoryProvider);
    injectorMapBuilder.put(DrawerMenuFragment.class, drawerMenuFragmentInjectorFactoryProvider);
    // Only MessageDialogInjectorFactory is reached through this key, since a map holds one
    // provider per class.
    injectorMapBuilder.put(MessageDialog.class, messageDialogInjectorFactoryProvider);
    injectorMapBuilder.put(ViewOwnerDialogFragment.class, viewOwnerDialogFragmentInjectorFactoryProvider);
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

  @Override
  public void inject(DaggerApplication application) {
    injectDaggerApplication(application);
  }

  /**
   * Only coreModule, screenModule and preferencesModule are kept as fields, because the
   * injectors below call their provide methods at injection time. The other modules are needed
   * only inside initialize.
   */
  private AppComponentImpl(PreferencesModule preferencesModule, ViewModelModule viewModelModule,
      AppModule appModule, ScreenModule screenModule, app.di.AppModule coreModule,
      ProvidersModule providersModule,
      ViewModelWrapper viewModelWrapper, Application application) {
    // The three module fields are assigned before initialize runs, and only the injector classes
    // read them; initialize itself works from its parameters.
    this.coreModule = coreModule;
    this.screenModule = screenModule;
    this.preferencesModule = preferencesModule;
    initialize(preferencesModule, viewModelModule, appModule, screenModule, coreModule,
        providersModule, viewModelWrapper, application);
  }

  /**
   * Holds no state of its own: everything it sets comes from the enclosing component's fields and
   * modules, read at injection time.
   */
  private final class EditSettingValueFragmentInjectorImpl implements AndroidInjector<EditSettingValueFragment> {
    private EditSettingValueFragment injectEditSettingValueFragment(EditSettingValueFragment instance) {
      // Dialog fragments get the dialog-fragment member injector; the dispatcher lets the
      // fragment's own children be injected through this component.
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      // The shared memoized factory, so this fragment and every other screen obtain view models
      // through the same factory.
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(EditSettingValueFragment instance) {
      injectEditSettingValueFragment(instance);
    }

    private EditSettingValueFragmentInjectorImpl(EditSettingValueFragment instance) {
    }
  }

  private final class EditSettingValueFragmentInjectorFactory implements AndroidInjector.Factory<EditSettingValueFragment> {
    @Override
    public AndroidInjector<EditSettingValueFragment> create(EditSettingValueFragment instance) {
      // A null instance is rejected here with an exception before an injector is made.
      Preconditions.checkNotNull(instance);
      return new EditSettingValueFragmentInjectorImpl(instance);
    }
  }

  /**
   * Same steps as the other activity injectors, plus the home navigator passed through the
   * screen's own injector class.
   */
  private final class EditSettingsActivityInjectorImpl implements AndroidInjector<EditSettingsActivity> {
    private EditSettingsActivity injectEditSettingsActivity(EditSettingsActivity instance) {
      // Activities get the AppCompat activity member injector, which sets the dispatcher they use
      // to inject their fragments.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      // The core module is asked for a dialog navigator on every injection; this component does
      // not cache the result.
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The screen module is asked for a home navigator each time, and the screen's own static
      // injector stores it.
      EditSettingsActivityInjector.inject(instance, screenModule.provideHomeNavigator());
      return instance;
    }

    @Override
    public void inject(EditSettingsActivity instance) {
      injectEditSettingsActivity(instance);
    }

    private EditSettingsActivityInjectorImpl(EditSettingsActivity instance) {
    }
  }

  private final class EditSettingsActivityInjectorFactory implements AndroidInjector.Factory<EditSettingsActivity> {
    @Override
    public AndroidInjector<EditSettingsActivity> create(EditSettingsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsSendDataActivityInjectorImpl implements AndroidInjector<EditSettingsSendDataActivity> {
    private EditSettingsSendDataActivity injectEditSettingsSendDataActivity(EditSettingsSendDataActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // Like the main edit-settings screen, the send screen receives the home navigator.
      EditSettingsSendDataActivityInjector.inject(instance, screenModule.provideHomeNavigator());
      return instance;
    }

    @Override
    public void inject(EditSettingsSendDataActivity instance) {
      injectEditSettingsSendDataActivity(instance);
    }

    private EditSettingsSendDataActivityInjectorImpl(EditSettingsSendDataActivity instance) {
    }
  }

  private final class EditSettingsSendDataActivityInjectorFactory implements AndroidInjector.Factory<EditSettingsSendDataActivity> {
    @Override
    public AndroidInjector<EditSettingsSendDataActivity> create(EditSettingsSendDataActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsSendDataActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsRetrieveDataActivityInjectorImpl implements AndroidInjector<EditSettingsRetrieveDataActivity> {
    private EditSettingsRetrieveDataActivity injectEditSettingsRetrieveDataActivity(
        EditSettingsRetrieveDataActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The retrieve screen, too, receives the home navigator.
      EditSettingsRetrieveDataActivityInjector.inject(instance, screenModule.provideHomeNavigator());
      return instance;
    }

    @Override
    public void inject(EditSettingsRetrieveDataActivity instance) {
      injectEditSettingsRetrieveDataActivity(instance);
    }

    private EditSettingsRetrieveDataActivityInjectorImpl(EditSettingsRetrieveDataActivity instance) {
    }
  }

  private final class EditSettingsRetrieveDataActivityInjectorFactory implements AndroidInjector.Factory<EditSettingsRetrieveDataActivity> {
    @Override
    public AndroidInjector<EditSettingsRetrieveDataActivity> create(EditSettingsRetrieveDataActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsRetrieveDataActivityInjectorImpl(instance);
    }
  }

  private final class EditSettingsPinActivityInjectorImpl implements AndroidInjector<EditSettingsPinActivity> {
    private EditSettingsPinActivity injectEditSettingsPinActivity(EditSettingsPinActivity instance) {
      // The PIN activity gets the same dispatcher, factory, scheduler and dialog navigator steps
      // as the other edit-settings screens before its navigator line.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The PIN screen receives the edit-settings navigator, not the home navigator the other
      // edit-settings screens get.
      EditSettingsPinActivityInjector.inject(instance, screenModule.provideEditSettingsNavigator());
      return instance;
    }

    @Override
    public void inject(EditSettingsPinActivity instance) {
      injectEditSettingsPinActivity(instance);
    }

    private EditSettingsPinActivityInjectorImpl(EditSettingsPinActivity instance) {
    }
  }

  private final class EditSettingsPinActivityInjectorFactory implements AndroidInjector.Factory<EditSettingsPinActivity> {
    @Override
    public AndroidInjector<EditSettingsPinActivity> create(EditSettingsPinActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EditSettingsPinActivityInjectorImpl(instance);
    }
  }

  private final class LoadCellActivityInjectorImpl implements AndroidInjector<LoadCellActivity> {
    /**
     * The load cell screen receives only the common members: dispatcher, view model factory,
     * scheduler and dialog navigator, with no screen navigator.
     */
    private LoadCellActivity injectLoadCellActivity(LoadCellActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      return instance;
    }

    @Override
    public void inject(LoadCellActivity instance) {
      injectLoadCellActivity(instance);
    }

    private LoadCellActivityInjectorImpl(LoadCellActivity instance) {
    }
  }

  private final class LoadCellActivityInjectorFactory implements AndroidInjector.Factory<LoadCellActivity> {
    @Override
    public AndroidInjector<LoadCellActivity> create(LoadCellActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LoadCellActivityInjectorImpl(instance);
    }
  }

  private final class OnClearFromRecentInjectorImpl implements AndroidInjector<OnClearFromRecent> {
    /**
     * This service receives a use case directly instead of a view model factory. A new
     * GetScaleStateUseCase is built for each injection.
     */
    private OnClearFromRecent injectOnClearFromRecent(OnClearFromRecent instance) {
      // The service gets no dispatcher, view model factory or scheduler; only this use case, built
      // over the shared scheduler provider and device repository.
      OnClearFromRecentInjector.inject(instance, getScaleStateUseCase());
      return instance;
    }

    @Override
    public void inject(OnClearFromRecent instance) {
      injectOnClearFromRecent(instance);
    }

    private OnClearFromRecentInjectorImpl(OnClearFromRecent instance) {
    }
  }

  private final class OnClearFromRecentInjectorFactory implements AndroidInjector.Factory<OnClearFromRecent> {
    @Override
    public AndroidInjector<OnClearFromRecent> create(OnClearFromRecent instance) {
      Preconditions.checkNotNull(instance);
      return new OnClearFromRecentInjectorImpl(instance);
    }
  }

  private final class ScaleControlFragmentInjectorImpl implements AndroidInjector<ScaleControlFragment> {
    private ScaleControlFragment injectScaleControlFragment(ScaleControlFragment instance) {
      // Fragments use the support fragment member injector rather than the dialog one.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The PelraVex navigator is asked from the screen module on each injection.
      ScaleControlViewInjector.injectPelraVexNavigator(instance, screenModule.providePelraVexNavigator());
      // The showInfo flag comes straight from the preferences module on every injection, with no
      // caching in this component.
      ScaleControlViewInjector.injectShowInfo(instance, preferencesModule.isPersistenceEnabled());
      // These steps match injectScaleControlFragment in HomeActivityInjectorImpl, so a change to
      // one needs the same change in the other to keep both fragment paths alike.
      return instance;
    }

    @Override
    public void inject(ScaleControlFragment instance) {
      injectScaleControlFragment(instance);
    }

    private ScaleControlFragmentInjectorImpl(ScaleControlFragment instance) {
    }
  }

  private final class ScaleControlFragmentInjectorFactory implements AndroidInjector.Factory<ScaleControlFragment> {
    @Override
    public AndroidInjector<ScaleControlFragment> create(ScaleControlFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ScaleControlFragmentInjectorImpl(instance);
    }
  }

  private final class ConnectingScaleActivityInjectorImpl implements AndroidInjector<ConnectingScaleActivity> {
    private ConnectingScaleActivity injectConnectingScaleActivity(ConnectingScaleActivity instance) {
      // Like the load cell screen, this one receives only the common members.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      return instance;
    }

    @Override
    public void inject(ConnectingScaleActivity instance) {
      injectConnectingScaleActivity(instance);
    }

    private ConnectingScaleActivityInjectorImpl(ConnectingScaleActivity instance) {
    }
  }

  private final class ConnectingScaleActivityInjectorFactory implements AndroidInjector.Factory<ConnectingScaleActivity> {
    @Override
    public AndroidInjector<ConnectingScaleActivity> create(ConnectingScaleActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ConnectingScaleActivityInjectorImpl(instance);
    }
  }

  private final class PairingDeviceListActivityInjectorImpl implements AndroidInjector<PairingDeviceListActivity> {
    private PairingDeviceListActivity injectPairingDeviceListActivity(PairingDeviceListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The device list receives both the PelraVex and home navigators, through two separate
      // static injector calls.
      PairingDeviceListActivityInjector.injectPelraVexNavigator(instance, screenModule.providePelraVexNavigator());
      PairingDeviceListActivityInjector.injectHomeNavigator(instance, screenModule.provideHomeNavigator());
      return instance;
    }

    @Override
    public void inject(PairingDeviceListActivity instance) {
      injectPairingDeviceListActivity(instance);
    }

    private PairingDeviceListActivityInjectorImpl(PairingDeviceListActivity instance) {
    }
  }

  private final class PairingDeviceListActivityInjectorFactory implements AndroidInjector.Factory<PairingDeviceListActivity> {
    @Override
    public AndroidInjector<PairingDeviceListActivity> create(PairingDeviceListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingDeviceListActivityInjectorImpl(instance);
    }
  }

  private final class EnableBluetoothActivityInjectorImpl implements AndroidInjector<EnableBluetoothActivity> {
    private EnableBluetoothActivity injectEnableBluetoothActivity(EnableBluetoothActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // Same two navigators as the device list, set in the opposite order; each call is
      // independent of the other.
      EnableBluetoothActivityInjector.injectHomeNavigator(instance, screenModule.provideHomeNavigator());
      EnableBluetoothActivityInjector.injectPelraVexNavigator(instance, screenModule.providePelraVexNavigator());
      return instance;
    }

    @Override
    public void inject(EnableBluetoothActivity instance) {
      injectEnableBluetoothActivity(instance);
    }

    private EnableBluetoothActivityInjectorImpl(EnableBluetoothActivity instance) {
    }
  }

  private final class EnableBluetoothActivityInjectorFactory implements AndroidInjector.Factory<EnableBluetoothActivity> {
    @Override
    public AndroidInjector<EnableBluetoothActivity> create(EnableBluetoothActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EnableBluetoothActivityInjectorImpl(instance);
    }
  }

  private final class PairingErrorActivityInjectorImpl implements AndroidInjector<PairingErrorActivity> {
    private PairingErrorActivity injectPairingErrorActivity(PairingErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The error screen also receives both home and PelraVex navigators.
      PairingErrorActivityInjector.injectHomeNavigator(instance, screenModule.provideHomeNavigator());
      PairingErrorActivityInjector.injectPelraVexNavigator(instance, screenModule.providePelraVexNavigator());
      return instance;
    }

    @Override
    public void inject(PairingErrorActivity instance) {
      injectPairingErrorActivity(instance);
    }

    private PairingErrorActivityInjectorImpl(PairingErrorActivity instance) {
    }
  }

  private final class PairingErrorActivityInjectorFactory implements AndroidInjector.Factory<PairingErrorActivity> {
    @Override
    public AndroidInjector<PairingErrorActivity> create(PairingErrorActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingErrorActivityInjectorImpl(instance);
    }
  }

  private final class PairingSuccessActivityInjectorImpl implements AndroidInjector<PairingSuccessActivity> {
    private PairingSuccessActivity injectPairingSuccessActivity(PairingSuccessActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The success screen receives only the home navigator besides the common members.
      PairingSuccessActivityInjector.injectHomeNavigator(instance, screenModule.provideHomeNavigator());
      return instance;
    }

    @Override
    public void inject(PairingSuccessActivity instance) {
      injectPairingSuccessActivity(instance);
    }

    private PairingSuccessActivityInjectorImpl(PairingSuccessActivity instance) {
    }
  }

  private final class PairingSuccessActivityInjectorFactory implements AndroidInjector.Factory<PairingSuccessActivity> {
    @Override
    public AndroidInjector<PairingSuccessActivity> create(PairingSuccessActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PairingSuccessActivityInjectorImpl(instance);
    }
  }

  private final class ViewOwnerDialogFragmentInjectorImpl implements AndroidInjector<ViewOwnerDialogFragment> {
    private ViewOwnerDialogFragment injectViewOwnerDialogFragment(ViewOwnerDialogFragment instance) {
      // Dialog fragments of this type get no navigator, only the dispatcher, factory and
      // scheduler.
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(ViewOwnerDialogFragment instance) {
      injectViewOwnerDialogFragment(instance);
    }

    private ViewOwnerDialogFragmentInjectorImpl(ViewOwnerDialogFragment instance) {
    }
  }

  private final class ViewOwnerDialogFragmentInjectorFactory implements AndroidInjector.Factory<ViewOwnerDialogFragment> {
    @Override
    public AndroidInjector<ViewOwnerDialogFragment> create(ViewOwnerDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ViewOwnerDialogFragmentInjectorImpl(instance);
    }
  }

  private final class MessageDialog2InjectorImpl implements AndroidInjector<MessageDialog> {
    private MessageDialog injectMessageDialog2(MessageDialog instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(MessageDialog instance) {
      injectMessageDialog2(instance);
    }

    private MessageDialog2InjectorImpl(MessageDialog instance) {
    }
  }

  private final class MessageDialog2InjectorFactory implements AndroidInjector.Factory<MessageDialog> {
    @Override
    public AndroidInjector<MessageDialog> create(MessageDialog instance) {
      Preconditions.checkNotNull(instance);
      return new MessageDialog2InjectorImpl(instance);
    }
  }

  /**
   * Injector reached through the MessageDialog.class entry of injectorFactoryMap; like the other
   * dialog injectors it sets no navigator.
   */
  private final class MessageDialogInjectorImpl implements AndroidInjector<MessageDialog> {
    private MessageDialog injectMessageDialog(MessageDialog instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(MessageDialog instance) {
      injectMessageDialog(instance);
    }

    private MessageDialogInjectorImpl(MessageDialog instance) {
    }
  }

  private final class MessageDialogInjectorFactory implements AndroidInjector.Factory<MessageDialog> {
    @Override
    public AndroidInjector<MessageDialog> create(MessageDialog instance) {
      Preconditions.checkNotNull(instance);
      return new MessageDialogInjectorImpl(instance);
    }
  }

  private final class DrawerMenuFragmentInjectorImpl implements AndroidInjector<DrawerMenuFragment> {
    /**
     * The drawer menu is the only screen here given all three navigators: edit-settings, PelraVex and home.
     */
    private DrawerMenuFragment injectDrawerMenuFragment(DrawerMenuFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // Set by direct field assignment rather than setters, so these fields must be public for
      // this package to write them.
      instance.editSettingsNavigator = screenModule.provideEditSettingsNavigator();
      instance.pelraVexNavigator = screenModule.providePelraVexNavigator();
      instance.homeNavigator = screenModule.provideHomeNavigator();
      return instance;
    }

    @Override
    public void inject(DrawerMenuFragment instance) {
      injectDrawerMenuFragment(instance);
    }

    private DrawerMenuFragmentInjectorImpl(DrawerMenuFragment instance) {
    }
  }

  private final class DrawerMenuFragmentInjectorFactory implements AndroidInjector.Factory<DrawerMenuFragment> {
    @Override
    public AndroidInjector<DrawerMenuFragment> create(DrawerMenuFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DrawerMenuFragmentInjectorImpl(instance);
    }
  }

  private final class HomeActivityInjectorImpl implements AndroidInjector<HomeActivity> {
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      // The home screen's fragment is built and injected here, so the activity receives a fully
      // injected fragment at once.
      instance.scaleControlFragment = scaleControlFragment();
      return instance;
    }

    /**
     * Repeats the steps of ScaleControlFragmentInjectorImpl for a fragment this injector creates
     * itself rather than one the dispatcher hands in.
     */
    private ScaleControlFragment injectScaleControlFragment(ScaleControlFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      ScaleControlViewInjector.injectPelraVexNavigator(instance, screenModule.providePelraVexNavigator());
      ScaleControlViewInjector.injectShowInfo(instance, preferencesModule.isPersistenceEnabled());
      return instance;
    }

    // The home screen gets its own, already injected scale control fragment instance.
    private ScaleControlFragment scaleControlFragment() {
      // The instance comes from the presenter factory's static create and is injected before being
      // returned, so no caller sees it uninjected.
      ScaleControlFragment instance = ScaleControlPresenterFactory.create();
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

  private final class HomeActivityInjectorFactory implements AndroidInjector.Factory<HomeActivity> {
    @Override
    public AndroidInjector<HomeActivity> create(HomeActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HomeActivityInjectorImpl(instance);
    }
  }

  private final class SplashActivityInjectorImpl implements AndroidInjector<SplashActivity> {
    /**
     * The splash screen gets only the PelraVex navigator besides the dialog navigator.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Sets the dispatcher first, as in every screen injector here.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      instance.setViewModelFactory(viewModelProviderFactoryProvider.get());
      instance.setSchedulerProvider(schedulerProviderProvider.get());
      instance.setNavigator(coreModule.provideDialogNavigator());
      instance.setPelraVexNavigator(screenModule.providePelraVexNavigator());
      return instance;
    }

    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);
    }

    private SplashActivityInjectorImpl(SplashActivity instance) {
    }
  }

  private final class SplashActivityInjectorFactory implements AndroidInjector.Factory<SplashActivity> {
    @Override
    public AndroidInjector<SplashActivity> create(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SplashActivityInjectorImpl(instance);
    }
  }

  /**
   * Collects the inputs for one component. Only the Application is required; every other module is
   * created in build.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Set through withApplication, which rejects null.
     */
    private Application application;

    /**
     * Left null unless set; build then creates a default PreferencesModule.
     */
    private PreferencesModule preferencesModule;

    @Override
    public AppComponent build() {
      // Throws if no Application has been set, so a component is never built without one.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Only the preferences module gets this fallback; the others are always new.
      if (preferencesModule == null) {
        preferencesModule = new PreferencesModule();
      }
      // Each build creates new modules and a new component, so two built components share no
      // memoized objects.
      return new AppComponentImpl(preferencesModule, new ViewModelModule(), new AppModule(),
          new ScreenModule(), new app.di.AppModule(), new ProvidersModule(),
          new ViewModelWrapper(), application);
    }

    @Override
    public AppComponent.Builder application(Application application) {
      withApplication(application);
      return this;
    }

    public Builder withApplication(Application application) {
      // Rejects null immediately, so build only has to check that the field was set at all.
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }
}
