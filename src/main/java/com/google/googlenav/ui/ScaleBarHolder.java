/*
 * Holds the shared ScaleBar, built when this class is first initialized.
 */
package com.google.googlenav.ui;

class ScaleBarHolder {
   public static ScaleBar instance = new ScaleBar();
}
