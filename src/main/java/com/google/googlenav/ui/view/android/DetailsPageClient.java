package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.googlenav.ui.view.ItemListPanel;

/**
 * Custom web view client for when we need to show a web page as part of the details display. Used
 * to coordinate page finished and so that the buttons can be enabled only once the page has
 * finished loading.
 */
class DetailsPageClient extends WebViewClient {
  final DetailsDialogView owner;
  /**
   * The dialog's main view, not the WebView passed to onPageFinished. enableButtons searches it
   * for the button bar.
   */
  final View view;
  final ItemListPanel details;
  final ViewGroup container;

  DetailsPageClient(DetailsDialogView owner, final View view,
                    final ItemListPanel details, final ViewGroup container) {
    this.owner = owner;
    this.view = view;
    this.details = details;
    this.container = container;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Enable the buttons once the web content is displayed.
    owner.enableButtons(this.view);

    // An absent item list counts as empty.
    if (details.items == null || details.items.size() == 0) {
      // Give the web view focus if there are no other items to
      // focus on.
      container.requestFocus();
    }
  }
}
