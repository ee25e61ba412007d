/*
 * Turns lightweight markup into styled text. formatMarkup walks the string once, sending bold runs
 * to the secondary style, brace indexes to caller-supplied SpannedTextBuilder parts and all other
 * text to the primary style, each appended in order to one SpannableStringBuilder.
 * createMultiLineView applies this per line and stacks one TextView for each line vertically.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Applies rich formatting to the route instructions, and provides access to styled text to be
 * further formatted.
 *
 */
public class RouteTextFormatter {

  private final Context context;
  private final int primaryStyle;
  private final int secondaryStyle;

  public RouteTextFormatter(Context c, int primaryStyle, int secondaryStyle) {
    context = c;
    this.primaryStyle = primaryStyle;
    this.secondaryStyle = secondaryStyle;
  }

  /**
   * Creates a multi-sentence view for a multi-part display name. Each display name part
   * can be displayed with its own color.
   * In <tt>txt</tt> curly brackets indicate positions where the various parts contribute
   * their unique style.
   */
  public LinearLayout createMultiLineView(String txt, SpannedTextBuilder... parts) {
    LinearLayout wrapper = new LinearLayout(context);
    wrapper.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    wrapper.setOrientation(LinearLayout.VERTICAL);
    // Each newline-separated line becomes its own TextView, and every line gets the same parts
    // array, so any line may refer to any part index.
    String[] segments = txt.split("\n");
    for (int i = 0; i < segments.length; i++) {
      TextView seg = new TextView(context);
      seg.setText(formatMarkup(segments[i], parts));
      wrapper.addView(seg);
    }
    return wrapper;
  }

  public SpannableStringBuilder formatMarkup(String txt, SpannedTextBuilder... parts) {
    SpannableStringBuilder result = null;
    // A null or empty input returns null rather than an empty builder.
    if (!TextUtils.isEmpty(txt)) {
      result = new SpannableStringBuilder();
      int pos = 0;
      while (pos < txt.length()) {
        // Every opening bold tag needs a closing tag after it. For example, "Take {0} to
        // <b>Main</b>" yields primary "Take ", part 0, primary " to ", then secondary "Main".
        if (txt.startsWith("<b>", pos)) {
          int end = txt.indexOf("</b>", pos);
          secondaryText(txt.substring(pos + "<b>".length(), end)).applyTo(result);
          pos = end + "</b>".length();
        } else if (txt.startsWith("{", pos)) {
          int end = txt.indexOf("}", pos);
          // The text between braces must be a decimal index inside the parts array, with a closing
          // brace present; otherwise parsing or indexing throws.
          int partIndex = Integer.parseInt(txt.substring(pos + "{".length(), end));
          parts[partIndex].applyTo(result);
          pos = end + "}".length();
        } else {
          // Scans forward to the next bold tag or opening brace, or to the end, so the plain run
          // in between is styled as a single primary segment.
          int nextPos = pos;
          for (; nextPos < txt.length()
              && !txt.startsWith("<b>", nextPos) && !txt.startsWith("{", nextPos); nextPos++) {
          }
          primaryText(txt.substring(pos, nextPos)).applyTo(result);
          pos = nextPos;
        }
      }
    }

    return result;
  }

  public SpannedTextBuilder primaryText(String txt) {
    return new SpannedTextBuilder(txt, new TextAppearanceSpan(context, primaryStyle));
  }

  public SpannedTextBuilder secondaryText(String txt) {
    return new SpannedTextBuilder(txt, new TextAppearanceSpan(context, secondaryStyle));
  }

  public static String bold(String txt) {
    return "<b>" + txt + "</b>";
  }

}
