/*
 * Assigns the given HomeNavigator to the homeNavigator field of an EditSettingsActivity, replacing
 * any earlier value.
 */
package com.android.feature.editsettings.view;

import app.navigation.HomeNavigator;

public final class EditSettingsActivityInjector {

  public static void inject(final EditSettingsActivity instance, final HomeNavigator navigator) {
    instance.homeNavigator = navigator;
  }
}
