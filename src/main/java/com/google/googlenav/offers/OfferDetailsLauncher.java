/*
 * Reports the offers in a search result to the offers log client. buildRequest gathers one item
 * per place into a single event, and sendOfferDetails sends that event under the account chosen by
 * OfferDetailsManager.getAccount. That account is null when no one is signed in.
 */
package com.google.googlenav.offers;

import android.accounts.Account;
import android.content.Context;

import offerlog.LogEventBuilder;
import offerlog.LogEventRequest;
import offerlog.OfferEvent;
import offerlog.OfferEventBuilder;
import offerlog.OfferItem;
import offerlog.OfferItemBuilder;

import com.google.android.apps.common.offerslib.OfferLogClient;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.ui.TextFormatter;

public class OfferDetailsLauncher {

  /**
   * The ei argument becomes the event id of the logged event.
   */
  public static void sendOfferDetails(SearchResult searchResult, String ei) {
    Context context = TextFormatter.getInstance().getContext();
    LogEventRequest request = buildRequest(searchResult, ei);
    Account account = OfferDetailsManager.getAccount(context);
    OfferLogClient client = OfferLogClient.getInstance(context);
    client.logEvent(request, account);
  }

  private static LogEventRequest buildRequest(SearchResult searchResult, String ei) {
    OfferEventBuilder events = OfferEvent.newBuilder().setEventId(ei);
    for (Place place : searchResult.getResults()) {
      // Places without details add no item, and only the first detail is read. The id and title
      // are each set only when their field is present, so an item may carry neither.
      if (place.getDetailCount() > 0) {
        OfferItemBuilder item = OfferItem.newBuilder();
        if (place.getDetail(0).hasFieldSet(12)) {
          item.setId(place.getDetail(0).getString(12));
        }
        if (place.getDetail(0).hasFieldSet(1)) {
          item.setTitle(place.getDetail(0).getString(1));
        }
        events.addItem(item);
      }
    }

    LogEventBuilder builder = LogEventRequest.newBuilder();
    builder.setEvent(events);
    return builder.build();
  }
}
