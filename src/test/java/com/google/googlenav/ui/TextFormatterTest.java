package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.google.common.collect.Lists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Styled text as the views get it from TextFormatter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextFormatterTest {

  @Before
  public void setUp() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  private static StyleType styleAt(Spanned text, int index) {
    TextFormatter.StyleMark[] marks = text.getSpans(index, index + 1, TextFormatter.StyleMark.class);
    assertEquals(1, marks.length);
    return marks[0].style;
  }

  @Test
  public void styledTextCarriesItsStyleOverTheWholeText() {
    SpannableStringBuilder text = TextFormatter.format("Cafe", StyleType.STYLE_20);
    assertEquals("Cafe", text.toString());
    TextFormatter.StyleMark[] marks = text.getSpans(0, 4, TextFormatter.StyleMark.class);
    assertEquals(StyleType.STYLE_20, marks[0].style);
    assertEquals(0, text.getSpanStart(marks[0]));
    assertEquals(4, text.getSpanEnd(marks[0]));
  }

  @Test
  public void boldMarkupTakesTheBoldStyleAndLosesItsTags() {
    SpannableStringBuilder text =
        TextFormatter.format("open <b>now</b> till 9", StyleType.STYLE_97, StyleType.STYLE_98);
    assertEquals("open now till 9", text.toString());
    assertEquals(StyleType.STYLE_97, styleAt(text, 0));
    assertEquals(StyleType.STYLE_98, styleAt(text, 5));
    assertEquals(StyleType.STYLE_97, styleAt(text, 9));
  }

  @Test
  public void linesAreJoinedAndAMissingSecondLineIsLeftOut() {
    StyledString first = StyledString.plain("Line 1", StyleType.STYLE_35);
    StyledString second = StyledString.plain("Line 2", StyleType.STYLE_38);
    assertEquals("Line 1", TextFormatter.formatLines(Lists.newArrayList(first, null)).toString());
    SpannableStringBuilder both = TextFormatter.formatLines(Lists.newArrayList(first, second));
    assertEquals("Line 1\nLine 2", both.toString());
    assertEquals(StyleType.STYLE_38, styleAt(both, 7));
  }

  @Test
  public void nullOrEmptyStyledStringsAppendNothing() {
    SpannableStringBuilder builder = new SpannableStringBuilder("x");
    TextFormatter.appendStyled(null, builder);
    TextFormatter.appendStyled(StyledString.plain(null, StyleType.STYLE_1), builder);
    assertEquals("x", builder.toString());
  }

  @Test
  public void templateArgumentsReplaceTheirTagsAndKeepTheirOwnStyle() {
    CharSequence first = TextFormatter.format("A", StyleType.LINK);
    SpannableStringBuilder text = TextFormatter.formatWithAppearance("{1} to {0}",
        android.R.style.TextAppearance_Small, first, "B");
    assertEquals("B to A", text.toString());
    assertEquals(StyleType.LINK, styleAt(text, 5));
    assertTrue(text.getSpans(0, 1, TextAppearanceSpan.class).length == 1);
  }
}
