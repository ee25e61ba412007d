package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter showing the label of each choice.
 */
final class WizardListAdapter extends ArrayAdapter {
  final LocationChoiceDialog owner;

  WizardListAdapter(LocationChoiceDialog owner, Context context) {
    super(context, android.R.id.text1);
    this.owner = owner;
  }

  @Override
  public View getView(int i, View listView, ViewGroup parent) {
    WizardListRowHolder holder;
    // Recycled rows carry their WizardListRowHolder in the tag, so text1 is looked up only once per
    // inflated row.
    if (listView == null) {
      listView = owner.inflater.inflate(
          android.R.layout.simple_list_item_1, parent, false);
      holder = new WizardListRowHolder();
      holder.label = (TextView) listView.findViewById(android.R.id.text1);
      listView.setTag(holder);
    } else {
      holder = (WizardListRowHolder) listView.getTag();
    }
    // owner.adapter must hold ListItemRow objects at the same positions as this adapter.
    holder.label.setText(((ListItemRow) owner.adapter.getItem(i)).text);
    return listView;
  }

}
