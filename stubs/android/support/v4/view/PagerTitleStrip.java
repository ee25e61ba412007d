// Stand-in for the support library's title strip (android.support.v4.view.PagerTitleStrip):
// only what the app calls. Three framework TextViews inside a ViewPager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the titles of the previous, current and next pages of the ViewPager it sits in; the
 * pager keeps it up to date.
 */
public class PagerTitleStrip extends LinearLayout {
  public PagerTitleStrip(Context context) {
    this(context, null);
  }

  public PagerTitleStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    for (int i = 0; i < 3; i++) {
      TextView title = new TextView(context);
      title.setGravity(Gravity.CENTER);
      title.setSingleLine();
      addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
  }

  /**
   * Fills the three titles around position; a side with no page stays blank.
   */
  void update(PagerAdapter adapter, int position) {
    int count = adapter != null ? adapter.getCount() : 0;
    for (int i = 0; i < 3; i++) {
      int page = position - 1 + i;
      CharSequence title = (page >= 0 && page < count) ? adapter.getPageTitle(page) : null;
      ((TextView) getChildAt(i)).setText(title != null ? title : "");
    }
  }
}
