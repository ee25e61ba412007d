package com.google.googlenav.ui.view.android.rideabout;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * Groups several {@link StyledSegment}s, each with its own style, and appends them
 * to a {@link SpannableStringBuilder}.
 * This is useful for working with a combination of icon spans and text spans.
 */
public class SpannedTextBuilder {

  private final ArrayList<StyledSegment> segments = Lists.newArrayList();

  public SpannedTextBuilder(String aString, CharacterStyle style) {
    segments.add(new StyledSegment(aString, style));
  }

  /**
   * The suffix's segment objects are shared, not copied, and the suffix itself is left unchanged.
   */
  public void append(SpannedTextBuilder suffix) {
    for (int i = 0; i < suffix.segments.size(); i++) {
      segments.add(suffix.segments.get(i));
    }
  }

  public void applyTo(SpannableStringBuilder builder) {
    for (int i = 0; i < segments.size(); i++) {
      // Each segment gets a span over its own text only. EXCLUSIVE_EXCLUSIVE stops the span from
      // growing over later appends.
      int start = builder.length();
      builder.append(segments.get(i).getText());
      builder.setSpan(segments.get(i).getStyle(), start, builder.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

}
