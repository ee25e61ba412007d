/*
 * On a suggestion click, closes the suggestions step, opens the suggestion's map URL with its
 * name, and then sets the step's mode to 3.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import data.items.ItemInfo;

class SuggestionClickListener implements View.OnClickListener {
	final ItemInfo suggestion;
	final SuggestionAdapter adapter;

	SuggestionClickListener(SuggestionAdapter adapter, ItemInfo suggestion) {
		this.adapter = adapter;
		this.suggestion = suggestion;
	}

	@Override
	public void onClick(View view) {
		adapter.step.closeWizard();
		adapter.step.navigateTo(suggestion.getMapUrl(), suggestion.getName());
		adapter.step.mode = 3;
	}
}
