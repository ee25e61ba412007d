package com.google.android.maps;

import com.google.googlenav.ui.view.ActionCallback;

/**
 * When users clicks on the content hint marker for new features.
 * 
 */
class NewFeaturesClickListener implements ActionCallback {

  final NewFeaturesTask task;

  /**
   * This callback writes no preference. Only the dismiss listener stores the version code.
   */
  NewFeaturesClickListener(NewFeaturesTask task) {
    this.task = task;
  }

  @Override
  public void onAction() {
    task.activity.onNewFeaturesContentHintClick();
  }

}
