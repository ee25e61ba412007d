package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.google.googlenav.android.AndroidGmmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation app's start: its first screen puts DalroRioApp in place as the delegate. */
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
}
