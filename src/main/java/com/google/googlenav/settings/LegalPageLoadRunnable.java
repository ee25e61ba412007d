/*
 * Run once a legal page load finishes. It first dismisses the activity's progress dialog if one is
 * showing. It then either logs the base URL when no bytes arrived, or decodes the bytes and opens
 * WebViewActivity with the activity's pending title, the HTML and the base URL.
 */
package com.google.googlenav.settings;

import android.content.Intent;

import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.android.WebViewActivity;
import com.google.googlenav.ui.TextFormatter;
import log.UserEventReporter;

import java.io.UnsupportedEncodingException;

/** A runnable that is run when the legal page is loaded.  */
class LegalPageLoadRunnable implements Runnable {

  final LegalActivity activity;
  private byte[] data;
  private String baseUrl;

  LegalPageLoadRunnable(LegalActivity activity, String baseUrl, byte[] data) {
    this.activity = activity;
    this.data = data;
    this.baseUrl = baseUrl;
  }

  @Override
  public void run() {
    // The null check lets the runnable proceed when no progress dialog was ever created.
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }

    // Null data means nothing to show: the base URL is logged under "FileCompleteHandler" and no
    // page opens.
    if (data == null) {
      UserEventReporter.logMessage("FileCompleteHandler", baseUrl);
    } else {
      String htmlString;
      try {
        htmlString = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Falls back to the platform's default charset if UTF-8 is reported unsupported.
        htmlString = new String(data);
      }
      Intent intent = new Intent(Intent.ACTION_MAIN)
        .setClass(TextFormatter.getContext(), WebViewActivity.class)
        .putExtra("title", activity.pendingTitle)
        .putExtra("html_string", htmlString)
        .putExtra("base_url", baseUrl);
      ActivityResultDispatcher.getInstance().startActivity(intent);
    }
  }
}
