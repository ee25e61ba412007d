package com.google.googlenav.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.MapsMenuDialog;

/**
 * Base class of the maps activity. It makes itself the host of the maps dialogs, which take it
 * as their context, and shows and dismisses those dialogs for them.
 */
public abstract class BaseMapsActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MapsDialogActivity.setMapsActivity(this);
  }

  /**
   * Return the application state that this activity shows.
   */
  public abstract AndroidState getState();

  /**
   * Return the map view, or null before it is built.
   */
  public abstract View getView();

  /**
   * Return the handler that runs tasks on the UI thread.
   */
  public abstract UiThreadHandler getUiThreadHandler();

  /**
   * Return the tablet dialog that holds the maps dialogs, or null when they show on their own.
   */
  public abstract MapsMenuDialog getTabletDialog();

  /**
   * Show a maps dialog as a dialog of its own.
   */
  public void showDialog(MapsDialogActivity dialog) {
    dialog.showNow();
  }

  /**
   * Dismiss a maps dialog shown with showDialog.
   */
  public void dismissDialog(MapsDialogActivity dialog) {
    dialog.dismissNow();
  }
}
