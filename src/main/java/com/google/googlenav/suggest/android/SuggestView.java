package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;

import com.google.googlenav.ui.TextFormatter;

import graphics.GlyphSet;

/**
 * A simple subclass of {@link BaseSuggestView} whose adapter reads from the
 * {@link SuggestContentProvider}.
 */
public class SuggestView extends BaseSuggestView {

  public SuggestView(Context context) {
    this(context, null);
  }

  public SuggestView(Context context, AttributeSet attributes) {
    super(context, attributes);
  }

  public SuggestView(Context context, AttributeSet attributes, int defaultStyle) {
    super(context, attributes, defaultStyle);
  }

  @Override
  protected GlyphSet createSource() {
    return TextFormatter.getInstance().getSpinnerGlyph();
  }

  /**
   * Sets whether suggest is enabled.
   */
  public void setSuggestEnabled(boolean suggestEnabled) {
    // While disabled, showDropDown does nothing and the adapter's background query returns null.
    this.suggestEnabled = suggestEnabled;
  }

  /**
   * Set override to enough to filter flag.
   */
  public void setEnoughToFilter(boolean isEnough) {
    // When set, filtering starts no matter how short the text is.
    this.enoughToFilterFlag = isEnough;
  }

  @Override
  public void showDropDown() {
    if (suggestEnabled) {
      super.showDropDown();

      // The keyboard is requested at most once, on the first drop down shown. The pending flag is
      // cleared even when no input method manager exists.
      if (inputMethodManager != null && keyboardPending) {
        inputMethodManager.showSoftInput(SuggestView.this, InputMethodManager.SHOW_IMPLICIT);
      }
      keyboardPending = false;
    }
  }

  @Override
  public boolean enoughToFilter() {
    return enoughToFilterFlag || super.enoughToFilter();
  }

  @Override
  protected void setupAdapter() {
    setAdapter(new SuggestViewAdapter(this, getContext(), null));
  }

  /**
   * The adapter must not be null here. SuggestCursor.close does nothing, so for the provider's
   * cursor this only detaches it from the adapter.
   */
  public void clearCursor() {
    CursorAdapter adapter = (CursorAdapter) this.getAdapter();
    Cursor cursor = adapter.getCursor();
    if (cursor != null) {
      cursor.close();
      adapter.changeCursor(null);
    }
  }

  public void setFeatureTypeRestrict(int type) {
    this.featureTypeRestrict = type;
  }

  public void setInputIndex(int inputIndex) {
    this.inputIndex = inputIndex;
  }

  /**
   * featureTypeRestrict and inputIndex are copied into every SuggestRequest the adapter builds.
   * inputIndex defaults to -1.
   */
  int featureTypeRestrict = 0;

  int inputIndex = -1;

  /**
   * Whether suggest is enabled. Needs to be accessible from the adapter.
   */
  protected boolean suggestEnabled = true;

  /**
   * False by default, so the normal length threshold applies.
   */
  private boolean enoughToFilterFlag;

  /**
   * Whether or not the keyboard popup is pending. It is only shown once.
   */
  protected boolean keyboardPending = true;

}
