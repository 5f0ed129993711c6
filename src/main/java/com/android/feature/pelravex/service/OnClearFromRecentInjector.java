/*
 * Assigns the given GetScaleStateUseCase to the disconnectDeviceUseCase field of an
 * OnClearFromRecent instance, replacing any earlier value.
 */
package com.android.feature.pelravex.service;

import app.common.usecase.GetScaleStateUseCase;

public final class OnClearFromRecentInjector {

  public static void inject(final OnClearFromRecent instance,
      final GetScaleStateUseCase disconnectDeviceUseCase) {
    instance.disconnectDeviceUseCase = disconnectDeviceUseCase;
  }
}
