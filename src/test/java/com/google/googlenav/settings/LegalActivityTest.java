package com.google.googlenav.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.android.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** From the legal screen the user opens the terms, which the server sends. */
@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

  @Test
  public void tappingTermsShowsTheServersPage() throws Exception {
    StandInServer.startHere();
    MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
    LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
    ListView list = legal.getListView();
    int terms = 0;
    while (!"terms".equals(((Preference) list.getItemAtPosition(terms)).getKey())) {
      terms++;
    }
    shadowOf(list).performItemClick(terms);

    Intent page = null;
    long end = System.currentTimeMillis() + 10000;
    while (page == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      page = shadowOf(maps).getNextStartedActivity();
    }
    assertNotNull(page);
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    WebView webView = (WebView) web.findViewById(R.id.activity_layout_webview);
    String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
    assertTrue(shown, shown.contains("<h1>Terms</h1>"));
  }
}
