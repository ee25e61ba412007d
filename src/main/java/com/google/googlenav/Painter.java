package com.google.googlenav;

/**
 * Takes the text lines that a layer draws for one of its placemarks.
 */
public interface Painter {
  void draw(String text);
}
