/*
 * Click handler for shortcut cells: reads the CategoryItem stored in the clicked view's tag and
 * adds it to the wizard.
 */
package app.placepage;

import android.view.View;

import com.google.googlenav.ui.wizard.CategoryItem;
import com.google.googlenav.ui.wizard.WizardScreen;

class ShortcutClickListener implements View.OnClickListener {
  final ShortcutGrid owner;
  final WizardScreen wizard;

    ShortcutClickListener(ShortcutGrid owner, WizardScreen wizard) {
        this.owner = owner;
        this.wizard = wizard;
    }

    @Override
  public void onClick(View v) {
    CategoryItem item = (CategoryItem) v.getTag();

    wizard.addItem(item);
  }
}
