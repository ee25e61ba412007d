package com.google.googlenav.android;

import android.content.Intent;
import android.speech.RecognizerIntent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to implement onActivityResult logic from the Voice
 * Search activity. Queries are dispatched to the registered
 * QueryHandler instances in order until one accepts.
 */
public class VoiceSearchResultHandler implements ActivityResultCallback {

  private final SearchHost host;
  private final List handlers;
  private final ActivityResultDispatcher resultDispatcher;

  public VoiceSearchResultHandler(SearchHost host) {
    this.host = host;
    this.handlers = Lists.newArrayList();

    // Construct and register query handlers.
    handlers.add(new WhereIsQueryHandler(host));
    // GeneralSearchHandler accepts every query, so it must stay last or handlers after it are
    // never reached.
    handlers.add(new GeneralSearchHandler(host));

    // Deliver pending result if any.
    this.resultDispatcher = ActivityResultDispatcher.getInstance();
    // ActivityResultDispatcher.initialize must already have run. A voice result that came back
    // before this handler existed is held by the dispatcher and delivered here once.
    if (resultDispatcher.getPendingRequestCode() == getRequestCode()) {
      resultDispatcher.deliverPendingResult(this);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled recognition delivers no data.
    if (data == null) {
      return;
    }
    ArrayList<String> results = data.
        getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    if (results != null && !results.isEmpty()) {
      // Only the first recognition result is used.
      String firstResult = results.get(0);

      // Dispatch to ordered list of handlers until one handles the query.
      dispatchQuery(firstResult);
      // Not showing an error since the last handler falls back to
      // a general search.
    }
  }

  /**
   * Keys this callback in the dispatcher, so it must differ from every other callback's request
   * code and match the code used to start voice search.
   */
  @Override
  public int getRequestCode() {
    // Fixed request code for voice search.
    return 3; 
  }

  private boolean dispatchQuery(String query) {
    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
      VoiceQueryHandler handler = (VoiceQueryHandler) iterator.next();
      if (handler.accepts(query)) {
        handler.handle(query);
        return true;
      }
    }
    return false;
  }
}
