package com.google.googlenav.ui.view.android;

import com.google.android.maps.dalrorio.app.HideOnAnimationEnd;

/**
 * Makes the {@link ModalOverlay} gone when its hide animation ends.
 */
class HideAnimationListener extends HideOnAnimationEnd {

  HideAnimationListener(ModalOverlay overlay) {
    super(overlay);
  }
}
