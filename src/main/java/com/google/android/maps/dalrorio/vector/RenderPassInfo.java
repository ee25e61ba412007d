package com.google.android.maps.dalrorio.vector;

import model.EntityType;

/**
 * What the renderer tells a layer about the pass being drawn.
 */
public interface RenderPassInfo {

  /** Whether the layer takes part in this pass. */
  boolean isVisible();

  /** Whether geometry is drawn in this pass, as opposed to only being prepared. */
  boolean isDrawingEnabled();

  /** Whether this pass draws labels only. */
  boolean isExclusive();

  /** Whether this is the last pass of the frame. */
  boolean isLast();

  /** The layer the pass draws. */
  Object getContent();

  /** The renderer for the labels of a building's indoor tiles; null where there is none. */
  LabelRenderer labelRendererFor(EntityType buildingId);
}
