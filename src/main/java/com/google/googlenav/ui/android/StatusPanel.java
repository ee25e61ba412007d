package com.google.googlenav.ui.android;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * State of the status panel shown over the map: text, colors and icon. Writers set the fields and
 * the changed flag; update() shows the state on the panel's view, on the main thread.
 */
public class StatusPanel {
  /** Background colors, ARGB. */
  public static final int BACKGROUND_NORMAL = 0xFFFFFFFF;
  public static final int BACKGROUND_WARNING = 0xFFCC3300;
  public static final int BACKGROUND_INFO = 0xFF3366CC;

  /** Icons, as drawable resources; the normal state shows none. */
  public static final int ICON_NORMAL = 0;
  public static final int ICON_WARNING = android.R.drawable.ic_dialog_alert;
  public static final int ICON_INFO = android.R.drawable.ic_dialog_info;

  public volatile String text;
  public volatile int textColor;
  public volatile int background = BACKGROUND_NORMAL;
  public volatile int icon = ICON_NORMAL;
  public volatile boolean showProgress;
  public volatile boolean changed;
  /** Set once a warning is on the panel, so later info messages don't hide it. */
  public volatile boolean warningShown;

  private final TextView view;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public StatusPanel(TextView view) {
    this.view = view;
  }

  /**
   * Shows the fields on the view if they changed since the last time. Safe from any thread.
   */
  public void update() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!changed) {
          return;
        }
        changed = false;
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
      }
    });
  }
}
