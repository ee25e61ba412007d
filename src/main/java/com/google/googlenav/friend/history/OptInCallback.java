/*
 * Completion callback for the merge request. It clears the page's loading flag, hides the spinner,
 * and shows an error message with a retry button that issues the request again. The retry listener
 * reuses the view captured at construction.
 */
package com.google.googlenav.friend.history;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.Callback;

class OptInCallback implements Callback {
  final HistoryOptInPage page;
  final View view;

  OptInCallback(HistoryOptInPage page, View view) {
    this.page = page;
    this.view = view;
  }

  @Override
  public void onDone() {
    page.loading = false;
    view.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
    view.findViewById(R.id.opt_in_error).setVisibility(View.VISIBLE);
    TextView errorText = (TextView) view.findViewById(R.id.error_text_view);
    errorText.setText(StringResources.getString(655));
    Button actionButton = (Button) view.findViewById(R.id.action_button);
    actionButton.setText(StringResources.getString(654));
    actionButton.setOnClickListener(new RetryClickListener(this));
  }
}
