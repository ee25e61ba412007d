package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses a configuration with exactly the given color sizes and at least the given depth and
 * stencil sizes; where none has exact colors, the first one EGL offers is taken.
 */
class ComponentSizeChooser implements EglConfigChooser {

  /** EGL_RENDERABLE_TYPE value for OpenGL ES 2 contexts. */
  private static final int EGL_OPENGL_ES2_BIT = 4;

  private final GmmGLSurfaceView view;
  private final int redSize;
  private final int greenSize;
  private final int blueSize;
  private final int alphaSize;
  private final int depthSize;
  private final int stencilSize;

  ComponentSizeChooser(GmmGLSurfaceView view, int redSize, int greenSize, int blueSize,
      int alphaSize, int depthSize, int stencilSize) {
    this.view = view;
    this.redSize = redSize;
    this.greenSize = greenSize;
    this.blueSize = blueSize;
    this.alphaSize = alphaSize;
    this.depthSize = depthSize;
    this.stencilSize = stencilSize;
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] spec = view.eglContextClientVersion == 2
        ? new int[] {
            EGL10.EGL_RED_SIZE, redSize,
            EGL10.EGL_GREEN_SIZE, greenSize,
            EGL10.EGL_BLUE_SIZE, blueSize,
            EGL10.EGL_ALPHA_SIZE, alphaSize,
            EGL10.EGL_DEPTH_SIZE, depthSize,
            EGL10.EGL_STENCIL_SIZE, stencilSize,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE}
        : new int[] {
            EGL10.EGL_RED_SIZE, redSize,
            EGL10.EGL_GREEN_SIZE, greenSize,
            EGL10.EGL_BLUE_SIZE, blueSize,
            EGL10.EGL_ALPHA_SIZE, alphaSize,
            EGL10.EGL_DEPTH_SIZE, depthSize,
            EGL10.EGL_STENCIL_SIZE, stencilSize,
            EGL10.EGL_NONE};
    int[] count = new int[1];
    if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
      throw new IllegalArgumentException("No EGL config matches the requested sizes");
    }
    EGLConfig[] configs = new EGLConfig[count[0]];
    if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }
    int[] value = new int[1];
    for (EGLConfig config : configs) {
      if (attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE, value) >= depthSize
          && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE, value) >= stencilSize
          && attribute(egl, display, config, EGL10.EGL_RED_SIZE, value) == redSize
          && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE, value) == greenSize
          && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE, value) == blueSize
          && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE, value) == alphaSize) {
        return config;
      }
    }
    return configs[0];
  }

  /** The value of one attribute of a configuration, 0 where EGL cannot tell. */
  private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name,
      int[] value) {
    return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : 0;
  }
}
