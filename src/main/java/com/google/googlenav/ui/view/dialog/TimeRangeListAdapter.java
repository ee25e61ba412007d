/*
 * List adapter for a time-range page that keeps a link to its dialog and reports every row as
 * enabled.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.List;

 class TimeRangeListAdapter extends ListItemAdapter {

final   TimeRangeDialogView owner;

	/**
	 * ctx, wizard, items and groupCount go straight to ListItemAdapter; owner is only stored.
	 */
	TimeRangeListAdapter(TimeRangeDialogView owner, Context ctx, EventHandler wizard, List items, int groupCount) {
      super(ctx, wizard, items, groupCount);
      this.owner = owner;
    }

    @Override
    public boolean areAllItemsEnabled() {
      return true;
    }
  }
