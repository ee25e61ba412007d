/*
 * Lists three view modes: list, map and place.
 */
package com.google.android.apps.common.offerslib;

public enum ViewMode
{
  LIST_VIEW,
  MAP_VIEW,
  PLACE_VIEW
}
