/*
 * Holds the icon, title, subtitle and visibility of one card and mirrors them onto an inflated
 * view. createView inflates the layout, caches its child views and calls refreshViews;
 * updateHeader stores new values and refreshes only once a view exists, so it may be called before
 * or after createView. setClickListener uses root, so createView must have run first.
 */
package app.placepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;

public class InfoCard {

  private int iconRes;
  private String title;
  private String subtitle;
  private boolean visible;
  private boolean showDivider;
  private View root;
  private TextView titleView;
  private TextView subtitleView;
  private ImageView iconView;
  private View divider;

  InfoCard(int iconRes, String title, String subtitle, boolean visible,
      boolean showDivider) {
    this.iconRes = iconRes;
    this.title = title;
    this.subtitle = subtitle;
    this.visible = visible;
    this.showDivider = showDivider;
  }

  public View createView() {
    root = TextFormatter.inflate(2130968891, null, false);
    titleView = (TextView) root.findViewById(R.id.place_page_info_card_title);
    subtitleView = (TextView) root.findViewById(R.id.place_page_info_card_subtitle);
    iconView = (ImageView) root.findViewById(R.id.place_page_info_card_icon);
    divider = root.findViewById(R.id.place_page_info_card_divider);
    refreshViews();
    return root;
  }

  public void setClickListener(View.OnClickListener listener) {
    root.setOnClickListener(listener);
  }

  public void updateHeader(int iconRes, String title, boolean visible) {
    // Passing null clears any earlier subtitle, so the card shows the header line alone.
    setValues(iconRes, title, null, visible);
  }

  private void setValues(int iconRes, String title, String subtitle, boolean visible) {
    this.iconRes = iconRes;
    this.title = title;
    this.subtitle = subtitle;
    this.visible = visible;
    if (root != null) {
      refreshViews();
    }
  }

  /**
   * Hides the whole card when it is marked invisible or has neither title nor subtitle; otherwise
   * each part shows only when it has content, and an icon counts only for a positive resource id.
   */
  private void refreshViews() {
    if (!visible || (title == null && subtitle == null)) {
      root.setVisibility(View.GONE);
      return;
    }

    root.setVisibility(View.VISIBLE);
    if (iconRes > 0) {
      iconView.setImageResource(iconRes);
      iconView.setVisibility(View.VISIBLE);
    } else {
      iconView.setVisibility(View.GONE);
    }
    if (title != null) {
      titleView.setText(title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
    if (subtitle != null) {
      subtitleView.setText(subtitle);
      subtitleView.setVisibility(View.VISIBLE);
    } else {
      subtitleView.setVisibility(View.GONE);
    }
    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
  }
}
