package com.google.googlenav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/** The user's own activity on a place is the first of the user's reviews in the place proto. */
public class UserActivityTest {

  /** Field of the place proto that holds the user's own reviews (see Place). */
  private static final int USER_REVIEW = 207;

  @Test
  public void firstOwnReviewIsTheUserActivity() {
    ProtoBuf place = new ProtoBuf(null);
    place.setProtoBuf(7, new ProtoBuf(null));
    ProtoBuf first = new ProtoBuf(null);
    place.addProtoBuf(USER_REVIEW, first);
    place.addProtoBuf(USER_REVIEW, new ProtoBuf(null));

    UserActivity activity = UserActivity.fromProto(place);

    assertTrue(activity.hasUserReview());
    assertSame(first, activity.getUserActivity());
  }

  @Test
  public void placeWithoutOwnReviewHasNoUserActivity() {
    ProtoBuf place = new ProtoBuf(null);
    place.setProtoBuf(7, new ProtoBuf(null));

    assertFalse(UserActivity.fromProto(place).hasUserReview());
    assertFalse(UserActivity.fromProto(null).hasUserReview());
  }
}
