/*
 * Sets a PairingSuccessActivity's homeNavigator field to the given HomeNavigator, the one
 * dependency this class assigns.
 */
package com.android.feature.pelravex.view.pairingSuccess;

import app.navigation.HomeNavigator;

public final class PairingSuccessActivityInjector {

  public static void injectHomeNavigator(final PairingSuccessActivity instance,
      final HomeNavigator navigator) {
    instance.homeNavigator = navigator;
  }
}
