package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The top bar's status lines, pushed in and faded out as TopBarView does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewUtilsAnimationTest {

  @Test
  public void statusLineIsPushedInThenFadedOut() {
    TextView status = new TextView(RuntimeEnvironment.getApplication());
    status.setVisibility(View.GONE);

    ViewUtils.showView(status, R.anim.da_push_left_in);
    assertEquals(View.VISIBLE, status.getVisibility());
    assertTrue(status.isClickable());
    assertTrue(status.getAnimation() instanceof TranslateAnimation);

    ViewUtils.hideView(status, R.anim.status_fade_out);
    assertFalse(status.isClickable());
    // It stays visible while it fades; the animation's end hides it.
    assertEquals(View.VISIBLE, status.getVisibility());
    assertTrue(status.getAnimation() instanceof AlphaAnimation);
  }
}
