package com.google.googlenav.ui.view.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the button rows of a dialog's content view to their labels and click listeners, and
 * shows only the rows that have a label once all of them are bound.
 */
public class TextLabel {

  private final List<View> buttons = new ArrayList<View>();

  /**
   * @param dialog the dialog whose content view holds the buttons
   */
  public TextLabel(MapsDialogActivity dialog) {
  }

  /**
   * Labels the view with the given id under parent and sends its clicks to listener. A view that
   * shows no text gets the label as its content description.
   *
   * @return the bound view
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T addButton(int id, CharSequence label, View.OnClickListener listener,
      View parent) {
    View button = parent.findViewById(id);
    if (button instanceof TextView) {
      ((TextView) button).setText(label);
    } else {
      button.setContentDescription(label);
    }
    button.setOnClickListener(listener);
    buttons.add(button);
    return (T) button;
  }

  /**
   * As {@link #addButton(int, CharSequence, View.OnClickListener, View)}, with the label in its
   * style.
   */
  public <T extends View> T addButton(int id, StyledString label, View.OnClickListener listener,
      View parent) {
    return addButton(id, TextFormatter.format(label), listener, parent);
  }

  /**
   * Shows the bound buttons that have a label and hides the others.
   */
  public void layoutButtons() {
    for (View button : buttons) {
      CharSequence label = (button instanceof TextView)
          ? ((TextView) button).getText() : button.getContentDescription();
      button.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
  }
}
