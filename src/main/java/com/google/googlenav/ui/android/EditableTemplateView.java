/*
 * Template view that shows an editable row as a single EditText and passes each edit on.
 * layoutTemplateRows draws an optional header label, splits the row's items into text and hint,
 * and reuses or inflates the edit field; other rows go to the superclass. afterTextChanged then
 * sends the trimmed text, with the template's offsets, to the handler set by
 * setDialogActionHandler.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;


/**
 * Template view that shows editable rows in an {@link EditText}.
 */
public class EditableTemplateView extends TemplateView
    implements TextWatcher {

  protected final SpannableStringBuilder hintText = new SpannableStringBuilder();

  public EditableTemplateView(Context context) {
    super(context);
  }

  public EditableTemplateView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  /**
   * Returns the header's height: the measured text bounds plus 3, so 14 becomes 17, or 0 if no
   * header label is drawn.
   */
  @Override
  protected int layoutTemplateRows(Row header, int previousRowType,
      boolean needSpace) {
    int headerHeight = 0;
    if (header.isEditable()) {
      textBuffer.clear();
      if (needSpace && header.headerText != null) {
        TextFormatter.appendStyled(header.headerText, textBuffer);
        createTextView(textBuffer, false, header.headerText.style, 0, null, null);
        String text = header.headerText.plainText;
        Rect textBounds = new Rect();
        measurePaint.getTextBounds(text, 0, text.length(), textBounds);
        // Add some margin.
        headerHeight = textBounds.height() + 3;
      }

      textBuffer.clear();
      hintText.clear();
      // HINT-styled items join the hint and all others join the text, each in order.
      for (StyledString styledString : header.items) {
        if (styledString.style == StyleType.HINT) {
          hintText.append(styledString.toString());
        } else {
          textBuffer.append(styledString.toString());
        }
      }

      // The field is reused only while it is still a child of the section container. Setting text
      // on a reused field fires its watcher, which calls the handler.
      if (editField != null && sectionContainer.indexOfChild(editField) >= 0) {
        // Reuse the edit field that is already in the container.
        editField.setText(textBuffer.toString());
        editField.setHint(hintText.toString());
      } else {
        // Inflate a new edit field and add it to the container.
        editField = (EditText) inflater.inflate(R.layout.edit_field, null, false);
        // Text is set before the watcher is added, so creating the field sends no change to the
        // handler.
        editField.setText(textBuffer.toString());
        editField.setHint(hintText.toString());
        editField.addTextChangedListener(EditableTemplateView.this);
        editField.setFocusable(true);
        // The header's style value is used as the line count.
        editField.setLines(header.style);
        editField.setGravity(Gravity.TOP);
        editField.setFocusableInTouchMode(true);

        sectionContainer.addView(editField);
      }
    } else {
      headerHeight = super.layoutTemplateRows(header, previousRowType, needSpace);
    }
    return headerHeight;
  }

  /**
   * Null until set. afterTextChanged calls it, so it must be set before any edit or any relayout
   * of a reused field.
   */
  private EventHandler dialogActionHandler;
  private EditText editField;

  public void setDialogActionHandler(EventHandler handler) {
    dialogActionHandler = handler;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // no-op
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // no-op
  }

  @Override
  public void afterTextChanged(Editable s) {
    dialogActionHandler.handle(template.getTopOffset(), template.getBottomOffset(), s
        .toString().trim());
  }
}
