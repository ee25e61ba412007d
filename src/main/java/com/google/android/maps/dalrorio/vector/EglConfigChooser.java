package com.google.android.maps.dalrorio.vector;

import android.opengl.GLSurfaceView;

/**
 * Picks the EGL frame buffer configuration that a {@link GmmGLSurfaceView} renders into.
 */
public interface EglConfigChooser extends GLSurfaceView.EGLConfigChooser {
}
