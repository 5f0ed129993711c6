/*
 * Returns a new ScaleControlFragment on each call, built with its no-argument constructor.
 */
package com.android.feature.pelravex.view.scaleControl;

public final class ScaleControlPresenterFactory {

  public static ScaleControlFragment create() {
    return new ScaleControlFragment();
  }
}
