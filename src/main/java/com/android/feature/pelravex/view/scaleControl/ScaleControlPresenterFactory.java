package com.android.feature.pelravex.view.scaleControl;

import e.a.d_2;

public final class ScaleControlPresenterFactory implements d_2<ScaleControlFragment> {

  /**
   * Returns a new ScaleControlFragment on every call, and nothing is cached.
   */
  public static ScaleControlFragment create() {
    return new ScaleControlFragment();
  }
}
