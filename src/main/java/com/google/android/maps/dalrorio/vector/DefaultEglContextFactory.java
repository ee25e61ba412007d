package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes a context of the view's OpenGL ES client version, or EGL's default where the view sets
 * none.
 */
class DefaultEglContextFactory implements EglContextFactory {

  /** EGL_CONTEXT_CLIENT_VERSION, from EGL 1.3. */
  private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

  private final EglView view;

  DefaultEglContextFactory(EglView view) {
    this.view = view;
  }

  @Override
  public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
    int version = view.getEglContextClientVersion();
    int[] attributes = version == 0 ? null
        : new int[] {EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE};
    return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
  }

  @Override
  public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
    if (!egl.eglDestroyContext(display, context)) {
      throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
    }
  }
}
