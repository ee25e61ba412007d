package menus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * One item of a {@link DialogMenuItems}: holds what the dialog sets on it, so that the tablet
 * dialog can copy it into the real options menu.
 */
public class MenuEntry implements MenuItem {

  private final int groupId;
  private final int itemId;
  private final int order;
  private CharSequence title;
  private CharSequence titleCondensed;
  private Drawable icon;
  private Intent intent;
  private char numericShortcut;
  private char alphabeticShortcut;
  private boolean checkable;
  private boolean checked;
  private boolean visible = true;
  private boolean enabled = true;
  private View actionView;
  private ActionProvider actionProvider;
  private boolean actionViewExpanded;
  private OnMenuItemClickListener clickListener;
  private OnActionExpandListener expandListener;

  MenuEntry(int groupId, int itemId, int order, CharSequence title) {
    this.groupId = groupId;
    this.itemId = itemId;
    this.order = order;
    this.title = title;
  }

  /**
   * Runs the click listener, if any.
   *
   * @return whether the listener handled the click
   */
  boolean invoke() {
    return clickListener != null && clickListener.onMenuItemClick(this);
  }

  @Override
  public int getItemId() {
    return itemId;
  }

  @Override
  public int getGroupId() {
    return groupId;
  }

  @Override
  public int getOrder() {
    return order;
  }

  @Override
  public MenuItem setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  @Override
  public MenuItem setTitle(int titleRes) {
    return setTitle(MapsDialogActivity.mapsActivity.getText(titleRes));
  }

  @Override
  public CharSequence getTitle() {
    return title;
  }

  @Override
  public MenuItem setTitleCondensed(CharSequence title) {
    titleCondensed = title;
    return this;
  }

  @Override
  public CharSequence getTitleCondensed() {
    return (titleCondensed != null) ? titleCondensed : title;
  }

  @Override
  public MenuItem setIcon(Drawable icon) {
    this.icon = icon;
    return this;
  }

  @Override
  public MenuItem setIcon(int iconRes) {
    // The menu inflater sets 0 on an item without an icon: no icon, as on a real menu item.
    return setIcon(iconRes == 0 ? null
        : MapsDialogActivity.mapsActivity.getResources().getDrawable(iconRes));
  }

  @Override
  public Drawable getIcon() {
    return icon;
  }

  @Override
  public MenuItem setIntent(Intent intent) {
    this.intent = intent;
    return this;
  }

  @Override
  public Intent getIntent() {
    return intent;
  }

  @Override
  public MenuItem setShortcut(char numericChar, char alphaChar) {
    numericShortcut = numericChar;
    alphabeticShortcut = Character.toLowerCase(alphaChar);
    return this;
  }

  @Override
  public MenuItem setNumericShortcut(char numericChar) {
    numericShortcut = numericChar;
    return this;
  }

  @Override
  public char getNumericShortcut() {
    return numericShortcut;
  }

  @Override
  public MenuItem setAlphabeticShortcut(char alphaChar) {
    alphabeticShortcut = Character.toLowerCase(alphaChar);
    return this;
  }

  @Override
  public char getAlphabeticShortcut() {
    return alphabeticShortcut;
  }

  @Override
  public MenuItem setCheckable(boolean checkable) {
    this.checkable = checkable;
    return this;
  }

  @Override
  public boolean isCheckable() {
    return checkable;
  }

  @Override
  public MenuItem setChecked(boolean checked) {
    this.checked = checked;
    return this;
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public MenuItem setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  @Override
  public MenuItem setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean hasSubMenu() {
    return false;
  }

  @Override
  public SubMenu getSubMenu() {
    return null;
  }

  @Override
  public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    clickListener = listener;
    return this;
  }

  @Override
  public ContextMenu.ContextMenuInfo getMenuInfo() {
    return null;
  }

  @Override
  public void setShowAsAction(int actionEnum) {
    // The tablet dialog copies items into the options menu only, not into an action bar.
  }

  @Override
  public MenuItem setShowAsActionFlags(int actionEnum) {
    setShowAsAction(actionEnum);
    return this;
  }

  @Override
  public MenuItem setActionView(View view) {
    actionView = view;
    return this;
  }

  @Override
  public MenuItem setActionView(int resId) {
    return setActionView(MapsDialogActivity.mapsActivity.getLayoutInflater().inflate(resId, null));
  }

  @Override
  public View getActionView() {
    return actionView;
  }

  @Override
  public MenuItem setActionProvider(ActionProvider actionProvider) {
    this.actionProvider = actionProvider;
    return this;
  }

  @Override
  public ActionProvider getActionProvider() {
    return actionProvider;
  }

  @Override
  public boolean expandActionView() {
    if (actionView == null || actionViewExpanded) {
      return false;
    }
    if (expandListener == null || expandListener.onMenuItemActionExpand(this)) {
      actionViewExpanded = true;
    }
    return actionViewExpanded;
  }

  @Override
  public boolean collapseActionView() {
    if (!actionViewExpanded) {
      return false;
    }
    if (expandListener == null || expandListener.onMenuItemActionCollapse(this)) {
      actionViewExpanded = false;
    }
    return !actionViewExpanded;
  }

  @Override
  public boolean isActionViewExpanded() {
    return actionViewExpanded;
  }

  @Override
  public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
    expandListener = listener;
    return this;
  }
}
