/*
 * Accumulates text into one spannable buffer. Plain strings go through TextFormatter with the
 * flags fixed at construction, while char sequences and other objects are appended unchanged.
 */
package com.google.googlenav.ui;

import android.text.SpannableStringBuilder;

import util.Labelable;

/**
 * Retains the custom TextFormatter flags while building a Spannable string
 */
class SpannableTextBuilder implements Labelable {
  private final SpannableStringBuilder text;
  private final int flags;

  public SpannableTextBuilder(int flags) {
    this.text = new SpannableStringBuilder();
    this.flags = flags;
  }

  public void appendText(CharSequence sequence) {
    this.text.append(sequence);
  }

  @Override
  public void appendText(String str) {
    appendText(TextFormatter.formatText(str, flags));
  }

  public CharSequence getText() {
    return text;
  }

  @Override
  public void appendText(Object obj) {
    // The object must be a CharSequence; anything else throws ClassCastException.
    appendText((CharSequence) obj);
  }
}
