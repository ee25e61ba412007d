/*
 * Turns bubble taps on the vector map into item selection: a tap that carries a non-null animation
 * selects the overlay this listener was built with, and dismissals are ignored.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.BubbleTapListener;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;

class OverlayVisibilityListener implements BubbleTapListener {
  final AndroidVectorView vectorView;
  final ItemSelectionListener controller;
  final ViewOverlay overlay;

  OverlayVisibilityListener(AndroidVectorView vectorView,
      ItemSelectionListener controller, ViewOverlay overlay) {
    this.vectorView = vectorView;
    this.controller = controller;
    this.overlay = overlay;
  }

  @Override
  public void onBubbleTap(MapAnimation self) {
    // A null animation counts as no tap and selects nothing.
    if (self != null) {
      controller.onItemSelected(overlay);
    }
  }

  @Override
  public void onBubbleDismiss(MapAnimation self) {}
}
