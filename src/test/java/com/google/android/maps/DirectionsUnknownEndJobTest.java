package com.google.android.maps;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A map link to directions whose end the server's stand-in cannot find: the answer's status
 * gives the code's own message and no route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DirectionsUnknownEndJobTest {

  @Test
  public void aLinkToAnEndTheServerCannotFindShowsTheMessage() throws Exception {
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(
        "http://maps.google.com/?saddr=Central+Station&daddr=Nowhere+Street&dirflg=w")));

    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() == 1));
    assertNull(controller.get().getController().getLayerManager().getDirectionsLayer());
  }
}
