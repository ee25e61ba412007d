/*
 * Closes the tab page's wizard on any item click; the clicked index and id are not read.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlaceTabsPage tabs;
	TabItemClickListener(PlaceTabsPage numberlist) {
		this.tabs = numberlist;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
    tabs.closeWizard();
	}
}
