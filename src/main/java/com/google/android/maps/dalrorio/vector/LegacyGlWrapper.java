package com.google.android.maps.dalrorio.vector;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL that wraps an older implementation and provides the GL 1.1 calls
 * the renderer uses, whatever version string the driver reports.
 */
public interface LegacyGlWrapper extends GL11 {
}
