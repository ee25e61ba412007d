package com.google.googlenav;

/**
 * Told when the data of a TipList change or are cleared.
 */
public interface TipListListener {
  void onChanged();

  void onCleared();
}
