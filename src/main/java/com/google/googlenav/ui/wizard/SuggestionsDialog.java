/*
 * Dialog that SuggestionsStep shows once suggestions are cached. Building its content creates a
 * fresh SuggestionAdapter on the step, fills it from the cached sections and attaches it to the
 * list. When nothing was added, it shows a fixed notice instead.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

public class SuggestionsDialog extends BaseTitledDialog {
	
	final SuggestionsStep step;
	
	public SuggestionsDialog(SuggestionsStep step) {
		super(step);
		this.step = step;
	}

	@Override
	protected View createContentView() {
		// The inflater is stored on the step first, because the adapter's getView inflates rows
		// through step.inflater.
		step.inflater = getLayoutInflater();
		View top = step.inflater.inflate(2130968842, null);
		View list = top.findViewById(2131755046);
        step.adapter = new SuggestionAdapter(step, this.getContext());
        step.populateAdapter();
        ((ListView)list).setAdapter(step.adapter);
		TextView description = (TextView) top.findViewById(2131755768);
        if (step.adapter.isEmpty()) {   	
        	description.setText(TextFormatter.format(
					com.google.googlenav.StringResources.getString(769),
					StyleType.STYLE_22));
        	description.setVisibility(View.VISIBLE);
        } else {
        	description.setVisibility(View.GONE);
        }
		return top;
	}
	
	@Override
	public String getTitleText() {
		return com.google.googlenav.StringResources.getString(768);
	}
}
