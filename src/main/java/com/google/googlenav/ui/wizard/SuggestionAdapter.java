/*
 * List adapter for the suggestions dialog that mixes section headers (plain strings) and
 * suggestion entries (ItemInfo) in one list, told apart by type. getView inflates a different
 * layout for each kind and caches its text view in a HeaderViewHolder tag. getItemViewType gives
 * headers and items separate types, so a recycled view always matches its kind. Item rows get a
 * click listener that leaves the wizard for the suggestion's map URL.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import data.items.ItemInfo;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter extends ArrayAdapter {
	private int headerViewType = 0;
	private int itemViewType = 1;
	final SuggestionsStep step;

	SuggestionAdapter(SuggestionsStep step, Context context) {
		super(context, 0);
		this.step = step;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup p) {
		// Items are read through the step's adapter field, which SuggestionsDialog sets to this
		// adapter.
		Object o = step.adapter.getItem(position);
		final boolean isHeader = o instanceof String;

		HeaderViewHolder holder;
		if (convertView == null) {
			TextView v;
			if (isHeader) {
				convertView = step.inflater.inflate(2130968965, p, false);
				v= (TextView) convertView.findViewById(2131756035);
			} else {
				convertView = step.inflater.inflate(2130968964, p, false);
				v = (TextView) convertView.findViewById(2131756034);
			}
			holder = new HeaderViewHolder();
			holder.text = v;
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		if (isHeader) {
			String header = (String) o;
			holder.text.setText(TextFormatter.format(header, StyleType.STYLE_22));
			holder.text.setOnClickListener(null);
		} else {
			ItemInfo suggestion = (ItemInfo) o;
			final List styledText = new ArrayList();
			styledText.add(StyledString.ofStyledText(suggestion.getName(), StyleType.STYLE_20));
			// Each line of the description becomes its own span in the smaller style, prefixed
			// with a newline. For example, "A\nB" yields the name, then "\nA", then "\nB".
			if (!StringUtil.isEmpty(suggestion.getDescription())) {
				String[] tokens = StringUtil.split(suggestion.getDescription(), "\n");
				for (String token : tokens) {
					styledText.add(StyledString.ofStyledText("\n" + token, StyleType.STYLE_22));
				}
			}
			TextFormatter.setText(holder.text, styledText);
			holder.text.setOnClickListener(new SuggestionClickListener(this, suggestion));
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position) instanceof String ? headerViewType : itemViewType;
	}
}
