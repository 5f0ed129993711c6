/*
 * Passes values into a ScaleControlFragment: the show-info flag goes through the fragment's
 * setShowInfo method, while the navigator is written straight into its field.
 */
package com.android.feature.pelravex.view.scaleControl;

import app.navigation.PelraVexNavigator;

public final class ScaleControlViewInjector {

  public static void injectShowInfo(final ScaleControlFragment instance, final boolean enabled) {
    instance.setShowInfo(enabled);
  }

  /**
   * Stores the navigator in the fragment's pelraVexNavigator field.
   */
  public static void injectPelraVexNavigator(final ScaleControlFragment instance,
      final PelraVexNavigator pelraVexNavigator) {
    instance.pelraVexNavigator = pelraVexNavigator;
  }
}
