/*
 * Handles a tap on a suggestion cell: takes the suggestion from the view's tag, logs its URL query
 * if present, and has the list's callback show a dialog for it.
 */
package app.placepage;

import android.view.View;

import log.UserEventReporter;

class PairedItemClickListener implements View.OnClickListener {

  final SuggestionList list;

  PairedItemClickListener(SuggestionList list) {
    this.list = list;
  }

  @Override
  public void onClick(View v) {
    SearchSuggestion suggestion = (SearchSuggestion) v.getTag(1380271693);
    String userEventDetail = suggestion.buildUrlQuery();
    if (userEventDetail != null) {
      UserEventReporter.logEventWithDetail(112, "p", userEventDetail);
    }
    list.callback.showDialog(suggestion.getQuery(), null, suggestion);
  }
}
