/*
 * Builds list rows for saved places. getItems looks up every key in the sync host's store and
 * skips missing entries and those with an empty address. Each remaining place becomes a text row
 * titled with its address, with a status-date subtitle at medium date style and the place's
 * timestamp.
 */
package com.google.googlenav.ui.wizard;

import app.places.PlaceItem;
import app.places.StatusDateFormatter;
import app.places.SyncHost;
import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextHeaderItem;
import util.StringUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

class PlaceItemsSource implements ItemListSource {
	private final SyncHost source;
	private final DateFormat dateFormat;

	PlaceItemsSource(SyncHost source) {
		dateFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
		this.source = source;
	}

	private String formatSubtitle(PlaceItem ref) {
		return StatusDateFormatter.formatStatusDate(ref,dateFormat);
	}

	@Override
	public List getItems() {
		List list = source.getStore().getAllItems();
		int size = list.size();
		ArrayList opt = Lists.newArrayListWithExpectedSize(size);
		for (int i = 0; i < size; i++) {
			PlaceItem ref = source.getStore().getItem((String) list.get(i));
			if (ref != null && !StringUtil.isEmpty(ref.getAddress())) {
				TextHeaderItem item = new TextHeaderItem(
						ref.getAddress(),
						formatSubtitle(ref),
						ref.getTimestamp(),
						new ValueItem(1, 0, ref));
				opt.add(item);
			}
		}
		return opt;
	}

}
