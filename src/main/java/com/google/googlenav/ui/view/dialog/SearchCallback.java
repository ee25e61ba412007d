/*
 * Receives results of the suggest dialog's one-result search. It asks the wizard to refresh if
 * visible when a result carries an error message or is an error result, and whenever onError
 * fires. Starts and error-free results do nothing, and the boolean argument is ignored.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;

class SearchCallback implements RequestCallback {
    final SuggestDialog owner;

    SearchCallback(SuggestDialog suggestDialog) {
        this.owner = suggestDialog;
    }

    @Override // com.google.googlenav.RequestCallback
    public void onResult(SearchResult searchResult, boolean z) {
        if (searchResult.hasErrorMessage() || searchResult.isErrorResult()) {
            this.owner.wizard.refreshIfVisible();
        }
    }

    @Override // com.google.googlenav.RequestCallback
    public void onStart(SearchResult searchResult) {
    }

    @Override // com.google.googlenav.RequestCallback
    public void onError(SearchResult searchResult) {
        this.owner.wizard.refreshIfVisible();
    }
}
