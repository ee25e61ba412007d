package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

/**
 * Told how a flow launched from another dialog ends, and asked to hide or show that dialog
 * while the flow takes over the screen.
 */
interface SleepEvent {

  void onResult(CheckinInfo checkinInfo);

  void onCancel();

  void onHideRequested();

  void onShowRequested();
}
