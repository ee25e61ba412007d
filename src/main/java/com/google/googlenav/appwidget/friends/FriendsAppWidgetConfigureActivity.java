/*
 * Finishes widget setup without any visible screen. It reads the widget id from the launching
 * intent, starts the app libraries and dispatcher, and logs a stat. It then returns RESULT_OK with
 * that id, so the host keeps the widget.
 */
package com.google.googlenav.appwidget.friends;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.friend.FriendStats;

/**
 * Configure activity for the friends widget.
 */
public class FriendsAppWidgetConfigureActivity extends Activity {
  /**
   * Stays 0 when the intent has no extras. It is INVALID_APPWIDGET_ID only when extras exist
   * without the id.
   */
  private int appWidgetId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setVisible(false);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      appWidgetId =
          extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    AndroidGmmApplicationDelegate.initializeLibraries(this);
    AndroidGmmApplicationDelegate.startDispatcher(this);
    FriendStats.logWa();
    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(RESULT_OK, resultValue);
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Logs are flushed at teardown, which follows the finish() call in onCreate.
    AndroidGmmApplicationDelegate.flushLogs();
  }
}
