package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
* Activity counts read from a counts proto.
*/
class ActivityCounts {
  /**
   * The number of posts.
   */
  public final int postCount;

  /**
   * The number of comments.
   */
  public final int commentCount;

  /**
   * The number of likes.
   */
  public final int likeCount;

  public ActivityCounts(ProtoBuf activityCounts) {
    // Each count is 0 when its field is absent.
    postCount = ProtoBufUtil.getInt(activityCounts, 3, 0);
    commentCount = ProtoBufUtil.getInt(activityCounts, 2, 0);
    likeCount = ProtoBufUtil.getInt(activityCounts, 1, 0);
  }

  /**
   * True if any of the counts is positive.
   */
  public boolean hasActivity() {
    // Any single positive count is enough, e.g. 0 posts, 0 comments and 1 like gives true.
    return postCount + commentCount + likeCount > 0;
  }
}
