/*
 * Shows a titled menu list with two clickable text options and routes each user choice to one
 * DialogCallback. The constructor sets up the title bars, one of them wired to a
 * CompletionListener that calls onComplete. initView fills the list through a ListItemAdapter, and
 * each item's listener calls onFirstOption or onSecondOption, while home and back both map to
 * onCancel.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import friendlist.ClickableTextItem;

import java.util.List;

/**
 * Handles a menu list dialog.
 */
public class MenuDialog extends MapsDialogActivity {

  /** Used to handle the completion of certain actions. */
  final DialogCallback callback;

  private ListItemAdapter adapter;

  public MenuDialog(DialogCallback callback) {
    this.callback = callback;

    // Creates a titlebar on the top of the window
    setupTitleBar(true, R.drawable.icon_qu_show_provider,
        new CompletionListener(this),
        3006,
        3005);

    setupTitleBar(StringResources.getString(77),
        R.id.menu_title, R.drawable.icon_qu_audiences);
  }

  @Override
  protected View createContentView() {
    return getLayoutInflater().inflate(R.layout.menu_dialog, null);
  }

  @Override
  protected void initView() {
    adapter = new ListItemAdapter(getContext(), null,
        refreshAudiences(), 4);

    ListView menu = (ListView) findViewById(R.id.menu_list);
    menu.setAdapter(adapter);
    menu.setItemsCanFocus(true);
  }

  @Override
  protected boolean onHomePressed() {
    // Treat as a cancel
    callback.onCancel();
    return true;
  }

  /**
   * super is not called, so back does not close the dialog here; what happens next is up to the
   * callback's onCancel.
   */
  @Override
  public void onBackPressed() {
    // Treat as a cancel
    callback.onCancel();
  }

  private List refreshAudiences() {
    List items = Lists.newArrayList();
    addItems(items);
    return items;
  }

  /**
   * The order of adding fixes the list positions: string 74 goes first with onFirstOption, and
   * string 75 goes second with onSecondOption.
   */
  private void addItems(List items) {

    items.add(new ClickableTextItem(StringResources.getString(74),
        new FirstOptionClickListener(this), 0));

    items.add(new ClickableTextItem(StringResources.getString(75),
        new SecondOptionClickListener(this), 0));
  }
}
