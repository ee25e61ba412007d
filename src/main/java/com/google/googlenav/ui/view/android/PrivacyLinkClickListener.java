/*
 * Click listener that parses a fixed privacy page address and starts an ACTION_VIEW intent for it
 * on the given context, so the system chooses an app to display it.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyLinkClickListener implements View.OnClickListener {
  final PlaceEditDialog dialog;
  final Context context;

  PrivacyLinkClickListener(PlaceEditDialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    Uri uri = Uri.parse(
        "http://www.google.com/support/go/placesprivacy");
    context.startActivity(new Intent(
        Intent.ACTION_VIEW, uri));
  }
}
