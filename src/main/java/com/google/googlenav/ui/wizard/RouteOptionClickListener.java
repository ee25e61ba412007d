/*
 * Turns a tap on a route option row into a wizard event. The row's CommandTextItem mode becomes
 * the event id, and the row position is passed as coder, which RouteOptionsWizard uses as an index
 * into its string id arrays.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.cards.CommandTextItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;

class RouteOptionClickListener implements AdapterView.OnItemClickListener {
	final RouteOptionsWizard wizard;

	RouteOptionClickListener(RouteOptionsWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		ListItemAdapter adapter = (ListItemAdapter) ((ListView) parent).getAdapter();
		CommandTextItem item = (CommandTextItem) adapter.getItem(index);
		// Rows with no item are ignored.
		if (item != null) {
			int commandId = item.getMode();
			wizard.handle(commandId, index, null);
		}
	}
}
