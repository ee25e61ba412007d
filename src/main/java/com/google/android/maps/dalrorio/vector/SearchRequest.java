package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the EGL config of the map's surface: the first of the requested
 * bit sizes, in order, that the display has a config for.
 */
public class SearchRequest implements EglConfigChooser {

  private final SearchRequestBuilder[] requests;

  public SearchRequest(SearchRequestBuilder[] requests) {
    this.requests = requests;
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    for (SearchRequestBuilder request : requests) {
      int[] attributes = request.getAttributes();
      int[] count = new int[1];
      if (!egl.eglChooseConfig(display, attributes, null, 0, count) || count[0] <= 0) {
        continue;
      }
      EGLConfig[] configs = new EGLConfig[count[0]];
      if (!egl.eglChooseConfig(display, attributes, configs, configs.length, count)) {
        continue;
      }
      EGLConfig config = request.pick(egl, display, configs);
      if (config != null) {
        return config;
      }
    }
    throw new IllegalArgumentException("No config chosen");
  }
}
