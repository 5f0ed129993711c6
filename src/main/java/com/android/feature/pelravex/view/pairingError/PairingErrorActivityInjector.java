package com.android.feature.pelravex.view.pairingError;

import app.navigation.HomeNavigator;
import app.navigation.PelraVexNavigator;

public final class PairingErrorActivityInjector {

  /**
   * Sets only homeNavigator on the activity.
   */
  public static void injectHomeNavigator(final PairingErrorActivity instance,
      final HomeNavigator navigator) {
    instance.homeNavigator = navigator;
  }

  /**
   * Sets only pelraVexNavigator. The two setters touch separate fields and can run in any
   * order.
   */
  public static void injectPelraVexNavigator(final PairingErrorActivity instance,
      final PelraVexNavigator pelraVexNavigator) {
    instance.pelraVexNavigator = pelraVexNavigator;
  }
}
