package com.google.googlenav.android;

import com.google.googlenav.ui.view.android.MapsMenuDialog;

/**
 * The map screen's scene: its render mode and the dialog shown over it (null on phone layouts).
 */
public class SceneManager {
  public static final SceneManager instance = new SceneManager();

  private RenderMode renderMode;
  private MapsMenuDialog dialog;
  private boolean started;

  public void setRenderMode(RenderMode renderMode) {
    this.renderMode = renderMode;
  }

  public void start() {
    started = true;
  }

  public void setDialog(MapsMenuDialog dialog) {
    this.dialog = dialog;
  }
}
