package menus;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The menu that a dialog shown inside the tablet dialog builds its options into. It only collects
 * the items, in order; the tablet dialog copies them into the real options menu.
 */
public class DialogMenuItems implements Menu {

  private final List<MenuEntry> items = new ArrayList<MenuEntry>();
  private boolean qwertyMode;

  /**
   * @return the items, sorted by their order
   */
  public List<MenuEntry> getItems() {
    return items;
  }

  @Override
  public MenuItem add(CharSequence title) {
    return add(NONE, NONE, NONE, title);
  }

  @Override
  public MenuItem add(int titleRes) {
    return add(NONE, NONE, NONE, titleRes);
  }

  @Override
  public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
    MenuEntry entry = new MenuEntry(groupId, itemId, order, title);
    // Items of equal order keep the order they were added in.
    int index = items.size();
    while (index > 0 && items.get(index - 1).getOrder() > order) {
      index--;
    }
    items.add(index, entry);
    return entry;
  }

  @Override
  public MenuItem add(int groupId, int itemId, int order, int titleRes) {
    return add(groupId, itemId, order, MapsDialogActivity.mapsActivity.getText(titleRes));
  }

  @Override
  public SubMenu addSubMenu(CharSequence title) {
    throw new UnsupportedOperationException("dialog menus have no sub menus");
  }

  @Override
  public SubMenu addSubMenu(int titleRes) {
    throw new UnsupportedOperationException("dialog menus have no sub menus");
  }

  @Override
  public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
    throw new UnsupportedOperationException("dialog menus have no sub menus");
  }

  @Override
  public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
    throw new UnsupportedOperationException("dialog menus have no sub menus");
  }

  @Override
  public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
      Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
    // No package manager query here: no intent options are added.
    if ((flags & FLAG_APPEND_TO_GROUP) == 0) {
      removeGroup(groupId);
    }
    return 0;
  }

  @Override
  public void removeItem(int id) {
    items.remove(findItem(id));
  }

  @Override
  public void removeGroup(int groupId) {
    for (Iterator<MenuEntry> i = items.iterator(); i.hasNext();) {
      if (i.next().getGroupId() == groupId) {
        i.remove();
      }
    }
  }

  @Override
  public void clear() {
    items.clear();
  }

  @Override
  public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
    for (MenuEntry entry : items) {
      if (entry.getGroupId() == group) {
        entry.setCheckable(checkable);
      }
    }
  }

  @Override
  public void setGroupVisible(int group, boolean visible) {
    for (MenuEntry entry : items) {
      if (entry.getGroupId() == group) {
        entry.setVisible(visible);
      }
    }
  }

  @Override
  public void setGroupEnabled(int group, boolean enabled) {
    for (MenuEntry entry : items) {
      if (entry.getGroupId() == group) {
        entry.setEnabled(enabled);
      }
    }
  }

  @Override
  public boolean hasVisibleItems() {
    for (MenuEntry entry : items) {
      if (entry.isVisible()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public MenuItem findItem(int id) {
    for (MenuEntry entry : items) {
      if (entry.getItemId() == id) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public MenuItem getItem(int index) {
    return items.get(index);
  }

  @Override
  public void close() {
  }

  @Override
  public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
    MenuEntry entry = findShortcut(keyCode, event);
    return entry != null && entry.isEnabled() && entry.invoke();
  }

  @Override
  public boolean isShortcutKey(int keyCode, KeyEvent event) {
    return findShortcut(keyCode, event) != null;
  }

  /**
   * The item whose alphabetic shortcut (in qwerty mode) or numeric shortcut matches the key.
   */
  private MenuEntry findShortcut(int keyCode, KeyEvent event) {
    char key = Character.toLowerCase((char) event.getUnicodeChar());
    for (MenuEntry entry : items) {
      char shortcut = qwertyMode ? entry.getAlphabeticShortcut() : entry.getNumericShortcut();
      if (shortcut != 0 && shortcut == key) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public boolean performIdentifierAction(int id, int flags) {
    MenuEntry entry = (MenuEntry) findItem(id);
    return entry != null && entry.isEnabled() && entry.invoke();
  }

  @Override
  public void setQwertyMode(boolean isQwerty) {
    qwertyMode = isQwerty;
  }
}
