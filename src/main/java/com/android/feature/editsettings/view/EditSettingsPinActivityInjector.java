/*
 * Assigns the given Navigator to an EditSettingsPinActivity's editSettingsNavigator field,
 * overwriting any value already there.
 */
package com.android.feature.editsettings.view;

import app.navigation.Navigator;

public final class EditSettingsPinActivityInjector {

  public static void inject(final EditSettingsPinActivity instance,
      final Navigator editSettingsNavigator) {
    instance.editSettingsNavigator = editSettingsNavigator;
  }
}
