package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.android.apps.mapt.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A place without a phone number, picked in the results list, shows its page with a call row
 * that is off: a tap on it dials nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceWithoutPhoneJobTest {

  @Test
  public void theLibrarysPageOffersNoCall() throws Exception {
    Dialog page = PlacePageJobTest.searchAndPick("library");
    assertEquals("[3 Book Street, Riverton, Library, Riverton Public Library]",
        PlacePageJobTest.texts(page.getWindow().getDecorView(), new ArrayList<String>())
            .toString());

    View call = page.findViewById(R.id.row3);
    assertFalse(call.isEnabled());
    call.performClick();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
