/*
 * PanelDialog that shows an OptionsPanel, bound by ProtoViewHelper into an inflated layout. Before
 * Ice Cream Sandwich it drops the window title and sets a background drawable; on later versions
 * it uses the panel text as the title. It reports no action bar.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.Window;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.view.OptionsPanel;
import com.google.googlenav.ui.view.SectionedPanel;

/**
 * Dialog that shows an options panel.
 *
 */
public class InfoDialog extends PanelDialog {
  public InfoDialog(EventHandler handler, SectionedPanel content) {
    super(handler, 2131689499, content);
  }

  @Override
  protected void configureWindow() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    } else {
      setTitle(panel.text);
    }
  }

  @Override
  protected void applyWindowStyle() {
    super.applyWindowStyle();
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      // Set after the superclass styling, so this background takes effect over anything set there.
      getWindow().setBackgroundDrawableResource(2130837919);
    }
  }

  @Override
  protected View createContentView() {
    final View content = getLayoutInflater().inflate(
        2130968676, null);
    // The cast requires getPanel() to return an OptionsPanel. Any other SectionedPanel throws
    // ClassCastException.
    ProtoViewHelper.bindView(this, content, (OptionsPanel) getPanel());
    return content;
  }

  @Override
  public boolean usesActionBar() {
    return false;
  }

  @Override
  protected void refreshContent() {
    // A refresh only reapplies the window style and does not rebuild or rebind the content view.
    applyWindowStyle();
  }
}
