/*
 * Titled dialog that shows one CategoryItem's label. Tapping the label toggles the item on the
 * PlaceCategoriesWizard. Back calls dismissOptions and skips the default back handling.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

public class ConfirmDialog
    extends BaseTitledDialog {

  public ConfirmDialog(PlaceCategoriesWizard listener, CategoryItem item) {
    this.listener = listener;
    this.item = item;
  }

  /**
   * Calls toggleCategory with the item given at construction; ConfirmClickListener calls this
   * method.
   */
  final void refreshAudiences() {
    listener.toggleCategory(item);
  }

  private PlaceCategoriesWizard listener;
  private CategoryItem item;

  @Override
  public void onBackPressed() {
    listener.dismissOptions();
  }

  @Override
  protected View createContentView() {
    View stub = getLayoutInflater().inflate(2130968895, null);

    TextView msg_label = (TextView) stub.findViewById(2131755399);
    // The label shows item.label, and the same view takes the click.
    msg_label.setText(item.label);
    msg_label.setOnClickListener(new ConfirmClickListener(this));
    return stub;
  }

  @Override
  public String getTitleText() {
    return StringResources.getString(227);
  }
}
