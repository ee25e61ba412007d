package com.google.googlenav.settings;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

/**
 * Describes constants used for directions actions.
 */
public enum DirectionsAction {
  /**
   * The arguments are title string id, icon, selected icon, log id and action code. The log id
   * becomes the i= field when this setting changes.
   */
  GET_DIRECTION(
      95,
    R.drawable.ic_get_directions,
    R.drawable.ic_action_get_directions,
    610,
    4),
  DRIVING_NAVIGATION(
      94,
      R.drawable.ic_driving_navigation,
    R.drawable.ic_action_driving_navigation,
    604,
    69),
  CALL(
      93,
      R.drawable.ic_menu_phone,
      R.drawable.ic_menu_phone_selected,
    16,
    1),
  STREET_VIEW(
      96,
      R.drawable.ic_streetview,
      R.drawable.ic_action_streetview,
      600,
      57);

  private final int titleResId;
  private final int iconResId;
  private final int selectedIconResId;
  /**
   * This is package-private so that DisplayLanguageListener reads it directly. getLogId returns
   * the same value.
   */
  final int logId;
  private final int code;
  /**
   * Creates a new directions action.
   * @param titleResId the resource for the title
   * @param iconResId resource id of the icon
   * @param selectedIconResId resource id of selected version of icon
   * @param logId code used for logging
   * @param code directions action code
   */
  private DirectionsAction(int titleResId, int iconResId, int selectedIconResId,
      int logId, int code) {
    this.titleResId = titleResId;
    this.iconResId = iconResId;
    this.selectedIconResId = selectedIconResId;
    this.logId = logId;
    this.code = code;
  }

  /**
   * @return the directions action title
   */
  public String getLabel() {
    return StringResources.getString(titleResId);
  }

  /**
   * Returns the directions action icon ResId
   */
  public int getIconResId() {
    return iconResId;
  }

  /**
   * Returns the directions action icon ResId.
   */
  public int getSelectedIconResId() {
    return selectedIconResId;
  }

  public int getLogId() {
    return logId;
  }
}
