package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import graphics.GlyphSet;
import image.BitmapSource;

/**
 * Autocomplete field that shows an animated spinner as the right compound drawable while
 * suggestions load. It also remembers the chosen completion so that getQueryText can return its
 * query column instead of the displayed text.
 */
public abstract class BaseSuggestView extends AutoCompleteTextView {
  private String completionText;
  private String completionQuery;

  protected final AnimationDrawable spinner = new AnimationDrawable();

  /**
   * Whether the drop down part of the view is active. When this is true, the
   * adapter is updated with new results and is responsible for showing the
   * spinner if needed.
   */
  protected boolean dropDownActive = true;

  /**
   * Provides access to the input methods (the keyboard) so that it can be hidden
   * as appropriate.
   */
  protected final InputMethodManager inputMethodManager =
      (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

  protected final Runnable showSpinnerTask = new ShowSpinnerRunnable(this);

  final Runnable hideSpinnerTask = new HideSpinnerRunnable(this);

  final Runnable filterCompleteTask = new FilterCompleteRunnable(this);

  public BaseSuggestView(Context context) {
    this(context, null);
  }

  public BaseSuggestView(Context context, AttributeSet attributes) {
    super(context, attributes);
    initView();
  }

  public BaseSuggestView(Context context, AttributeSet attributes, int defaultStyle) {
    super(context, attributes, defaultStyle);
    initView();
  }

  protected void initView() {
    // This runs from the constructor, so subclass overrides of setupAdapter and createSource see
    // their own fields still at Java defaults, not at their initializers.
    setupAdapter();

    setOnFocusChangeListener(new FocusChangeListener(this));
    setOnItemClickListener(new ItemClickListener(this));
    setOnClickListener(new ViewClickListener(this));

    // Create the spinner drawable from the glyph.
    GlyphSet glyph = createSource();
    String frames = glyph.getCharacters();
    BitmapSource source = null;
    Drawable frameDrawable;
    int width = 0;
    int height = 0;
    // The bounds end up as the largest width and the largest height across all frames, so every
    // frame fits. For example, frames of 16x20 and 18x16 give 18x20. A glyph with no characters
    // leaves an empty animation with 0x0 bounds.
    for (int i = 0; i < frames.length(); i++) {
      // Create the frame from the glyph.
      source = (BitmapSource) glyph.getGlyph(frames.charAt(i));
      frameDrawable = new BitmapDrawable(getResources(), source.getBitmap());
      if (frameDrawable.getIntrinsicWidth() > width) {
        width = frameDrawable.getIntrinsicWidth();
      }
      if (frameDrawable.getIntrinsicHeight() > height) {
        height = frameDrawable.getIntrinsicHeight();
      }
      // Add the frame to the spinner animation.
      spinner.addFrame(frameDrawable, 100);
    }
    spinner.setOneShot(false);
    // setCompoundDrawables draws with the bounds already set on the drawable, so they must be set
    // before this call.
    spinner.setBounds(0, 0, width, height);
    setCompoundDrawables(null, null, spinner, null);
    setSpinnerVisible(false);
  }

  /**
   * Hides the keyboard (using the {@link InputMethodManager}).
   */
  protected final void hideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
  }

  /**
   * Sets the visibility of the spinner.
   */
  protected final void setSpinnerVisible(boolean visible) {
    if (visible) {
      spinner.start();
    } else {
      spinner.stop();
    }
    // The drawable stays attached as the compound drawable and only turns transparent, so the
    // space it takes in the text field does not change when it is shown or hidden.
    spinner.setAlpha(visible ? 255 : 0);
    spinner.setVisible(visible, false);
    spinner.invalidateSelf();
  }

  // Overridden so that the listeners in this package can trigger filtering.
  @Override
  protected void performFiltering(CharSequence text, int keyCode) {
    super.performFiltering(text, keyCode);
  }

  @Override
  protected CharSequence convertSelectionToString(Object selectedItem) {
    // Column 9 is "_completion". Any non-null value is used as is, including the empty string that
    // SuggestCursor gives type 7 rows. Null falls back to the adapter's conversion.
    CharSequence value = ((Cursor) selectedItem).getString(9);
    if (value != null) {
      return value;
    } else {
      return super.convertSelectionToString(selectedItem);
    }
  }

  @Override
  protected void replaceText(CharSequence text) {
    // The adapter must be a SuggestCursorAdapter, or this cast throws.
    SuggestCursorAdapter adapter = (SuggestCursorAdapter) this.getAdapter();
    if (adapter != null) {
      Cursor cursor = adapter.getCursor();
      if (cursor != null) {
        // Column 3 is the query. completionQuery holds the text written into the field, which lets
        // getQueryText map that text back to the query.
        completionText = cursor.getString(3);
        completionQuery = adapter.getCompletionText(cursor);
      }
    }
    super.replaceText(text);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    // If there is a real change, and not a completion over-write, then
    // stop keeping track of the completions so that the full text is
    // available for submission.
    if (!isPerformingCompletion()) {
      completionText = null;
      completionQuery = null;
    }
    super.onTextChanged(text, start, before, after);
  }

  /**
   * Returns the query of the selected completion while the text still matches
   * it, otherwise the text of the view.
   */
  public final String getQueryText() {
    String text = getText().toString();
    // If the text no longer equals the written completion, both fields are cleared. From then on
    // this returns the typed text, even if the user types the completion back.
    if (completionText != null) {
      if (text.equals(completionQuery)) {
        text = completionText;
      } else {
        completionQuery = null;
        completionText = null;
      }
    }
    return text;
  }

  @Override
  public void onFilterComplete(int count) {
    // While the window is GONE, the drop down is neither shown nor dismissed.
    if (getWindowVisibility() == GONE) {
      return;
    }
    // Try to show a drop down if appropriate.
    if (count > 0 && enoughToFilter()) {
      if (hasFocus() && hasWindowFocus()) {
        showDropDown();
      }
    } else if (isPopupShowing()) {
      dismissDropDown();
    }
  }

  /**
   * Returns the {@link GlyphSet} that a spinner will be created from. This should
   * be a glyph with animation.
   */
  protected abstract GlyphSet createSource();

  /**
   * Sets up the adapter for this view. This is responsible for driving the
   * dropdown search results and is required.
   */
  protected abstract void setupAdapter();
}
