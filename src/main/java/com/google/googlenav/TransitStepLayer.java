package com.google.googlenav;

import com.google.googlenav.layer.LayerSpec;

import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

/**
 * The stops of one transit line, loaded as the data of the line's layer.
 */
public class TransitStepLayer extends DataBlock {
  /** The line whose stops these are. */
  private TransitLine line;

  public TransitStepLayer(LayerSpec spec, LayerOptions options, LayerServices services,
      LayerContext context) {
    super(spec, options, services, context);
  }

  public void setTransitLine(TransitLine line) {
    this.line = line;
  }
}
