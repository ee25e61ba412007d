/*
 * Handles clicks on text views built by the owning factory. It finds the first phone number or,
 * failing that, the first web URL in the clicked text, logs the click and opens the match with a
 * view intent started from the factory's context.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

import log.UserEventReporter;

/**
 * Opens the phone number or URL found in a clicked TextView.
 */
class RouteLinkClickListener implements View.OnClickListener {

  final RouteTextViewFactory owner;

  RouteLinkClickListener(RouteTextViewFactory factory) {
    owner = factory;
  }

  @Override
  public void onClick(View v) {
    TextView txtView = (TextView) v;
    CharSequence txt = txtView.getText();
    Matcher phones = Patterns.PHONE.matcher(txt);
    Matcher browsables = Patterns.WEB_URL.matcher(txt);
    Uri uri;
    // Phone numbers are tried before URLs, the same order the factory's linkify uses, so the link
    // opened is the one that was underlined.
    if (phones.find()) {
      uri = Uri.parse("tel:" + phones.group());
    } else if (browsables.find()) {
      uri = Uri.parse(browsables.group());
    } else {
      // If the text has neither match, no event is logged and nothing is launched.
      return;
    }

    UserEventReporter.logEventWithDetail(97, "ca", "l");

    Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
    owner.context.startActivity(callIntent);
  }

}
