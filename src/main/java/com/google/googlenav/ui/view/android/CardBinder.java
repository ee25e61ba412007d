package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.PlaceDetails;
import com.google.googlenav.ui.view.TemplateItem;

import java.nio.charset.StandardCharsets;

/**
 * Binds the parts of a card to their views: a button to its row, the three template views of a
 * header to the rows of a template item, and the card's web view to the page of its details.
 */
public class CardBinder {

  private CardBinder() {
  }

  /**
   * Shows the row's text on the button. The button is enabled only when the row has an action;
   * the host's click listener sends that action.
   */
  public static void bindButton(Button button, Row row, int itemStyle) {
    // itemStyle is the row's own item style, already carried by the spans of its items.
    button.setText(TextFormatter.format(row.items));
    button.setEnabled(row.hasAction());
    button.setContentDescription(row.label);
    button.setVisibility(View.VISIBLE);
  }

  /**
   * Puts the primary, secondary and small rows of the item into the three views. A layout may
   * lack any of the views; a view whose row is null is hidden by setTemplateContent.
   */
  public static void bindTemplateItem(TemplateItem item, TemplateView primary,
      TemplateView secondary, TemplateView extra) {
    if (primary != null) {
      primary.setTemplateContent(item.primaryRow);
    }
    if (secondary != null) {
      secondary.setTemplateContent(item.secondaryRow);
    }
    if (extra != null) {
      extra.setTemplateContent(item.smallRow);
    }
  }

  /**
   * Loads the page of the details into the card's web view: the details' data as html, with its
   * url as base, or else the url itself. A null client keeps the web view's default one.
   */
  public static void bindCard(ViewGroup container, PlaceDetails details, WebViewClient client) {
    WebView webView = (WebView) container.findViewById(R.id.webview);
    if (webView == null) {
      return;
    }
    if (client != null) {
      webView.setWebViewClient(client);
    }
    if (details.data != null) {
      webView.loadDataWithBaseURL(details.url,
          new String(details.data, StandardCharsets.UTF_8), "text/html", "utf-8", null);
    } else if (details.url != null) {
      webView.loadUrl(details.url);
    }
  }
}
