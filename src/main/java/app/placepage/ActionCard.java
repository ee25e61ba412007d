/*
 * Builds a clickable card view holding an icon, a caption and one text line composed from three
 * strings, each styled with its own text appearance, and registers itself as the view's click
 * handler.
 */
package app.placepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

/**
 * Card with an icon, a caption and formatted text.
 */
public class ActionCard implements View.OnClickListener {
  private int iconResource;
  private String primaryText;
  private String secondaryText;
  private String tertiaryText;
  private String caption;

  /**
   * Subclasses can override this to supply another layout; buildView inflates whatever ID it
   * returns and expects icon, label and source views in it.
   */
  protected int getLayoutId() {
    return 2130968897;
  }

  public View buildView() {
    View container = TextFormatter.inflate(getLayoutId(), null, false);

    ImageView icon = (ImageView) container.findViewById(R.id.icon);
    TextView text = (TextView) container.findViewById(R.id.label);
    TextView captionView = (TextView) container.findViewById(R.id.source);

    icon.setImageResource(iconResource);

    captionView.setText(caption);

    // Each of the three strings is wrapped in its own text appearance before being placed into the
    // template read from string 979.
    text.setText(TextFormatter.formatWithAppearance(StringResources.getString(979), 2131689669, TextFormatter
        .withAppearance(primaryText, 2131689667), TextFormatter.withAppearance(secondaryText,
        2131689668), TextFormatter.withAppearance(tertiaryText, 2131689669)));

    container.setOnClickListener(this);
    return container;
  }

  @Override
  public void onClick(View view) {

  }
}
