/*
 * Supplies the options menu for the attribute stack that owns it. When the app config enables
 * menus, the menu resource is inflated and each item gets a title from string resources. Before
 * each showing, the alternate action is enabled or disabled from the owner's label state.
 * Selections go to the owner's details or back handling. All three callbacks return true.
 */
package com.google.googlenav.ui.android;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.MenuCallbacks;

class MenuCallback implements MenuCallbacks {

  private final AttributeStack owner;

  MenuCallback(AttributeStack owner) {
    this.owner = owner;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (AppConfig.getInstance().isMenuEnabled()) {
      inflater.inflate(R.menu.android_attribute_stack_menu, menu);
      for (int i = 0; i < menu.size(); i++) {
        MenuItem item = menu.getItem(i);
        // The alternate-action item takes string 872; every other item, including the back item,
        // takes string 107.
        String itemMenu =
            item.getItemId() == R.id.android_attribute_stack_menu_alternate_action ?
                StringResources.getString(872)
                    : StringResources.getString(107);
        item.setTitle(itemMenu);
      }
    }
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (item.getItemId() == R.id.android_attribute_stack_menu_alternate_action) {
        // This is checked again on every prepare, so the item follows the owner's current label
        // state without the menu being rebuilt.
        item.setEnabled(owner.labelState.enabled);
      }
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.android_attribute_stack_menu_alternate_action:
        owner.showDetails();
        break;

      // The action bar home button and the menu's back item both lead to the same back handling.
      case android.R.id.home:
      case R.id.android_attribute_stack_menu_back:
        owner.goBack();
        break;
    }
    return true;
  }
}
