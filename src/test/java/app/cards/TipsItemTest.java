package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import com.google.googlenav.Tip;
import com.google.googlenav.TipList;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tips card: numbered tips with their links, behind an expand/collapse toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipsItemTest {

  private Tip clicked;

  private static ProtoBuf tip(String title, String details, String link) {
    ProtoBuf tip = new ProtoBuf(null);
    tip.setString(2, title);
    if (details != null) {
      tip.setString(4, details);
    }
    if (link != null) {
      tip.setString(5, link);
    }
    return tip;
  }

  private TipsHolder bind(ProtoBuf... tips) {
    ProtoBuf station = new ProtoBuf(null);
    for (ProtoBuf tip : tips) {
      station.addProtoBuf(6, tip);
    }
    TipsItem item = new TipsItem(new TipList(station, null, null), tip -> clicked = tip, 0, 3);
    View card = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(item.getLayoutId(), null);
    TipsHolder holder = (TipsHolder) item.createView(card);
    item.bindView(null, holder);
    return holder;
  }

  @Test
  public void numbersTheTipsAndShowsEachLinkWithoutItsScheme() {
    TipsHolder holder = bind(tip("Line 1", "Every 10 min", "http://example.com/line1/"),
        tip("Line 2", null, null));

    String body = holder.bodyText.getText().toString();
    // Sections end in a newline, tips are parted by one more, and the very last newline goes.
    assertEquals("1. Line 1\nEvery 10 min\nexample.com/line1\n\n2. Line 2", body);
  }

  @Test
  public void onlyTheLinkTextIsClickableAndItsTapReachesTheListener() {
    TipsHolder holder = bind(tip("Line 1", null, "https://example.com"));

    Spanned body = (Spanned) holder.bodyText.getText();
    TipLinkSpan[] spans = body.getSpans(0, body.length(), TipLinkSpan.class);
    assertEquals(1, spans.length);
    assertEquals("example.com",
        body.subSequence(body.getSpanStart(spans[0]), body.getSpanEnd(spans[0])).toString());
    spans[0].onClick(holder.bodyText);
    assertSame(spans[0].tip, clicked);
  }

  @Test
  public void theToggleSwapsTheSummaryAndTheCollapseRow() {
    TipsHolder holder = bind(tip("Line 1", null, null));

    holder.expandButton.performClick();
    assertEquals(View.VISIBLE, holder.collapseView.getVisibility());
    assertEquals(View.GONE, holder.summaryView.getVisibility());
    // Expanding shows the tips themselves.
    assertEquals(View.VISIBLE, holder.expandedView.getVisibility());

    holder.expandButton.performClick();
    assertEquals(View.GONE, holder.collapseView.getVisibility());
    assertEquals(View.VISIBLE, holder.summaryView.getVisibility());
    assertEquals(View.VISIBLE, holder.expandedView.getVisibility());
  }
}
