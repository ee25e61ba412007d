/*
 * Retry handler for the merge error view: hides the error panel, asks the page to request the
 * merge again, then shows the loading indicator.
 */
package com.google.googlenav.friend.history;

import android.view.View;

import com.google.android.apps.mapt.R;

class RetryClickListener implements View.OnClickListener {
  final OptInCallback callback;

  RetryClickListener(OptInCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    this.callback.view.findViewById(R.id.opt_in_error).setVisibility(View.GONE);
    this.callback.page.requestOptIn(this.callback.view);
    this.callback.page.showLoading(this.callback.view);
  }
}
