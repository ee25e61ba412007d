package app.placepage;

import android.graphics.Color;
import android.widget.Button;

import com.google.googlenav.common.Config;

/**
 * Builds a {@link PlaceActionButton}. A button is filled unless set otherwise; an unfilled one
 * has no background of its own.
 */
public class PlaceActionButtonBuilder {
  private int iconResId;
  private String text;
  private boolean filled = true;

  public PlaceActionButtonBuilder setIconResId(int iconResId) {
    this.iconResId = iconResId;
    return this;
  }

  public PlaceActionButtonBuilder setText(String text) {
    this.text = text;
    return this;
  }

  public PlaceActionButtonBuilder setFilled(boolean filled) {
    this.filled = filled;
    return this;
  }

  public PlaceActionButton build() {
    Button button = new Button(Config.getInstance().getContext());
    button.setText(text);
    button.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    if (!filled) {
      button.setBackgroundColor(Color.TRANSPARENT);
    }
    return new PlaceActionButton(button);
  }
}
