package com.google.android.apps.common.offerslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Calls from the offer page's JavaScript reach the client's callbacks on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferDetailsCallbackTest {
  private final List calls = new ArrayList();
  private OfferDetailsFragment fragment;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    fragment = new OfferDetailsFragment();
    fragment.setAppSettings(new AppSettings("app", "1", new ClientInfo("client", "label",
        "https://offers.test/help"), "https://offers.test/m", "https://offers.test/rpc", false));
    fragment.setCallbacks(new OfferCallbacks() {
      @Override
      public void onOpened(OfferDetailsFragment f) {
        calls.add("opened");
      }

      @Override
      public void onClosed(OfferDetailsFragment f) {
        calls.add("closed");
      }

      @Override
      public void onRefresh(OfferDetailsFragment f) {
        calls.add("back");
      }

      @Override
      public void onActionRequested(OfferDetailsFragment f, OfferAction action) {
        calls.add("action " + (action instanceof AcquireLocationCallback));
      }

      @Override
      public void openUri(OfferDetailsFragment f, Uri uri) {
        calls.add("open " + uri);
      }

      @Override
      public void showError(OfferDetailsFragment f, int type, String message) {
        calls.add("error " + type + " " + message);
      }
    });
    activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment)
        .commitNow();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void pageEventsReachTheirCallbacks() {
    fragment.jsInterface.onEvent("show_my_offers", null);
    fragment.jsInterface.onEvent("show_offer_list", null);
    fragment.jsInterface.onEvent("navigate_back", null);
    fragment.jsInterface.onEvent("acquire_location", "located");
    fragment.jsInterface.onEvent("no_such_event", null);
    idle();
    assertEquals("[opened, closed, back, action true]", calls.toString());
    assertEquals("located", fragment.callbackUrls.get("acquire_location"));
  }

  @Test
  public void externalUrlsAndErrorsGoToTheClient() {
    fragment.jsInterface.showExternalUrl("https://elsewhere.test/a");
    // Error type 2 shows the client's name instead of the page's message.
    fragment.jsInterface.onError(2, "ignored", 0);
    fragment.jsInterface.onError(7, "", 0);
    idle();
    assertEquals("[open https://elsewhere.test/a, error 2 client,"
        + " error 7 https://offers.test/help]", calls.toString());
  }

  @Test
  public void reportedWhitelistBlocksOtherUrls() {
    assertTrue(!fragment.urlWhitelist.isBlocked("https://anything.test/"));
    fragment.jsInterface.finishedLoading("https://offers\\.test/.*");
    assertTrue(fragment.urlWhitelist.isBlocked("https://elsewhere.test/"));
    assertTrue(!fragment.urlWhitelist.isBlocked("https://offers.test/m"));
  }
}
