/*
 * Builds a grid of category shortcuts inside a container layout. Each refresh discards the old
 * cells and views and creates a cell per item. A cell shows its mapped icon, or its upper-cased
 * first letter when no icon matches. It then inflates one row layout per four cells and binds each
 * cell to the matching child. Items given before bindView are kept and drawn once the container is
 * found.
 */
package app.placepage;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.CategoryItem;
import com.google.googlenav.ui.wizard.WizardScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of shortcuts, four to a row.
 */
public class ShortcutGrid {
  private LinearLayout container;
  private List items;
  private List cells = new ArrayList();
  /**
   * Keys are the lower-cased strings for the known categories, read when the grid is created.
   */
  private Map iconMap = createIconMap();

  public ShortcutGrid(List items) {
    this.items = items;
  }

  public void bindView(WizardScreen wizard, View root) {
    container = (LinearLayout) root.findViewById(R.id.grid);

    refresh(wizard);
  }

  public void setItems(WizardScreen wizard, List items) {
    this.items = items;
    refresh(wizard);
  }

  private void refresh(WizardScreen wizard) {
    // Without a bound container, setItems only stores the list.
    if (container == null) {
      return;
    }

    cells.clear();
    container.removeAllViews();

    populateCells(wizard);
    layoutRows();
  }

  private void populateCells(WizardScreen wizard) {
    ShortcutClickListener clickListener = new ShortcutClickListener(this, wizard);

    ShortcutLongClickListener longClickListener = new ShortcutLongClickListener(this, wizard);

    for (CategoryItem item : (List<CategoryItem>) items) {
      String letter = null;
      int icon = iconFor(item);

      // Items without their own icon show their first letter instead
      if (icon == 2130838259) {
        // This branch runs when iconFor returned lookupIcon's fallback ID, meaning no key matched;
        // the label must then be non-empty for charAt(0).
        letter = Character.toString(item.label.charAt(0)).toUpperCase();
      }

      ShortcutCell cell = new ShortcutCell(iconFor(item), letter, item.label, item, clickListener,
          longClickListener);

      cells.add(cell);
    }
  }

  private void layoutRows() {
    LinearLayout row = null;

    // column runs 0 to 3 and is set to -1 after the fourth cell, so the increment restarts it at
    // 0; each row layout needs at least four children. For example, 6 cells fill one row with
    // columns 0 to 3 and a second with 0 to 1.
    for (int i = 0, column = 0; i < cells.size(); i++, column++) {
      if (column == 0) {
        row = (LinearLayout) TextFormatter.inflate(2130968885, null, false);
        container.addView(row);
      }

      ShortcutCell cell = (ShortcutCell) cells.get(i);
      cell.bindView(row.getChildAt(column));

      if (column == 3) {
        column = -1;
      }
    }
  }

  private int iconFor(CategoryItem item) {
    return lookupIcon(iconMap, item);
  }

  public static int lookupIcon(Map iconMap, CategoryItem item) {
    // Matching ignores case because both the map keys and the item label are lower-cased.
    Integer value = (Integer) iconMap.get(item.label.toLowerCase());
    return value == null ? 2130838259 : value.intValue();
  }

  public static Map createIconMap() {
    Map iconMap = new HashMap();
    iconMap.put(StringResources.getString(934).toLowerCase(), 2130838243);
    iconMap.put(StringResources.getString(935).toLowerCase(), 2130838247);
    iconMap.put(StringResources.getString(936).toLowerCase(), 2130838251);
    iconMap.put(StringResources.getString(937).toLowerCase(), 2130838255);
    iconMap.put(StringResources.getString(939).toLowerCase(), 2130838263);
    iconMap.put(StringResources.getString(941).toLowerCase(), 2130838267);
    iconMap.put(StringResources.getString(942).toLowerCase(), 2130838271);
    iconMap.put(StringResources.getString(945).toLowerCase(), 2130838275);
    iconMap.put(StringResources.getString(946).toLowerCase(), 2130838279);
    return iconMap;
  }
}
