package com.google.android.maps;

import android.content.SharedPreferences;

import com.google.googlenav.ui.view.DismissCallback;

/**
 * When dismissing the content hint for new features.
 * 
 */
class NewFeaturesDismissListener implements DismissCallback {

  final NewFeaturesTask task;

  NewFeaturesDismissListener(NewFeaturesTask task) {
    this.task = task;
  }

  @Override
  public void onDismiss() {
    // Remembers the version code of this run.
    SharedPreferences.Editor editor = task.preferences.edit();
    // Mirrors the else branch of NewFeaturesTask.execute. commit() writes synchronously.
    editor.putInt("lastRunVersionCode", task.packageInfo.versionCode);
    editor.commit();
  }
}
