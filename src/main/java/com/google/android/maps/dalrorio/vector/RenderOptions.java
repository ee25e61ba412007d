package com.google.android.maps.dalrorio.vector;

/**
 * Options of the renderer that overlays are told of when they change.
 */
public interface RenderOptions {
}
