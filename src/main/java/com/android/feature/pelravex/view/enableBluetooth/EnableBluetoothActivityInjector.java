package com.android.feature.pelravex.view.enableBluetooth;

import app.navigation.HomeNavigator;
import app.navigation.PelraVexNavigator;

public final class EnableBluetoothActivityInjector {

  /**
   * Sets only homeNavigator on the activity.
   */
  public static void injectHomeNavigator(final EnableBluetoothActivity instance,
      final HomeNavigator navigator) {
    instance.homeNavigator = navigator;
  }

  /**
   * Sets only pelraVexNavigator. The two methods write separate fields and can run in
   * either order.
   */
  public static void injectPelraVexNavigator(final EnableBluetoothActivity instance,
      final PelraVexNavigator pelraVexNavigator) {
    instance.pelraVexNavigator = pelraVexNavigator;
  }
}
