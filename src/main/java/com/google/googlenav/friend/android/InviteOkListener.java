/*
 * Turns the invite dialog's buttons into results. Send collects the checked rows and returns them.
 * Cancel drops the saved emails. After either button, the activity closes if nothing is selected.
 */
package com.google.googlenav.friend.android;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.common.collect.Lists;

import java.util.List;

class InviteOkListener implements DialogInterface.OnClickListener {

  final InviteActivity activity;
  final ListView listView;
  final ArrayAdapter adapter;

  InviteOkListener(InviteActivity activity, ListView listView, ArrayAdapter adapter) {
    this.activity = activity;
    this.listView = listView;
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // User hit Send - see what contacts have been checked.
      SparseBooleanArray positions = listView.getCheckedItemPositions();
      int numPositionsSet = positions.size();

      if (numPositionsSet > 0) {
        List invites = Lists.newArrayListWithCapacity(numPositionsSet);
        // The sparse array also keeps positions that were later unchecked, so each value is
        // tested. For example, {0:true, 3:false, 5:true} returns items 0 and 5. If every value is
        // false, an empty list is still returned.
        for (int i = 0; i < numPositionsSet; ++i) {
          int position = positions.keyAt(i);
          if (positions.get(position)) {
            invites.add(adapter.getItem(position));
          }
        }
        activity.returnResults(invites);
      }
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
      activity.selectionState.selectedEmails.clear();
    }

    // Runs after any button, including Send.
    if (!activity.selectionState.hasSelection) {
      activity.finish();
    }
  }
}
