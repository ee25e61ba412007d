package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.google.android.apps.mapt.R;

/**
 * A spinner whose choices open in a {@link SpinnerPopupDialog} anchored below it. The
 * arrowOnLeft attribute lines the list up with the spinner's left edge, dialogResource names the
 * popup's layout.
 */
public class ListPopupSpinnerSdk5 extends Spinner implements AdapterView.OnItemClickListener {

  /** Read by the popup: true keeps the list at the left edge, false aligns it to the right. */
  boolean alignLeft;

  /** Whether the popup is open; the popup clears it when it closes. */
  boolean showing;

  private final int dialogResource;

  private SpinnerPopupDialog popup;

  public ListPopupSpinnerSdk5(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListPopupSpinnerSdk5);
    alignLeft = a.getBoolean(R.styleable.ListPopupSpinnerSdk5_arrowOnLeft, false);
    dialogResource = a.getResourceId(R.styleable.ListPopupSpinnerSdk5_dialogResource,
        R.layout.anchored_list_dialog);
    a.recycle();
  }

  /**
   * Opens the popup instead of the platform's choice dialog; a click while it is open does
   * nothing more.
   */
  @Override
  public boolean performClick() {
    if (!showing) {
      popup = new SpinnerPopupDialog(this, getContext(), this, (ListAdapter) getAdapter(), this,
          dialogResource);
      showing = true;
      popup.show();
    }
    return true;
  }

  /**
   * A picked row becomes the selection and closes the popup.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    setSelection(position);
    if (popup != null) {
      popup.dismiss();
      popup = null;
    }
  }
}
