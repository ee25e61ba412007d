/*
 * Holds one menu entry's display text, icon and ids, plus a mutable count state. Changing that
 * state rewrites the subtitle as a badge string and asks the primary menu controller to refresh
 * any popup that is showing.
 */
package app.layers;

import com.google.googlenav.StringResources;

/**
 * <p>
 * A layer item just contains resources and drawables for an entry in the view. 
 * </p>
 */

public class LayerItem {

  public static int defaultState = 0;

  final String title;
  String subtitle;
  
  final int iconResId;
  final int itemId;

  final String code;
  final String name;

  /**
   * Volatile, so a state written on another thread is seen by the UI thread that renders the
   * badge.
   */
  volatile int state;

  public LayerItem(String titleText, int iconResId, int itemId, String code, String name) {
    this.title = titleText;
    this.iconResId = iconResId;
    this.itemId = itemId;

    this.code = code;
    this.name = name;
    this.state = defaultState;
  }

  public LayerItem(int titleTextId, int subTitleTextId, int iconResId, int itemId, String code, String name) {
    this(StringResources.getString(titleTextId), iconResId, itemId, code, name);
    // set the subtitle here
    this.subtitle = StringResources.getString(subTitleTextId);
  }


  public LayerItem(int titleTextId, int iconResId, int itemId, String code, String name) {
    this(StringResources.getString(titleTextId), iconResId, itemId, code, name);
  }

  public void setState(int state) {
    // Setting the same value does nothing. A change from 0 to 2 replaces any subtitle set by the
    // constructor with formatBadge(2) and posts a refresh.
    if (this.state != state) {
      this.state = state;
      this.subtitle = LayerAdapter.formatBadge(state);
      LayerMenuController.getInstance().postRefresh();
    }
  }

  public int getState() {
    return state;
  }

  public int getItemId() {
    return itemId;
  }

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }
}
