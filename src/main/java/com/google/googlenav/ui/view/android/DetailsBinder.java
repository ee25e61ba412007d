package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.PlaceDetails;
import com.google.googlenav.ui.view.TemplateItem;

/**
 * Binds the rows of a details dialog to its views. A click on a bound view goes to the dialog as a
 * click on that row, the same way as a click on one of its list rows.
 */
class DetailsBinder {
  private final DetailsDialogView dialog;

  DetailsBinder(DetailsDialogView dialog) {
    this.dialog = dialog;
  }

  /**
   * Called before the links are bound again. The binder keeps nothing from an earlier bind, so
   * there is nothing to reset.
   */
  void prepare() {
  }

  View.OnClickListener createClickListener(final Row row) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.onRowClicked(row);
        dialog.onItemSelectedDone();
      }
    };
  }

  /**
   * A button that is not enabled here stays off until the dialog enables it.
   */
  void bindButton(Button button, Row row, boolean enabled) {
    CardBinder.bindButton(button, row, 0);
    button.setEnabled(enabled);
    button.setOnClickListener(createClickListener(row));
  }

  void bindWebView(ViewGroup container, PlaceDetails details, WebViewClient client) {
    CardBinder.bindCard(container, details, client);
  }

  void bindHeaderTemplates(TemplateItem item, TemplateView primary, TemplateView secondary,
      TemplateView extra) {
    CardBinder.bindTemplateItem(item, primary, secondary, extra);
  }
}
