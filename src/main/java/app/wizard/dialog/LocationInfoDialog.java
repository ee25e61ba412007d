/*
 * Welcome dialog: builds a view with a title, an HTML message with a picture in a WebView, and a
 * continue button, and reports continue and back presses to the LocationInfoListener it was given.
 */
package app.wizard.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.base.Preconditions;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Dialog displayed to offer user the ability opt into geo location consent.
 */
public class LocationInfoDialog extends MapsDialogActivity {

  private Button continueButton;

  final LocationInfoListener listener;

  /**
   * Creates a new, uninitialized dialog with the given callback.
   */
  public LocationInfoDialog(LocationInfoListener listener) {
    // A null listener fails here at construction rather than later at a click or back press.
    Preconditions.checkNotNull(listener);
    this.listener = listener;
  }

  /** {@inheritDoc} */
  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(R.layout.location_info_dialog, null);

    // String 701 is used both as the window title and in the layout's title view.
    setTitle(StringResources.getString(701));
    TextView title = (TextView) v.findViewById(R.id.location_info_title);
    title.setText(StringResources.getString(701));

    WebView view = (WebView) v.findViewById(R.id.location_info_content);
    String data =
        "<head><meta name=\"viewport\" content=\"target-densitydpi=device-dpi, "
            + "user-scalable=no, initial-scale=1.0\" /></head><body style=\"padding: 0px; "
            + "margin:0px; font-size:1.3em\"><img src=\"location_graphic.png\" "
            + "style=\"float:right;padding-left: 1em;padding-bottom: 1em;vertical-align:text-top\" />"
            + StringResources.getString(705)
            +
             "</body>";
    // The drawable base URL lets the relative src location_graphic.png in the markup load from the
    // app's drawable resources.
    view.loadDataWithBaseURL("file:///android_res/drawable/", data, "text/html", "utf-8", null);

    continueButton = (Button) v.findViewById(R.id.continue_button);
    continueButton.setText(StringResources.getString(702));
    continueButton.setOnClickListener(new LocationInfoClickListener(this));

    return v;
  }

  /** {@inheritDoc} */
  @Override
  public void onBackPressed() {
    // The default back handling runs first, then the listener is told.
    super.onBackPressed();
    listener.onBack();
  }
}
