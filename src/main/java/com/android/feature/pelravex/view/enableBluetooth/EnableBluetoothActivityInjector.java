package com.android.feature.pelravex.view.enableBluetooth;

import app.navigation.HomeNavigator;
import app.navigation.PelraVexNavigator;

public final class EnableBluetoothActivityInjector {

  /**
   * Despite its name, this sets only homeNavigator on the activity.
   */
  public static void injectPresenter(final EnableBluetoothActivity instance,
      final HomeNavigator navigator) {
    instance.homeNavigator = navigator;
  }

  /**
   * Sets only pelraVexNavigator. The two methods write separate fields and can run in
   * either order.
   */
  public static void injectViewModel(final EnableBluetoothActivity instance,
      final PelraVexNavigator pelraVexNavigator) {
    instance.pelraVexNavigator = pelraVexNavigator;
  }
}
