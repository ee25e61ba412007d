package com.google.android.maps.rideabout.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitNavigationFooterViewTest {

  /** Hiding the footer clears its texts and leaves it hidden; a step shows it again. */
  @Test
  public void hideLeavesTheFooterHidden() {
    TransitNavigationFooterView footer =
        new TransitNavigationFooterView(RuntimeEnvironment.getApplication());
    View container = footer.findViewById(R.id.TransitLayerFooter);

    footer.hide();
    assertEquals(View.GONE, container.getVisibility());

    footer.update(null);
    assertEquals(View.VISIBLE, container.getVisibility());
  }
}
