/*
 * Runs the search typed into the suggest view. Blank text shows a long toast with string 886 and
 * leaves the dialog open. Any other text dismisses the dialog, builds a one-result request through
 * SuggestDialog.buildSearchRequest and submits it to the host's map state.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.suggest.android.SuggestView;
import util.StringUtil;

class SearchClickListener implements View.OnClickListener {
    final SuggestDialog owner;
    final SuggestView searchView;

    SearchClickListener(SuggestDialog suggestDialog, SuggestView suggestView) {
        this.owner = suggestDialog;
        this.searchView = suggestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (StringUtil.isBlank(this.searchView.getText().toString())) {
            Toast.makeText(SuggestDialog.mapsActivity, StringResources.getString(886), Toast.LENGTH_LONG).show();
            return;
        }
        // Dismissing first does not affect the request, since buildSearchRequest reads the map
        // state's layer context rather than the dialog's views.
        this.owner.dismiss();
        SearchResult searchResultBuildSearchRequest = this.owner.buildSearchRequest(this.searchView.getText().toString());
        // The built result's request goes straight to the host's search.
        SuggestDialog.mapsActivity.getState().getMapState().submitSearch(searchResultBuildSearchRequest.getRequest());
    }
}
