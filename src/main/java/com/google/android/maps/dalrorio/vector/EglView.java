package com.google.android.maps.dalrorio.vector;

import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.opengl.GLSurfaceView.GLWrapper;
import android.opengl.GLSurfaceView.Renderer;

/**
 * What the render thread and the default EGL helpers read from the view they draw for: a
 * {@link GmmGLSurfaceView} or a {@link GmmGLTextureView}.
 */
interface EglView {
  int getEglContextClientVersion();
  EglContextFactory getContextFactory();
  EGLWindowSurfaceFactory getSurfaceFactory();
  Renderer getRenderer();
  boolean isPreserveEglContext();
  GLWrapper getGlWrapper();
  int getDebugFlags();
  EglConfigChooser getConfigChooser();

  /** The window the surface is made on: the surface view's holder or the view's texture. */
  Object getNativeWindow();
}
