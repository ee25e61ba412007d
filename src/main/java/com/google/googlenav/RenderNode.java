package com.google.googlenav;

/**
 * Hears the outcome of loading a layer's data: whether the load was confirmed.
 */
public interface RenderNode {
  void onConfirm(boolean confirmed);
}
