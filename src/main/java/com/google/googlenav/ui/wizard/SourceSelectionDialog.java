/*
 * Shows a LocationWizard's options as a list in a dialog. The wizard supplies the header, the type
 * that picks the icon and the list adapter. On Ice Cream Sandwich and later the header goes in the
 * window title; on earlier versions it goes in an in-layout label with an icon, on a dropdown
 * panel background. Cancelling resets the dialog's listener, and item clicks are forwarded to the
 * row views.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Dialog listing the options of a {@link LocationWizard}.
 */
public class SourceSelectionDialog extends MapsDialogActivity {
  final LocationWizard wizard;

  SourceSelectionDialog(LocationWizard wizard, EventHandler continuation) {
    super(continuation, 2131689499);
    this.wizard = wizard;
  }

  @Override
  protected void configureWindow() {
    // Only phones on versions before Ice Cream Sandwich lose the title bar. Android requires
    // requestWindowFeature to be called before content is added.
    if (!AndroidVersions.isIceCreamSandwichOrLater()
        && !AppConfig.getInstance().isTablet()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void initView() {
    Window window = getWindow();
    // The header is either placed in the window title here or in the layout label in
    // createContentView, never both.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      window.setBackgroundDrawableResource(R.drawable.menu_dropdown_panel);
    } else {
      // On ICS and later the header is shown as the window title.
      window.setTitle(wizard.header);
    }
    // Cancelling the dialog resets the dialog's listener through SourceSelectionCancelListener.
    setOnCancelListener(new SourceSelectionCancelListener(this));
  }

  @Override
  public View createContentView() {
    // The layout is inflated with the maps activity's inflater rather than the dialog's own.
    View view = mapsActivity.getLayoutInflater().inflate(
        R.layout.source_selection, null);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView dialogTitle =
        (TextView) view.findViewById(R.id.source_selection_label);
      dialogTitle.setText(wizard.header);
      dialogTitle.setVisibility(View.VISIBLE);
      // The icon depends on the wizard type.
      ImageView icon = (ImageView) view.findViewById(R.id.source_selection_icon);
      // Type 4 and type 5 each get their own dropdown icon. For any other type, tablets hide the
      // icon and phones show the sharing icon.
      if (wizard.type == 4) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.dropdown_audience_location);
      } else if (wizard.type == 5) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.dropdown_audience_destination);
      } else if (AppConfig.getInstance().isTablet()) {
        icon.setVisibility(View.GONE);
      } else {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.my_location_icon_sharing);
      }
    }
    ListView list = (ListView) view.findViewById(R.id.source_selection_list);
    list.setAdapter(wizard.createAdapter(getContext()));
    // Items can take focus, so ItemClickListener replays each click on the row view for the row's
    // own listener to handle.
    list.setItemsCanFocus(true);
    list.setOnItemClickListener(new ItemClickListener(this));
    return view;
  }
}
