/*
 * Opens details for a search result in one of two ways. A traffic incident becomes a layer
 * request, which is posted as an event and added to the app settings. Its outcome reaches a
 * RequestResultListener, which hides progress and shows a toast. Any other result is turned into a
 * view URL and sent as an intent to a fixed activity class. The public entry point shows progress
 * on the host first, so the listener's hide call pairs with it.
 */
package com.google.android.maps.dalrorio.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.layer.LayerRequest;
import com.google.googlenav.layer.LayerRequestListener;

import settings.AppSettings;
import app.event.ItemEvent;
import app.eventlog.EventBus;
import model.Callback;
import mapdata.TrafficIncident;
import util.Logger;

/**
 * Launch item details within the context of the application.
 */
public class ItemDetailsLauncher {

  /**
   * The host may be null; then no progress is shown, and the listener also skips its hide call.
   */
  public static void launch(Context context, NavigationCallbacks host,
      Callback searchResponse) {

    if (host != null) {
      host.showProgress(R.string.retrieve_item_data_message);
    }
    launch(context, host, searchResponse,
        new RequestResultListener(host, context));
  }

  private static void launch(Context context, NavigationCallbacks host,
      Callback searchResponse, final LayerRequestListener listener) {
    // Only the incident path reports back through the listener; the URL path does not use it.
    if (searchResponse instanceof TrafficIncident) {
      final LayerRequest request = new LayerRequest("TrafficIncident",
          searchResponse.getId(), listener);
      EventBus.post(new ItemEvent("addRequest", request));
      AppSettings.getInstance().addRequest(request);
    } else {
      String url = AppConfig.buildItemUrl(searchResponse.getId());
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // The explicit class name ties the intent to one activity instead of letting the system pick
      // a handler. NEW_TASK is required when the context is not an activity.
      i.setClassName("com.google.android.apps.mapt",
          "com.google.android.maps.MapsActivity");
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        context.startActivity(i);
      } catch (ActivityNotFoundException e) {
        // If that activity is not installed, the failure is only logged and the caller gets no
        // signal.
        Logger.logException("Could not launch internal item details", e);
      }
    }
  }
}
