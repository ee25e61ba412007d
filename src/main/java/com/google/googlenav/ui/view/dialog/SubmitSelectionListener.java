/*
 * When Done is pressed, collects the ids of checked rows and passes them, with the dialog's
 * running selected counts, to the wizard.
 */
package com.google.googlenav.ui.view.dialog;

import android.util.SparseBooleanArray;
import android.view.View;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

class SubmitSelectionListener implements View.OnClickListener {
  final SelectableListDialog dialog;

  SubmitSelectionListener(SelectableListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    SparseBooleanArray array = dialog.listView.getCheckedItemPositions();
    int arraySize = array.size();
    int maxItems = dialog.adapter.getCount();
    List selectedGroupIds = new ArrayList(arraySize);
    List selectedMemberIds = new ArrayList(arraySize);
    // Adapter index i is read at list position i + 1 because of the header row. A checked group
    // row adds its field 1 id only when present; a checked member row adds field 3 of every entry
    // in field 4, so a row with 3 members adds 3 ids.
    for (int i = 0; i < maxItems; i++) {
      if (array.get(i + 1)) {
        ProtoBuf item = (ProtoBuf) dialog.adapter.getItem(i);
        if (item.has(3)) {
          if (item.has(1)) {
            selectedGroupIds.add(item.getString(1));
          }
        } else {
          int count = item.getCount(4);
          for (int j = 0; j < count; j++) {
            selectedMemberIds.add(item.getProtoBuf(4, j).getString(3));
          }
        }
      }
    }
    dialog.wizard.storeSelections(selectedGroupIds, selectedMemberIds, dialog.selectedGroupCount, dialog.selectedChildCount);
  }
}
