/*
 * Abstract base for layers: a VectorOverlay subclass that adds no members of its own.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.VectorOverlay;

public abstract class BaseVectorLayer extends VectorOverlay {
}
