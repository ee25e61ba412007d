package com.google.googlenav.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new-features hint: a hidden popup shown with a dismiss callback, then tapped away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentHintAnchoredPopupTest {

  @Test
  public void dismissCallbackRunsWhenTappedAwayNotWhenShown() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ContentHintAnchoredPopup popup = (ContentHintAnchoredPopup) activity.getLayoutInflater()
        .inflate(R.layout.feature_tooltip, null);
    popup.setVisibility(View.GONE);
    final int[] dismissed = {0};
    popup.show(null, "New: layers", 0, -1, -1, 0, null, new DismissCallback() {
      @Override
      public void onDismiss() {
        dismissed[0]++;
      }
    });

    popup.display();
    assertEquals(View.VISIBLE, popup.getVisibility());
    assertEquals(0, dismissed[0]);

    popup.performClick();
    assertEquals(View.GONE, popup.getVisibility());
    assertEquals(1, dismissed[0]);
  }
}
