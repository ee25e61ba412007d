/*
 * Builds the prompt dialog for a PromptWizard: createContentView inflates the layout, fills in the
 * wizard's text and a missing-information row, and sets either the action bar title or a custom
 * title bar, depending on AppConfig. Every exit goes through the wizard. Back, home, the title bar
 * callback and action bar layer picks other than offers close the wizard. The close menu item
 * shows the wizard's place on the map, and the missing-information button finishes the nav panel.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import app.layers.LayerMenuController;

/**
 * Displays modal text prompts to the user.
 */
public class PromptView extends MapsDialogActivity {

  final PromptWizard wizard;

  public PromptView(PromptWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {
    View mainView = getLayoutInflater().inflate(R.layout.prompt_view, null);

    // Action bar setup
    LinearLayout titlebarLayout =
        (LinearLayout) mainView.findViewById(R.id.titlebar_container);
    // With an action bar, the in-layout title bar is hidden and the title comes from getTitleText;
    // otherwise the title bar is shown with the same string and a PromptViewCallback that closes
    // the wizard.
    if (AppConfig.getInstance().usesActionBar()) {
      setTitle(getTitleText());
      titlebarLayout.setVisibility(View.GONE);
    } else {
      setupTitleBar(true, R.drawable.ic_maps_indt_clear_google, new PromptViewCallback(this),
          new int[0]);
      TextView titlebarText = (TextView) titlebarLayout.findViewById(R.id.titlebar_text);
      titlebarText.setText(StringResources.getString(829));
      titlebarLayout.setVisibility(View.VISIBLE);
    }

    TextView text = (TextView) mainView.findViewById(R.id.text);
    // The text is read once here; PromptWizard.updateText later sets this TextView directly while
    // a dialog exists.
    text.setText(wizard.text);
    View missingView = mainView.findViewById(R.id.missing_information);
    TextView mainTextView = (TextView) missingView.findViewById(R.id.titlebar_text);
    mainTextView.setText(TextFormatter.format(
        StringResources.getString(836),
        StyleType.STYLE_95));
    TextView button = (TextView) missingView.findViewById(R.id.button);
    button.setText(StringResources.getString(841));
    InviteDialog.setClickListener(missingView, new PromptViewClickListener(this));

    return mainView;
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(829);
  }

  @Override
  public boolean shouldUseTabletDialog() {
    return true;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setIcon(R.drawable.ic_maps_indt_clear_google);

    LayerMenuController.getInstance().attachToActionBar(actionBar,
        new PromptViewActionBarListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated with the maps activity's inflater, looked up from the app context, not
    // with this dialog's own.
    MapsActivity mapsActivity =
        MapsActivity.getMapsActivity(TextFormatter.getContext());
    MenuInflater inflater = mapsActivity.getMenuInflater();
    inflater.inflate(R.menu.close_view_menu, menu);
    MenuItem closeViewItem = menu.findItem(R.id.menu_close_view);
    closeViewItem.setTitle(StringResources.getString(772));
    return true;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    boolean x;
    // Only the close item is handled here, by showing the wizard's place on the map; every other
    // item goes to the base class.
    if (item.getItemId() == R.id.menu_close_view) {
      wizard.host.showMapItem(wizard.place);
      x = true;
    } else {
      x = super.handleMenuItem(featureId, item);
    }
    return x;
  }

  @Override
  protected boolean onHomePressed() {
    // Home and back both close the whole wizard, and home reports the press as handled.
    wizard.closeWizard();
    return true;
  }

  @Override
  public void onBackPressed() {
    wizard.closeWizard();
  }
}
