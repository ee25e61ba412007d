/*
 * Long-click handler for shortcut cells: removes the CategoryItem stored in the view's tag from
 * the wizard and returns true, consuming the long click.
 */
package app.placepage;

import android.view.View;

import com.google.googlenav.ui.wizard.CategoryItem;
import com.google.googlenav.ui.wizard.WizardScreen;

class ShortcutLongClickListener implements View.OnLongClickListener {
  final ShortcutGrid owner;

  final WizardScreen wizard;

    ShortcutLongClickListener(ShortcutGrid owner, WizardScreen wizard) {
        this.owner = owner;
        this.wizard = wizard;
    }

    @Override
  public boolean onLongClick(View v) {
    CategoryItem item = (CategoryItem) v.getTag();

    wizard.removeItem(item);
    return true;
  }
}
