package app.cards;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The related places of a place page, each in its own row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelatedPlacesCardTest {

  @Test
  public void placesWithoutATitleEachGetARow() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
    ProtoBuf related = new ProtoBuf(null);
    for (String name : new String[] {"Luigi's Pizza", "The Oven"}) {
      ProtoBuf link = new ProtoBuf(null);
      link.setString(1, name);
      link.setString(2, "cid:" + name.length());
      related.addProtoBuf(2, link);
    }
    ProtoBuf proto = new ProtoBuf(null);
    proto.setProtoBuf(198, related);
    RelatedPlacesCard card = new RelatedPlacesCard(new Place(proto), 25, null, false);

    View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(card.getLayoutId(), null);
    RelatedPlacesHolder holder = (RelatedPlacesHolder) card.createView(root);
    card.bindView(null, holder);

    assertEquals(2, holder.childHolders.size());
    RowHolder first = (RowHolder) holder.childHolders.get(0);
    RowHolder last = (RowHolder) holder.childHolders.get(1);
    assertEquals(View.VISIBLE, first.container.getVisibility());
    assertEquals(View.VISIBLE, first.divider.getVisibility());
    assertEquals(View.VISIBLE, last.container.getVisibility());
    assertEquals(View.GONE, last.divider.getVisibility());
  }
}
