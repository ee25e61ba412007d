/*
 * Window that displays the current page of a PlaceActionsDialog. It takes its list from the
 * owner's createAdapter and forwards row clicks through ActionItemClickListener. Its title string
 * is chosen from the owner's state, and the page-0 title is also used for any other state. Tablets
 * get a fixed theme and no action bar; other devices use the default theme with an action bar.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Window which presents the place actions dialog.
 *
 */
public class PlaceActionsWindow extends MapsDialogActivity {
  final PlaceActionsDialog owner;

  public PlaceActionsWindow(PlaceActionsDialog owner) {
    super(owner, AppConfig.getInstance().isTablet()
        ? 2131689499 : defaultTheme());
    this.owner = owner;
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return false;
  }

  @Override
  public boolean usesActionBar() {
    return !AppConfig.getInstance().isTablet();
  }

  @Override
  public String getTitleText() {
    // Empty when the owner's place has been cleared by dismissal.
    return owner.place == null ? "" : owner.place.getTitle();
  }

  @Override
  protected View createContentView() {
    LinearLayout content =
      (LinearLayout) getLayoutInflater()
      .inflate(2130969023, null);
    TextView titleLabel = (TextView)
        content.findViewById(2131755038);
    setTitle(titleLabel);
    titleLabel.setVisibility(View.VISIBLE);
    ListView list = (ListView)
        content.findViewById(R.id.list_view);
    // A new adapter for each window, since the owner builds a fresh window for every page.
    list.setAdapter(owner.createAdapter(getContext()));
    list.setOnItemClickListener(new ActionItemClickListener(owner));
    list.setEnabled(true);
    list.setItemsCanFocus(true);
    return content;
  }

  private void setTitle(TextView titleLabel) {
    String title;
    switch (owner.state) {
      case 0:
        title = StringResources.getString(1336);
        break;
      case 1:
        title = StringResources.getString(1338);
        break;
      case 2:
        title = StringResources.getString(1325);
        break;
      case 3:
        title = StringResources.getString(1322);
        break;
      default:
        title = StringResources.getString(1336);
        break;
    }
    // When the string lookup returns null, the label's text is left unchanged.
    if (title != null) {
      titleLabel.setText(TextFormatter.format(title,
          StyleType.STYLE_91));
    }
  }
}
