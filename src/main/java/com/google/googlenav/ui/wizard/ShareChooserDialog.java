package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import app.cards.CardItem;

import java.util.List;

/**
 * A dialog that allows the user to choose the ShareOption
 */
public class ShareChooserDialog extends MapsDialogActivity {

  final ShareWizard wizard;
  List shareTargets;

  /**
   * Creates a ShareDialog for the given wizard.
   * @param wizard the share wizard
   * @param shareLines the list of share options
   */
  public ShareChooserDialog(ShareWizard wizard, List shareLines) {
    super(wizard, R.style.Theme_Translucent_NoAnimations);
    this.wizard = wizard;
    this.shareTargets = shareLines;
  }

  @Override
  protected void configureWindow() {
    // Before Ice Cream Sandwich the window title is removed, so the layout's own dialog_name view
    // acts as the title.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      // Set no title to get a custom title.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected View createContentView() {
    View contents = getLayoutInflater().inflate(R.layout.help_dialog, null);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(R.drawable.options_dialog_background);
      TextView title = (TextView) contents.findViewById(R.id.dialog_name);
      title.setText(StringResources.getString(1348));
      title.setVisibility(View.VISIBLE);
    } else {
      // Later versions use the standard window title instead.
      setTitle(StringResources.getString(1348));
    }
    ListView listView = (ListView) contents.findViewById(R.id.list);
    ListItemAdapter adapter = new ListItemAdapter(getContext(), 1);
    // Items are added in order, so a list position is also the index into the wizard's
    // shareIntents. Each entry must be a CardItem.
    for (CardItem cardItem : (List<CardItem>) shareTargets) {
      adapter.add(cardItem);
    }
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ShareItemClickListener(wizard));
    listView.setItemsCanFocus(true);
    // Show the list by default.
    listView.setVisibility(View.VISIBLE);
    return contents;
  }
}
