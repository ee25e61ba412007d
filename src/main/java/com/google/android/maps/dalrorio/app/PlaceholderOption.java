/*
 * A layer whose constructor values are all null, false or zero; the dialog treats selecting it as
 * a traffic toggle.
 */
package com.google.android.maps.dalrorio.app;

class PlaceholderOption extends Layer {
  protected PlaceholderOption() {
    super(null, null, null, false, false, 0, false, 0);
  }
}
