/*
 * A collapsible list row for a route, showing origin, destination and a dated header. The texts
 * are styled once in the constructor, and each bind only copies them into the three text views
 * that createView finds.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import app.cards.ViewHolder;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TimeRangeItem;

class DatedListItem extends TimeRangeItem {
	private final CharSequence title;
	private final CharSequence subtitle;
	private final CharSequence description;

	public DatedListItem(CharSequence origin, CharSequence destination, CharSequence header,
			long timestamp, ValueItem data) {
		// The id passed up is the hash of "origin:destination", so routes with the same endpoints
		// get the same id. A null origin becomes the text "null" here, because the null checks
		// below run later.
		super(timestamp, (origin + ":" + destination).hashCode(), data);

		if (destination == null) {
			destination = "";
		}
		title = TextFormatter.format(origin == null ? "" : origin, StyleType.STYLE_20);
		subtitle = TextFormatter.format(destination, StyleType.STYLE_20);
		description = TextFormatter.format(header, StyleType.STYLE_22);

	}


	@Override
	public int getLayoutId() {
		return 2130968845;
	}

	@Override
	public boolean isCollapsible() {
		return true;
	}

	@Override
	public int getIndex() {
		return 2;
	}

	@Override
	public ViewHolder createView(View v) {
		ItemViewHolder holder = new ItemViewHolder();
		holder.title = (TextView) v.findViewById(2131755356);
		holder.subtitle = (TextView) v.findViewById(2131755197);
		holder.detail = (TextView) v.findViewById(2131755043);
		return holder;
	}

	@Override
	public void bindView(EventHandler handler, ViewHolder generic) {
		// Only a holder made by createView in this class works here; any other ViewHolder makes
		// the cast fail.
		ItemViewHolder holder = (ItemViewHolder) generic;
		holder.title.setText(title);
		holder.subtitle.setText(subtitle);
		holder.detail.setText(description);
	}
}
