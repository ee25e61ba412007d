package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
  final ChoiceListDialog owner;

  ItemClickListener2(ChoiceListDialog parent) {
    owner = parent;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long rowId) {
    // The position indexes the wizard's adapter, not the clicked AdapterView, so both must list
    // the same items.
    ChoiceItem entry = ((ChoiceItem) owner.wizard.adapter.getItem(position));
    int task = entry.id;
    ChoiceListWizard.onChoiceSelected(
        owner.wizard.manager, owner.wizard.subject, task, owner.wizard.callback, "w");
    // The wizard closes after every choice, so one showing yields at most one choice.
    owner.wizard.closeWizard();
  }
}
