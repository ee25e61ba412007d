package app.cards;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A text card inflated from its own layout shows its texts and hides an empty detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextCardLayoutTest {

  private TextViewHolder bind(TextCard card) {
    View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(card.getLayoutId(), null);
    TextViewHolder holder = (TextViewHolder) card.createView(root);
    card.bindView(null, holder);
    return holder;
  }

  @Test
  public void bindsTitleAndSubtitleAndHidesEmptyDetail() {
    TextViewHolder holder = bind(new TextCard("Title", "Sub", "", 0, 0, 0));

    assertEquals("Title", holder.title.getText().toString());
    assertEquals("Sub", holder.subtitle.getText().toString());
    assertEquals(View.GONE, holder.detail.getVisibility());
  }

  @Test
  public void showsDetailWhenPresent() {
    TextViewHolder holder = bind(new TextCard("Title", null, "More", 0, 0, 0));

    assertEquals(View.VISIBLE, holder.detail.getVisibility());
    assertEquals("More", holder.detail.getText().toString());
  }
}
