package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.ImageView;

import directions2.DirectionsStep;
import directions2.StepParams;
import mapmodel.GeoPoint;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The leg image of the navigation screen, and the search it starts with its saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationImageViewTest {

  private static DirectionsStep leg(int type) {
    StepParams p = new StepParams(new GeoPoint(0, 0), type, 0, 0, 0, 0, 0, 1f, 1f, "", "", "",
        "", new ArrayList(), new ArrayList(), new ArrayList());
    return DirectionsStep.create(p, 0, 0, 0);
  }

  private static ImageView shown(NavigationImageView view) {
    return (ImageView) view.getCurrentView();
  }

  @Test
  public void legIsShownAtOnceOrSwitchedInAndRefreshShowsTheCurrentLeg() {
    NavigationImageView view = new NavigationImageView(RuntimeEnvironment.getApplication());
    ImageView first = shown(view);
    view.updateLeg(leg(3), false);
    assertSame(first, shown(view));
    assertNotNull(first.getDrawable());

    new DelayedLegImageUpdate(view, leg(0)).run();
    assertNull(first.getDrawable());

    view.updateLeg(leg(4), true);
    ImageView second = shown(view);
    assertNotNull(second.getDrawable());
    assertNotSame(first, second);

    new NavigationImageRefresh(view).run();
    assertSame(second, shown(view));
    assertNotNull(second.getDrawable());
  }

  @Test
  public void savedStateStartsTheSearchWithTheKeyAndFlagsAroundIt() {
    final Object[] search = new Object[4];
    NavigationActivity activity = new NavigationActivity() {
      @Override
      public void startSearch(String query, boolean select, Bundle data, boolean global) {
        search[0] = query;
        search[1] = select;
        search[2] = data;
        search[3] = global;
      }
    };
    Bundle state = new Bundle();
    new StartSearchCallback(activity, "coffee", true, false).onResult(state);

    assertSame("coffee", search[0]);
    assertSame(Boolean.TRUE, search[1]);
    assertSame(state, search[2]);
    assertSame(Boolean.FALSE, search[3]);
  }
}
