package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.android.TemplateView;

/**
 * To be executed in the UI thread, to update a view with template content.
 *
 */
class TemplateUpdateTask implements Runnable {

  final TemplateAdapter owner;

  private final TemplateView templateView;
  private final Row content;

  TemplateUpdateTask(TemplateAdapter owner, TemplateView templateView, Row row) {
    this.owner = owner;
    this.templateView = templateView;
    this.content = row;
  }

  @Override
  public void run() {
    // Content is applied only while the view is still pending. Removing it first makes a second
    // run of this task a no-op.
    if (owner.pendingViews.contains(templateView)) {
      owner.pendingViews.remove(templateView);
      templateView.setTemplateContent(content);
    }
  }
}
