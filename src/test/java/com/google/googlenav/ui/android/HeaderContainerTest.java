package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;
import com.google.googlenav.actionbar.ActionBarController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderContainerTest {

  @Test
  public void wrapperReportsHeaderLinesAsTheyComeAndGo() {
    HeaderContainer container = new HeaderContainer(RuntimeEnvironment.getApplication());
    HeaderContainerWrapper wrapper = new HeaderContainerWrapper(container);
    final List<Integer> reported = new ArrayList<Integer>();
    wrapper.setListener(new LinesChangedListener() {
      @Override
      public void onLinesChanged(int lines) {
        reported.add(lines);
      }
    });

    View first = new View(RuntimeEnvironment.getApplication());
    View second = new View(RuntimeEnvironment.getApplication());
    container.addView(first);
    container.addView(second);
    assertEquals(2, wrapper.getHeaderCount());

    container.removeView(first);
    assertEquals(1, wrapper.getHeaderCount());
    // The removed header is left out of the count even while it is being removed.
    assertEquals("[1, 2, 1]", reported.toString());
  }

  @Test
  public void compassStandsBelowTheHeadersHeight() {
    HeaderContainer container = (HeaderContainer) LayoutInflater.from(
        RuntimeEnvironment.getApplication()).inflate(R.layout.header_bar, null);
    HeaderContainerWrapper wrapper = new HeaderContainerWrapper(container);
    final int[] margin = new int[1];
    wrapper.setListener(new CompassMarginUpdater(
        new AndroidVectorView(RuntimeEnvironment.getApplication(), null) {
          @Override
          public void setCompassMargin(int x, int y) {
            margin[0] = y;
          }
        }, wrapper));

    container.addView(new View(RuntimeEnvironment.getApplication()),
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
    container.addView(new View(RuntimeEnvironment.getApplication()),
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
    container.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    container.layout(0, 0, 320, container.getMeasuredHeight());
    assertEquals(ActionBarController.getInstance().getBarHeight() + 70, margin[0]);
  }

  @Test
  public void hiddenHeadersAreNotCounted() {
    HeaderContainer container = new HeaderContainer(RuntimeEnvironment.getApplication());
    View hidden = new View(RuntimeEnvironment.getApplication());
    hidden.setVisibility(View.GONE);
    container.addView(hidden);
    container.addView(new View(RuntimeEnvironment.getApplication()));
    assertEquals(1, new HeaderContainerWrapper(container).getHeaderCount());
  }

  @Test
  public void compactLayoutWrapperHasNoHeaders() {
    HeaderContainerWrapper wrapper = new HeaderContainerWrapper(null);
    // A listener on the missing container is dropped.
    wrapper.setListener(null);
    assertEquals(0, wrapper.getHeaderCount());
  }
}
