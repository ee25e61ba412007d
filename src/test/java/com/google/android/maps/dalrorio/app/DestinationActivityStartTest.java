package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.AppStart;
import com.google.android.maps.dalrorio.publisher.NavigationEventPublisherService;
import com.google.googlenav.android.AndroidGmmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The navigation app's start: its first screen puts DalroRioApp in place as the delegate; a link
 * that another app sends to the navigation service starts no route unless it is in the form the
 * app writes. (NavigationJobTest starts from the maps app, which ends its process as the
 * test ends; the service's link needs the navigation app's own start.)
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationActivityStartTest {

  @Test
  public void theDestinationScreenOpensUnderTheNavigationDelegate() {
    DestinationActivity activity =
        Robolectric.buildActivity(DestinationActivity.class).setup().get();
    assertFalse(activity.isFinishing());
    assertSame(DalroRioApp.getInstance(),
        ((AndroidGmmApplication) activity.getApplication()).getDelegate());
  }

  @Test
  public void aLinkNotInTheFormTheAppWritesStartsNoRoute() {
    AppStart.bindable(NavigationEventPublisherService.class);
    ServiceController<NavigationService> service =
        Robolectric.buildService(NavigationService.class).create();
    service.withIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:?q=Museum")))
        .startCommand(0, 1);
    assertNull(service.get().getCurrentRoute());
  }
}
