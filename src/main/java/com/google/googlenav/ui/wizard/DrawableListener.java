/*
 * Callback interface whose single method receives a BitmapDrawable.
 */
package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;

public interface DrawableListener {
  public void onDrawableLoaded(BitmapDrawable drawable);
}
