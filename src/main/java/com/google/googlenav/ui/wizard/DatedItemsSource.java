/*
 * Builds the rows for stored directions. getItems reads every key from the sync host's store and
 * looks each one up. It keeps only entries whose first and last steps are both non-empty and wraps
 * each in a DatedListItem. The row header joins a localized label with the timestamp, formatted as
 * a medium date.
 */
package com.google.googlenav.ui.wizard;

import app.places.DirectionsRef;
import app.places.SyncHost;
import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.ValueItem;
import util.StringUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

class DatedItemsSource implements ItemListSource {
	private final SyncHost source;
	private final DateFormat dateFormat;

	DatedItemsSource(SyncHost source) {
		dateFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
		this.source = source;
	}

	private String formatHeader(DirectionsRef dr) {
		// The date is upper-cased to match the upper-cased label, giving "LABEL - DATE".
		String date = dateFormat.format(Long.valueOf(dr.getTimestamp())).toUpperCase();
		return com.google.googlenav.StringResources.getString(246)
		.toUpperCase() +  " - " + date;
	}

	@Override
	public List getItems() {
		List list = source.getStore().getAllItems();
		int size = list.size();
		ArrayList opt = Lists.newArrayListWithExpectedSize(size);
		for (int i = 0; i < size; i++) {
			DirectionsRef dr = (DirectionsRef) source.getStore().getItem((String) list.get(i));
			// Keys whose entry is missing or lacks either endpoint are skipped, so the result can
			// be shorter than the key list.
			if (dr != null && !StringUtil.isEmpty(dr.getFirstStep()) && !StringUtil.isEmpty(dr.getLastStep())) {
				DatedListItem item = new DatedListItem(
						dr.getFirstStep(),
						dr.getLastStep(),
						formatHeader(dr),
						dr.getTimestamp(),
						new ValueItem(3, 0, dr));
				opt.add(item);
			}
		}
		return opt;
	}

}
