/*
 * Action bar search listener for a multi-result card. A submitted query activates a new results
 * card and sends a location report that carries the query, using the last adjusted fix and that
 * results card as the callback.
 */
package com.google.googlenav.mylocationnotifier;

import com.google.googlenav.Request;

import suggest.Suggestion;
import location2.CompositeLocationProvider;

class ActionBarSearchListener implements com.google.googlenav.actionbar.ActionBarSearchListener {
  final MultiResultCard card;

  ActionBarSearchListener(MultiResultCard card) {
    this.card = card;
  }

  @Override
  public Request getSuggestion(String query) {
    // No suggestions are offered here; hasMoreSuggestions and isSuggestionSelectable both return
    // false as well.
    return null;
  }

  /**
   * Shows a results card for the query and sends a location report
   * with it.
   */
  @Override
  public boolean hasResult(String query) {
    card.uiController.getActionBarController().expandSearch();

    LocationResultsCard resultsCard = new LocationResultsCard(card.manager, false, query);
    card.manager.activate(resultsCard);
    
    card.sendLocationReport(CompositeLocationProvider.getInstance()
        .getLastAdjustedFix(), query, resultsCard, "s");
    
    return true;
  }

  @Override
  public void clearHistory() {
    // Clearing history only keeps the search expanded; nothing is cleared.
    card.uiController.getActionBarController().expandSearch();
  }

  @Override
  public boolean hasMoreSuggestions() {
    return false;
  }

  @Override
  public boolean isSuggestionSelectable(Suggestion suggestion) {
    return false;
  }
}
