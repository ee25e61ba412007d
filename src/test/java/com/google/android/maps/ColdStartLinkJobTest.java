package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.layer.DirectionsLayer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.TermsDialog;
import com.google.googlenav.ui.wizard.TermsWizard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A directions link opens the app on a fresh install: the map screen offers the terms first and
 * keeps the link until they are accepted, then shows its route. A link with an empty end then
 * opens the directions form, which asks for the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColdStartLinkJobTest {

  @Test
  public void aLinkOnAFreshInstallShowsItsRouteOnceTheTermsAreAccepted() throws Exception {
    ActivityController<MapsActivity> maps = AppStart.openMaps(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/?saddr=Central+Station&daddr=City+Museum&dirflg=d")),
        false);
    MapsActivity activity = maps.get();
    UiHost host = activity.getController();
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TermsDialog));
    Dialog terms = ShadowDialog.getLatestDialog();
    AppStart.writePng(AppStart.draw(terms), "target/cold-start-terms.png");
    assertNull(host.getActiveRoute());

    // The page loads, which lets the user choose; the user accepts.
    AppStart.acceptTerms();
    assertFalse(terms.isShowing());
    // The device keeps the acceptance for the next start.
    assertNotNull(new PreferenceStore(activity).readPreference(TermsWizard.ACCEPTED_SETTING));
    assertTrue(AppStart.idleUntil(() -> host.getActiveRoute() != null
        && host.getActiveRoute().getStepCount() > 0));
    assertTrue(host.getLayerManager().getCurrentLayer() instanceof DirectionsLayer);
    AppStart.writePng(AppStart.draw(activity), "target/cold-start-link.png");

    // A link without an end: the form, which asks for it, instead of a route.
    maps.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/?saddr=Central+Station&daddr=")));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog form = ShadowDialog.getLatestDialog();
    AppStart.writePng(AppStart.draw(form), "target/cold-start-empty-end.png");
    assertEquals("Central Station", text(form, R.id.start_input));
    assertEquals("", text(form, R.id.end_input));
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }
}
