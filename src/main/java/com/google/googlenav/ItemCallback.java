package com.google.googlenav;

import app.layer.ItemHolder;

/**
 * Callback that receives an item holder.
 */
public interface ItemCallback {
  
  void onItemReady(ItemHolder holder);
}
