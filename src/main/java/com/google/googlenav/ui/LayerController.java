package com.google.googlenav.ui;

import geo.LayerServices;
import geo.TileView;
import geo.ViewUpdateProcessor;

/**
 * Controller of an overlay layer that creates glyphs as needed.
 */
public interface LayerController extends ViewUpdateProcessor {

  /**
   * The availability checks, flush, clear and glyph updates all read this view, so it must be set
   * before any of them run.
   */
  void setView(TileView view);

  /**
   * Adds an item provider whose items are collected by {@link #rebuild()}.
   *
   * @param itemProvider the {@link ItemProvider} to add
   */
  void addProvider(ItemProvider itemProvider);

  /**
   * Collects the non-null items of all providers into a new renderer.
   */
  abstract void rebuild();

  void setEnabled(boolean enable);

  boolean isAvailable(LayerServices serv);

  /** Remove the ItemProvider from this controller */
  void removeProvider(ItemProvider provider);

  /**
   * In AbstractLayerController this is stricter than isAvailable. Required tiles must also be
   * finished, or hold Long.MIN_VALUE.
   */
  boolean isFullyAvailable(LayerServices serv);
  void clear();

  /**
   * Returns the renderer built by {@link #rebuild()}.
   *
   * @return the renderer, or null if there are no items
   */
  OverlayRenderer getItems();
}
