package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The bit sizes that an EGL config is searched for: at least the depth and
 * stencil sizes, and exactly the color and alpha sizes.
 */
public class SearchRequestBuilder {

  private final int redSize;
  private final int greenSize;
  private final int blueSize;
  private final int alphaSize;
  private final int depthSize;
  private final int stencilSize;

  public SearchRequestBuilder(int redSize, int greenSize, int blueSize, int alphaSize,
      int depthSize, int stencilSize) {
    this.redSize = redSize;
    this.greenSize = greenSize;
    this.blueSize = blueSize;
    this.alphaSize = alphaSize;
    this.depthSize = depthSize;
    this.stencilSize = stencilSize;
  }

  /** The attribute list for eglChooseConfig, which returns configs of at least these sizes. */
  int[] getAttributes() {
    return new int[] {
        EGL10.EGL_RED_SIZE, redSize,
        EGL10.EGL_GREEN_SIZE, greenSize,
        EGL10.EGL_BLUE_SIZE, blueSize,
        EGL10.EGL_ALPHA_SIZE, alphaSize,
        EGL10.EGL_DEPTH_SIZE, depthSize,
        EGL10.EGL_STENCIL_SIZE, stencilSize,
        EGL10.EGL_NONE};
  }

  /** The first of the configs with exactly the color and alpha sizes, or null. */
  EGLConfig pick(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
    for (EGLConfig config : configs) {
      if (config != null
          && attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
          && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencilSize
          && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
          && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
          && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
          && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
        return config;
      }
    }
    return null;
  }

  private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name) {
    int[] value = new int[1];
    return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : 0;
  }
}
