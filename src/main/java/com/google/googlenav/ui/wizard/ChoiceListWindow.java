/*
 * Dialog window that shows the candidate locations of a LocationChoiceDialog as a list. Building
 * the content view stores the layout inflater on the owner, creates the owner's adapter, has the
 * owner fill it from its search result, and attaches a row click listener built from this window.
 * On Ice Cream Sandwich or later the title is set on the window itself. On older versions the
 * window's title feature is dropped, and a title text view inside the layout is shown instead.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Location selection window.
 *
 */
public class ChoiceListWindow extends MapsDialogActivity {

  final LocationChoiceDialog owner;

  public ChoiceListWindow(LocationChoiceDialog owner) {
    super(owner, 2131689499);
    this.owner = owner;
  }

  @Override
  protected View createContentView() {
    owner.inflater = getLayoutInflater();
    View contentView = owner.inflater.inflate(2130968942, null);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView titleText = (TextView) contentView.findViewById(R.id.title);
      titleText.setText(StringResources.getString(1102));
      titleText.setVisibility(View.VISIBLE);
      if (AppConfig.getInstance().isTablet()) {
        contentView.findViewById(R.id.title_divider).setVisibility(View.GONE);
      }
    }
    setupList(contentView);
    return contentView;
  }

  @SuppressWarnings("unchecked")
  private void setupList(View contentView) {
    ListView list = (ListView) contentView.findViewById(R.id.list_view);
    // The adapter must exist on the owner before populateAdapter runs, because that method adds
    // its rows to owner.adapter.
    owner.adapter = new WizardListAdapter(owner, getContext());
    owner.populateAdapter();
    list.setAdapter(owner.adapter);
    list.setOnItemClickListener(new ChoiceRowClickListener(this));
    list.setItemsCanFocus(true);
  }

  @Override
  public void initView() {
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setTitle(StringResources.getString(1102));
    } else {
      getWindow().setBackgroundDrawableResource(2130837919);
    }
  }

  @Override
  public void configureWindow() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
}
