/*
 * Page that, when bound, starts a merge request for its day and time range through the listener
 * and shows a loading message. The loading flag stops a second request from starting while one is
 * pending. OptInCallback clears the flag when the request completes and swaps in an error view
 * with a retry button.
 */
package com.google.googlenav.friend.history;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.Callback;
import com.google.googlenav.ui.view.dialog.HistoryListener;

public class HistoryOptInPage extends HistoryRow {

  boolean loading = false;
  private final HistoryListener dialogs;
  private final HistoryDay startTime;
  private final HistoryDay endTime;

  public HistoryOptInPage(HistoryDay day, HistoryListener dialogs, HistoryDay startTime,
      HistoryDay endTime) {
    super(day);
    this.dialogs = dialogs;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void bindView(View v) {
    // Requested before the views change; the call is skipped if a request is already in flight.
    requestOptIn(v);
    v.findViewById(R.id.write_signal).setVisibility(View.GONE);
    v.findViewById(R.id.history_row_list_view).setVisibility(View.GONE);
    showLoading(v);
  }

  final void showLoading(View v) {
    v.findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
    TextView loadingText = (TextView) v.findViewById(R.id.loading_text_view);
    loadingText.setText(StringResources.getString(637));
  }

  void requestOptIn(View v) {
    if (!loading) {
      loading = true;
      Callback optInCallback = new OptInCallback(this, v);
      dialogs.onMerge(this.day, this.startTime, this.endTime, optInCallback);
    }
  }
}
