package app.placepage;

import android.view.View;
import android.widget.Button;

/**
 * A button with an icon before its text, for the actions under a place; built by
 * {@link PlaceActionButtonBuilder}.
 */
public class PlaceActionButton {
  private final Button button;

  PlaceActionButton(Button button) {
    this.button = button;
  }

  /** The view to add to the container of the buttons. */
  public View getView() {
    return button;
  }

  public void setOnClickListener(View.OnClickListener listener) {
    button.setOnClickListener(listener);
  }
}
