package com.google.googlenav.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.android.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the legal screen the user opens the terms, which the server sends. */
@RunWith(RobolectricTestRunner.class)
public class TermsJobTest {

  @Test
  public void tappingTermsShowsTheServersPage() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
    ListView list = legal.getListView();
    int terms = 0;
    while (!"terms".equals(((Preference) list.getItemAtPosition(terms)).getKey())) {
      terms++;
    }
    shadowOf(list).performItemClick(terms);

    Intent[] page = new Intent[1];
    assertTrue(AppStart.idleUntil(() -> (page[0] = shadowOf(maps).getNextStartedActivity()) != null
        && page[0].getComponent().getClassName().equals(WebViewActivity.class.getName())));
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page[0]).setup().get();
    WebView webView = (WebView) web.findViewById(R.id.activity_layout_webview);
    String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
    assertTrue(shown, shown.contains("<h1>Terms</h1>"));
  }
}
