package com.google.android.maps.dalrorio.vector;

import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Makes the window surface that a {@link GmmGLSurfaceView} draws to.
 */
class DefaultEglSurfaceFactory implements EGLWindowSurfaceFactory {

  /** Null where the window can't take a surface, e.g. while it is being torn down. */
  @Override
  public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
      Object nativeWindow) {
    try {
      return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
    egl.eglDestroySurface(display, surface);
  }
}
