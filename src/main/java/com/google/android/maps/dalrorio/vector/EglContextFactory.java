package com.google.android.maps.dalrorio.vector;

import android.opengl.GLSurfaceView;

/**
 * Makes and destroys the EGL contexts of a {@link GmmGLSurfaceView}.
 */
public interface EglContextFactory extends GLSurfaceView.EGLContextFactory {
}
