package app.layer;

import android.app.Dialog;

/**
 * A layer whose selected item can be shown in a details dialog. One details dialog is shared by
 * all such layers.
 */
public abstract class BaseLayer2 extends Layer {
  static Dialog detailsDialog;

  /**
   * Returns whether the event was handled; the base handles none.
   */
  public boolean handleEvent(int type, int param, Object payload) {
    return false;
  }

  /**
   * Marks the layer dirty so the map draws it again.
   */
  protected void updateView() {
    setDirty(true);
  }
}
