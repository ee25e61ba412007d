/*
 * Receives the result of an item layer request. Both callbacks first hide the host's progress
 * indicator when there is a host. A null result shows an "unavailable" toast. Otherwise the
 * result's details are parsed as HTML and shown as a toast when non-empty. An error only hides
 * progress.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.googlenav.TransitLine;
import com.google.googlenav.layer.LayerRequestListener;

final class RequestResultListener implements LayerRequestListener {
  final NavigationCallbacks host;
  final Context context;

  RequestResultListener(NavigationCallbacks host, Context context) {
    this.host = host;
    this.context = context;
  }

  @Override
  public void onResult(String requestId, TransitLine result, boolean complete) {
    if (host != null) {
      host.hideProgress();
    }
    if (result == null) {
      Toast.makeText(context.getApplicationContext(),
          R.string.item_unavailable, Toast.LENGTH_LONG).show();
    } else {
      String report = result.getDetails();
      // Null or empty details show nothing, so a successful result can end without any message.
      if (report != null && report.length() > 0) {
        Toast.makeText(context.getApplicationContext(),
            Html.fromHtml(report),
            Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onError(String requestId) {
    if (host != null) {
      host.hideProgress();
    }
  }
}
