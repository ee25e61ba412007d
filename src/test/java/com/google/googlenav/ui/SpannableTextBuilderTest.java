package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A label built as styled text: plain strings take the builder's flags, styled pieces keep theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpannableTextBuilderTest {

  @Test
  public void plainStringsTakeTheFlagsAndStyledPiecesKeepTheirSpans() {
    SpannableTextBuilder builder = new SpannableTextBuilder(Typeface.BOLD);
    SpannableString styled = new SpannableString("open");
    styled.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    builder.appendText("Cafe ");
    builder.appendText((Object) styled);

    Spanned text = (Spanned) builder.getText();
    assertEquals("Cafe open", text.toString());
    StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
    assertEquals(1, bold.length);
    assertEquals(Typeface.BOLD, bold[0].getStyle());
    assertEquals(0, text.getSpanStart(bold[0]));
    assertEquals(5, text.getSpanEnd(bold[0]));
    assertEquals(5, text.getSpanStart(text.getSpans(0, text.length(), UnderlineSpan.class)[0]));
  }

  @Test
  public void withoutFlagsPlainStringsStayPlain() {
    SpannableTextBuilder builder = new SpannableTextBuilder(0);

    builder.appendText("Cafe");

    Spanned text = (Spanned) builder.getText();
    assertEquals(0, text.getSpans(0, text.length(), Object.class).length);
  }

  @Test(expected = ClassCastException.class)
  public void aPieceThatIsNoTextIsRefused() {
    new SpannableTextBuilder(0).appendText((Object) Integer.valueOf(3));
  }
}
