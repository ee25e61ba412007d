/*
 * Shows search results as a GalleryDialog. startSearch stores the query, results, count and
 * more-flag, then shows the wizard. onShowStep displays stored results directly; when there are
 * none, it starts a progress step and queues a PlaceLinkRequest for the query, and handleResponse
 * turns a response into a gallery. SearchResultsCallback closes the wizard if that step is
 * cancelled.
 */
package com.google.googlenav.ui.wizard;

import app.layer.PlaceResultParser;

import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import input.TouchEvent;
import settings.AppSettings;

/**
 * Wizard for search results.
 */
public class SearchResultsWizard extends BaseWizard {

  private String query;
  private PhotoResult[] results;
  private int resultCount;
  private boolean hasMore;

  protected SearchResultsWizard(WizardManager host) {
    super(host);
  }

  public void startSearch(String query, PhotoResult[] results, int resultCount,
      boolean hasMore) {
    this.query = query;
    this.results = results;
    this.resultCount = resultCount;
    this.hasMore = hasMore;
    show();
  }

  @Override
  protected void onShowStep() {
    mode = 3;

    if (results != null) {
      showResults(results);
    } else {
      fetchResults();
    }
  }

  private void fetchResults() {
    SearchResultsCallback callback = new SearchResultsCallback(this);
    host.startStep(StringResources.getString(442),
        callback,
        BackActionStack.EMPTY,
        0L,
        false);
    PlaceLinkRequest request = PlaceLinkRequest.forPlaceCid(new WizardResponseListener(this, callback), query);
    AppSettings.getInstance().addRequest(request);
  }

  void handleResponse(ProtoBuf response) {
    // A null response, or one with no entries in field 158, closes the wizard; otherwise only the
    // first entry is parsed.
    if (response == null || response.getCount(158) == 0) {
      closeWizard();
      return;
    }
    PhotoResult[] results = PlaceResultParser.parseResults(response.getProtoBuf(158, 0));
    showResults(results);
  }

  private void showResults(PhotoResult[] results) {
    // Count and more-flag come from startSearch, not from the parsed array.
    currentDialog = new GalleryDialog(
        results, resultCount, hasMore, host.getUiHandler(), host, this);
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    query = null;
    // With results cleared, the next show fetches again unless startSearch supplies results.
    results = null;
    currentDialog = null;
  }

  @Override
  public void reopen() {
    // Query and results are copied before closing because onDismiss nulls them; hasMore survives
    // onDismiss, so it is read afterwards.
    String saveQuery = query;
    PhotoResult[] saveResults = results;
    int saveResultCount = resultCount;
    closeWizard();
    startSearch(saveQuery, saveResults, saveResultCount, hasMore);
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Action 8 resets, which refreshes a gallery's audiences and closes the wizard; both paths
    // return mode.
    if (event.getAction() == 8) {
      reset();
      return mode;
    }
    return mode;
  }

  @Override
  public void reset() {
    if (currentDialog instanceof GalleryDialog) {
      ((GalleryDialog) currentDialog).refreshAudiences();
    }
    closeWizard();
  }
}
