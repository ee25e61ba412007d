/*
 * Connects action bar search to a LocationWizardPage. A submitted search opens the page's dialog
 * with the query, and a chosen suggestion opens a search at its action. No suggestion requests are
 * built and no history is kept.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Request;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import suggest.Suggestion;

/** Handler for action bar events. */
class WizardActionBarListener implements ActionBarSearchListener {
  final LocationWizardPage wizard;

  WizardActionBarListener(LocationWizardPage wizard) {
    this.wizard = wizard;
  }

  @Override
  public boolean hasMoreSuggestions() {
    return true;
  }

  @Override
  public Request getSuggestion(String query) {
    return null;
  }

  @Override
  public boolean hasResult(String search) {
    wizard.showDialog(search);
    return true;
  }

  @Override
  public void clearHistory() {
    // ignore
  }

  @Override
  public boolean isSuggestionSelectable(Suggestion selection) {
    String query = selection.getAction();
    // A suggestion without an action is not selectable and starts no search.
    if (query == null) {
      return false;
    }
    wizard.showSearchAt(query);
    return true;
  }

}
