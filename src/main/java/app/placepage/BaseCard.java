/*
 * Builds a clickable card view from an icon resource, a title and a description. createView
 * inflates the layout given by getLayoutId, fills the icon, title and subtitle views, caps the
 * subtitle at getMaxLines lines and registers the card itself as the click listener; subclasses
 * can override those two hooks and onClick.
 */
package app.placepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;

public class BaseCard implements View.OnClickListener {

  private String title;
  private String description;
  private int iconRes;
  private View root;


  public BaseCard(int iconRes, String title, String description) {
    this.iconRes = iconRes;
    this.title = title;
    this.description = description;
  }

  /**
   * Hook for subclasses; createView applies the returned count to the subtitle view.
   */
  protected int getMaxLines() {
    return 2;
  }

  protected int getLayoutId() {
    return 2130968891;
  }


  /**
   * Each call inflates a fresh view and replaces root, so one card can be rendered more than once.
   */
  public View createView() {
    root = TextFormatter.inflate(getLayoutId(), null, false);
    ImageView icon = (ImageView) root.findViewById(R.id.place_page_info_card_icon);
    TextView titleView = (TextView) root.findViewById(R.id.place_page_info_card_title);
    TextView subtitleView = (TextView) root.findViewById(R.id.place_page_info_card_subtitle);
    icon.setImageResource(iconRes);
    icon.forceLayout();
    subtitleView.setText(description);
    subtitleView.setMaxLines(getMaxLines());
    titleView.setText(title);
    root.setOnClickListener(this);
    return root;
  }

  /**
   * A plain card does nothing on click; subclasses override this.
   */
  @Override
  public void onClick(View v) {

  }
}
