package com.google.android.maps.dalrorio.vector;

/**
 * Brackets drawing that changes GL capabilities: everything enabled or
 * disabled between {@link #push} and {@link #pop} is undone by the pop.
 */
public class AttributeStack {

  public static void push(GlRenderState state) {
    state.pushStateMarker();
  }

  public static void pop(GlRenderState state) {
    state.popState();
  }
}
