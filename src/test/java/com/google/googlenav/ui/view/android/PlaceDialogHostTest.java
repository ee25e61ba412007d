package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.ValueItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Clicks on a place dialog's text and item views go to the host's event handler.
 */
public class PlaceDialogHostTest {

  private final List<List<Object>> events = new ArrayList<List<Object>>();

  private PlaceDialogHost host() {
    PlaceDialogHost host = new PlaceDialogHost();
    host.eventHandler = new EventHandler() {
      @Override
      public boolean handle(int what, int arg1, Object arg2) {
        events.add(Arrays.<Object>asList(what, arg1, arg2));
        return true;
      }

      @Override
      public void reset() {
      }
    };
    return host;
  }

  @Test
  public void textClickSendsTextUnlessEmpty() {
    PlaceDialogHost host = host();
    new TextClickListener(host, "").onClick(null);
    new TextClickListener(host, "http://x").onClick(null);
    assertEquals(Arrays.asList(Arrays.<Object>asList(5, -1, "http://x")), events);
  }

  @Test
  public void itemClickSendsItemValuesUnlessNoItem() {
    PlaceDialogHost host = host();
    new ValueItemClickListener(host, null).onClick(null);
    new ValueItemClickListener(host, new ValueItem(7, 3, "extra")).onClick(null);
    assertEquals(Arrays.asList(Arrays.<Object>asList(7, 3, "extra")), events);
  }
}
