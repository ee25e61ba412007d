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

  private final EglView view;
  private final SearchRequestBuilder sizes;

  ComponentSizeChooser(EglView view, int redSize, int greenSize, int blueSize,
      int alphaSize, int depthSize, int stencilSize) {
    this.view = view;
    this.sizes = new SearchRequestBuilder(redSize, greenSize, blueSize, alphaSize, depthSize,
        stencilSize);
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] spec = sizes.getAttributes();
    if (view.getEglContextClientVersion() == 2) {
      // The renderable type goes in before the closing EGL_NONE.
      int[] es2 = new int[spec.length + 2];
      System.arraycopy(spec, 0, es2, 0, spec.length - 1);
      es2[spec.length - 1] = EGL10.EGL_RENDERABLE_TYPE;
      es2[spec.length] = EGL_OPENGL_ES2_BIT;
      es2[spec.length + 1] = EGL10.EGL_NONE;
      spec = es2;
    }
    int[] count = new int[1];
    if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
      throw new IllegalArgumentException("No EGL config matches the requested sizes");
    }
    EGLConfig[] configs = new EGLConfig[count[0]];
    if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
      throw new IllegalArgumentException("eglChooseConfig failed");
    }
    EGLConfig exact = sizes.pick(egl, display, configs);
    return exact != null ? exact : configs[0];
  }
}
