package com.google.android.maps.dalrorio.vector;

import java.util.Collection;
import java.util.Collections;

/**
 * How an overlay is drawn: its style option and the passes it is drawn in,
 * or the layers it draws in and those in which it can be selected.
 */
public class OverlayStyle {

  final VectorOverlay overlay;
  final StyleOption option;
  final RenderPass[] passes;
  final Collection layerRange;
  final Collection selectableRange;

  public OverlayStyle(VectorOverlay overlay, StyleOption option, RenderPass... passes) {
    this.overlay = overlay;
    this.option = option;
    this.passes = passes;
    this.layerRange = Collections.EMPTY_LIST;
    this.selectableRange = Collections.EMPTY_LIST;
  }

  public OverlayStyle(VectorOverlay overlay, StyleOption option, Collection layerRange,
      Collection selectableRange) {
    this.overlay = overlay;
    this.option = option;
    this.passes = new RenderPass[0];
    this.layerRange = layerRange;
    this.selectableRange = selectableRange;
  }
}
