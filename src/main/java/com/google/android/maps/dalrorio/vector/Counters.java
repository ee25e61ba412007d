package com.google.android.maps.dalrorio.vector;

/**
 * The draw statistics that a {@link GlRenderState} keeps for its frames.
 */
public class Counters {
}
