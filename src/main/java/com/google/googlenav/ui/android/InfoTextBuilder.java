/*
 * Collects a sequence of views in which runs of styled text become TextViews placed between added
 * views in call order. Text accumulates until addView or getViews flushes it. getTextLength and
 * setSpan act only on the text not yet flushed.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class InfoTextBuilder {
  private final ArrayList views;
  private final SpannableStringBuilder text;
  private final Context context;
  
  public InfoTextBuilder(Context context) {
    views = Lists.newArrayList();
    text = new SpannableStringBuilder();
    this.context = context;
  }
  
  /**
   * Returns this so calls can be chained.
   */
  public InfoTextBuilder appendText(CharSequence moreText) {
    text.append(moreText);
    return this;
  }
  
  /**
   * Flushes first so text appended before this view appears above it.
   */
  public InfoTextBuilder addView(View view) {
    flushText();
    views.add(view);
    return this;
  }
  
  /**
   * Returns the internal list itself; later calls on the builder keep adding to it.
   */
  public List getViews() {
    flushText();
    return views;
  }
  
  private void flushText() {
    // Empty pending text adds no view.
    if (text.length() != 0) {
      TextView textView = new TextView(context);
      textView.setText(text);
      views.add(textView);
      text.clear();
    }
  }

  public int getTextLength() {
    return text.length();
  }

  /**
   * Offsets count from the start of the pending text since the last flush, as getTextLength
   * reports it.
   */
  public void setSpan(Object span,
      int start, int end, int flags) {
    text.setSpan(span, start, end, flags);
  }

}
