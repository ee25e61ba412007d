package com.google.googlenav.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.googlenav.StringResources;

/**
 * Tells the user about the app from the settings screen: what this version brings.
 */
public class FeedbackController {

  /**
   * Shows the new features of this version, the text that the map's new-features hint shows, in a
   * dialog over the activity.
   */
  public void showWhatsNew(Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage(StringResources.getString(806))
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
