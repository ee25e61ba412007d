package com.google.googlenav.android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import com.google.android.apps.mapt.R;

/**
 * An activity for displaying web content in a WebView.
 */
public class WebViewActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();

    // Set the action bar icon and title.
    int iconId = intent.getIntExtra("icon_resource_id", 2130838041);
    // A missing title extra gives null, which leaves the current title unchanged.
    CharSequence title = intent.getStringExtra("title");
    setActionBarIconAndTitle(iconId, title);

    // Display the web content.
    setContentView(2130969065);
    // Either extra may be absent; a missing base URL loads the page with a null base.
    String baseUrl = intent.getStringExtra("base_url");
    String htmlString = intent.getStringExtra("html_string");
    WebView webView = (WebView) findViewById(R.id.activity_layout_webview);
    // The HTML from the intent is decoded as UTF-8, and no history URL is set.
    webView.loadDataWithBaseURL(baseUrl, htmlString, "text/html", "utf-8", null);
  }

  /**
   * Sets the icon and title in the action bar. The icon is set only on Android 4.0 or later,
   * the title is set always.
   *
   * @param title can be null, if title is not to be changed.
   */
  private void setActionBarIconAndTitle(int iconResourceId, CharSequence title) {
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      ActionBar actionBar = getActionBar();
      // getActionBar returns null when the window has no action bar, so the icon and title are
      // then left to setTitle alone.
      if (actionBar != null) {
        actionBar.setIcon(iconResourceId);
        if (title != null) {
          actionBar.setTitle(title);
        }
      }
    }
    if (title != null) {
      setTitle(title);
    }
  }
}
