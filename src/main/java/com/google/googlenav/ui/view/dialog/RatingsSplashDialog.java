/*
 * Two factory methods build the only instances. Each fills the title, message, button text and row
 * arrays before onCreate reads them into the alert layout, hiding whatever is null. Static state
 * tracks whether the ratings splash was shown. showRatingsSplash loads the stored flag through
 * LoadSplashShownTask, and isSplashShown reads it. markSplashShown sets the flag and saves it with
 * SaveSplashShownTask when a callback was remembered. Test builds skip the load and always report
 * the splash as shown.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.common.collect.ImmutableList;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.BaseAlertDialog;

import task.RequestCallback;
import task.TaskRunner;

import java.util.List;

/**
 * A dialog with a title, a paragraph, up to five label/value rows, an optional
 * footer and a dismiss button.
 */
public class RatingsSplashDialog extends BaseAlertDialog {

  // View ids of the table rows; rows without a label or value are hidden.
  private static final List rowIds = ImmutableList.of(
      Integer.valueOf(R.id.row0), Integer.valueOf(R.id.row1),
      Integer.valueOf(R.id.row2), Integer.valueOf(R.id.row3),
      Integer.valueOf(R.id.row4));

  private CharSequence title;
  private CharSequence message;
  private CharSequence buttonText;
  /**
   * Filled only by the factory methods. onCreate needs rowLabels and rowValues to hold at least
   * rowIds.size() entries, and both factories size them that way.
   */
  private CharSequence[] rowLabels;
  private CharSequence[] rowValues;
  private CharSequence footer;

  private RatingsSplashDialog(Context context) {
    super(context, R.style.MapsDialog);
    // Cancelable, so the back key dismisses it as well as the button.
    setCancelable(true);
  }

  /**
   * Only null hides the view. An empty string still leaves it visible with no text.
   */
  private void setTextOrHide(TextView view, CharSequence text) {
    if (text != null) {
      view.setText(text);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Dialogs have a default title, but we don't actually need it, so take it
    // away.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.maps_alert_dialog);

    TextView titleView = (TextView) findViewById(R.id.title);

    // Before Honeycomb, the title is forced to opaque white.
    if (!AndroidVersions.isHoneycombOrLater()) {
      titleView.setTextColor(0xffffffff);
    }
    setTextOrHide(titleView, title);

    setTextOrHide((TextView) findViewById(R.id.paragraph), message);

    for (int i = 0; i < rowIds.size(); i++) {
      TableRow row =
          (TableRow) findViewById((Integer) rowIds.get(i));

      // A row is shown only when both its label and value are non-null. createCountDialog leaves
      // index 4 empty, so row4 is hidden there.
      if (rowLabels[i] == null || rowValues[i] == null) {
        // Hide rows which we don't have info for.
        row.setVisibility(View.GONE);
      } else {
        ((TextView) row.getChildAt(0)).setText(rowLabels[i]);
        ((TextView) row.getChildAt(1)).setText(rowValues[i]);
      }
    }
    // createAgeDialog sets no footer, so it is hidden there. createCountDialog shows one.
    setTextOrHide((TextView) findViewById(R.id.footer), footer);

    Button dismiss = (Button) findViewById(R.id.button1);
    dismiss.setText(buttonText);
    // The only button dismisses the dialog through SplashDismissClickListener.
    dismiss.setOnClickListener(new SplashDismissClickListener(this));
  }

  public static RatingsSplashDialog createAgeDialog() {
    // The dialog is created on the MapsActivity found from the TextFormatter context.
    MapsActivity activity = MapsActivity
        .getMapsActivity(TextFormatter.getContext());
    RatingsSplashDialog dialog = new RatingsSplashDialog(activity);
    dialog.title = StringResources.getString(1092);
    dialog.message = StringResources.getString(1091);

    // Arrays are sized from rowIds so onCreate's loop stays in bounds. All five rows are filled
    // here.
    dialog.rowLabels = new CharSequence[rowIds.size()];
    dialog.rowValues = new CharSequence[rowIds.size()];
    dialog.rowLabels[0] = "26-30";
    dialog.rowValues[0] = StringResources.getString(1090);
    dialog.rowLabels[1] = "21-25";
    dialog.rowValues[1] = StringResources.getString(1089);
    dialog.rowLabels[2] = "16-20";
    dialog.rowValues[2] = StringResources.getString(1088);
    dialog.rowLabels[3] = "11-15";
    dialog.rowValues[3] = StringResources.getString(1087);
    dialog.rowLabels[4] = "0-10";
    dialog.rowValues[4] = StringResources.getString(1086);
    dialog.buttonText = StringResources.getString(1085);

    return dialog;
  }

  public static RatingsSplashDialog createCountDialog() {
    MapsActivity activity = MapsActivity.getMapsActivity(TextFormatter.getContext());
    RatingsSplashDialog dialog = new RatingsSplashDialog(activity);
    dialog.title = StringResources.getString(1083);
    dialog.message = StringResources.getString(1081);

    dialog.rowLabels = new CharSequence[rowIds.size()];
    dialog.rowValues = new CharSequence[rowIds.size()];
    dialog.rowLabels[0] = "    0";
    dialog.rowValues[0] = StringResources.getString(1077);
    dialog.rowLabels[1] = "    1";
    dialog.rowValues[1] = StringResources.getString(1078);
    dialog.rowLabels[2] = "    2";
    dialog.rowValues[2] = StringResources.getString(1079);
    dialog.rowLabels[3] = "    3";
    dialog.rowValues[3] = StringResources.getString(1080);
    dialog.footer = StringResources
        .getString(1082);
    dialog.buttonText = StringResources.getString(1076);

    return dialog;
  }

  /**
   * Volatile, so the value written by LoadSplashShownTask under TaskRunner is visible to readers
   * on other threads. It stays false until loaded or marked.
   */
  static volatile boolean ratingsSplashShown;
  /**
   * Set only by showRatingsSplash. markSplashShown saves the flag only when this is non-null.
   */
  private static RequestCallback completionCallback;

  /**
   * Unless BuildInfo.isTestBuild(), remembers the callback and loads the
   * ratings splash shown value from the preferences.
   */
  public static void showRatingsSplash(RequestCallback completionCallback) {
    // In test builds nothing is loaded or remembered, so a later markSplashShown only sets the
    // in-memory flag.
    if (!BuildInfo.isTestBuild()) {
      RatingsSplashDialog.completionCallback = completionCallback;
      new TaskRunner(completionCallback, new LoadSplashShownTask()).start();
    }
  }

  /**
   * Returns true if the ratings splash has already been shown. Accurate only
   * after the value was loaded by showRatingsSplash.
   */
  public static boolean isSplashShown() {
    // Test builds always report true, whatever the stored flag holds.
    return BuildInfo.isTestBuild() || ratingsSplashShown;
  }

  /**
   * If !ratingsSplashShown, marks it shown (statically, and asynchronously with
   * PreferenceReader if a callback was given).
   */
  public static void markSplashShown() {
    // If the loaded flag is already true, or an earlier call set it, nothing is saved again.
    if (!ratingsSplashShown) {
      ratingsSplashShown = true;
      // Without a remembered callback, the flag is not written to preferences, so the next load
      // reads the stored value again.
      if (completionCallback != null) {
        new TaskRunner(completionCallback, new SaveSplashShownTask()).start();
      }
    }
  }
}
