package com.google.android.maps.dalrorio.vector;

/**
 * Holds the GL programs that a render state has linked. The fixed function
 * pipeline that the renderer uses links none, so a render state keeps none.
 */
public final class ProgramLinker {

  private ProgramLinker() {
  }
}
