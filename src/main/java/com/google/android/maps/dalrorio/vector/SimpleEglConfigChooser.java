package com.google.android.maps.dalrorio.vector;

/**
 * Chooses a 16 bit RGB_565 configuration, with a 16 bit depth buffer where one is needed.
 */
class SimpleEglConfigChooser extends ComponentSizeChooser {

  SimpleEglConfigChooser(EglView view, boolean withDepthBuffer) {
    super(view, 5, 6, 5, 0, withDepthBuffer ? 16 : 0, 0);
  }
}
