/*
 * Titled dialog whose content is the map options layout. Its list is filled from the wizard's
 * buildMenu, row clicks go to a MenuItemClickListener, and the wizard binds the OK and close
 * buttons.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

public class MapOptionsDialog extends BaseTitledDialog {

  final MapOptionsWizard wizard;
  public MapOptionsDialog(MapOptionsWizard wizard) {
    super(wizard);
    this.wizard = wizard;
  }

  @Override
  protected View createContentView() {
    View view =  getLayoutInflater().inflate(R.layout.map_options, null);
    ListView menuList = (ListView) view.findViewById(R.id.list);
    menuList.setAdapter(wizard.buildMenu(getContext()));
    menuList.setOnItemClickListener(new MenuItemClickListener(wizard));
    // The buttons are looked up in this same inflated view, so the layout must contain both button
    // ids and the divider.
    wizard.bindButtons(view);
    return view;
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(599);
  }


}
