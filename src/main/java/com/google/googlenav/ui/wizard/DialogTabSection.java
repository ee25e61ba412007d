/*
 * A tab section that shows an offline storage dialog's content in place of a place list, so it has
 * no item source and no adapter.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;

class DialogTabSection extends TabSection {
  private final OfflineStorageDialog dialog;
  final TabbedWizardView page;

  DialogTabSection(TabbedWizardView page, String title, String key,
      OfflineStorageDialog view) {
    super(page, title, key, null);
    this.page = page;
    this.dialog = view;
  }

  @Override
  View createView() {
    return dialog.createContentView();
  }

  /**
   * Left empty so loaded stays false, and refreshIfDirty never reaches an adapter this section
   * never builds.
   */
  @Override
  void markDirty() {
  }
}
