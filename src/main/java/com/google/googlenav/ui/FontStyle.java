/*
 * Four icon styles combining the ghosted and low-DPI flags; SymbolFont uses the ordinals as icon
 * grid rows.
 */
package com.google.googlenav.ui;

enum FontStyle {
   REGULAR,
   GHOSTED,
   LOW_DPI_VM,
   GHOSTED_LOW_DPI_VM;

   public static FontStyle of(boolean isGhosted, boolean isLowDpi) {
      return isGhosted?(isLowDpi?GHOSTED_LOW_DPI_VM:GHOSTED):(isLowDpi?LOW_DPI_VM:REGULAR);
   }
}
