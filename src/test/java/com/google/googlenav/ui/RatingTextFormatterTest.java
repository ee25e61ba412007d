package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The review summary under a result: which of the count and the postfix it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RatingTextFormatterTest {

  @Before
  public void setUp() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void postfixOnlyShowsThePostfixWhenThereIsNoLatestReview() {
    assertEquals("Zagat", RatingTextFormatter.getReviewSummary(true, 4, null, "Zagat", 0)
        .toString());
    assertNull(RatingTextFormatter.getReviewSummary(true, 4, "Great coffee", "Zagat", 0));
    assertNull(RatingTextFormatter.getReviewSummary(true, 4, null, "", 0));
  }

  @Test
  public void severalReviewsLeaveOnlyThePostfixAndNothingBecomesNull() {
    assertEquals("Zagat", RatingTextFormatter.getReviewSummary(false, 5, null, "Zagat", 3)
        .toString());
    assertNull(RatingTextFormatter.getReviewSummary(false, 5, null, null, 3));
  }
}
