package com.google.android.maps.dalrorio.app;

import directions2.Place;

import java.util.Comparator;

/**
 * Item shown in a destination list.
 */
public class PlaceListItem {

  /**
   * Values returned by getType.
   */
  public static final int ITEM_LABEL = 1;
  public static final int ITEM_COUNT = 2;
  public static final int ITEM_CONTACT = 3;
  public static final int ITEM_FOOTER = 4;
  public static final int ITEM_MESSAGE = 5;
  public static final int ITEM_ICON = 6;

  /**
   * Comparator that places the items with the lowest value first
   * for {@link PlaceListItem#getDistance}.
   */
  static final Comparator DISTANCE_ORDER = new ItemDistanceComparator();

  /**
   * -1 until set, so under DISTANCE_ORDER items without a distance sort before any nonnegative
   * distance.
   */
  private float distance = -1;
  private float secondaryDistance = -1;
  private final int type;
  private final int value;
  private final boolean headerFlag;
  private final int extraValue;
  private final int resourceId;
  private final Place contact;
  private final int index;
  
  /**
   * Stored as given: labelId becomes getValue, extra becomes getExtraValue, icon becomes
   * getResourceId, and placeType becomes getIndex.
   */
  private PlaceListItem(int itemType, int labelId, boolean header, int extra,
                        int icon, Place contact, int placeType) {
    type = itemType;
    value = labelId;
    headerFlag = header;
    extraValue = extra;
    resourceId = icon;
    this.contact = contact;
    index = placeType;
  }

  /**
   * Creates an item to describe a label in the list.
   */
  static PlaceListItem plainItem(int labelId) {
    return new PlaceListItem(ITEM_LABEL, labelId, false, 0, 0, null, 0);
  }

  /**
   * Creates a label item that is marked as a header.
   */
  static PlaceListItem headerItem(int labelId) {
    return new PlaceListItem(ITEM_LABEL, labelId, true, 0, 0, null, 0);
  }
  
  /**
   * Creates an item with a label and an icon.
   * @param labelId String resource of the label
   * @param iconId Resource of the icon
   */
  static PlaceListItem countItem(int labelId, int iconId) {
    // The icon goes into extraValue, not resourceId, so read it back with getExtraValue.
    return new PlaceListItem(ITEM_COUNT, labelId, false, iconId, 0, null, 0);
  }
  
  /**
   * Creates an item to describe a place.
   */
  static PlaceListItem contactItem(Place contact, int placeType) {
    return new PlaceListItem(ITEM_CONTACT, 0, false, 0, 0, contact, placeType);
  }
  
  /**
   * Creates an item to describe the footer at the bottom of the list.
   */
  static PlaceListItem footerItem() {
    return new PlaceListItem(PlaceListItem.ITEM_FOOTER, 0, false, 0, 0, null, 0);
  }
  
  /**
   * Creates an item that shows a message.
   * @param labelId String resource for the message.
   */
  static PlaceListItem messageItem(int labelId) {
    return new PlaceListItem(ITEM_MESSAGE, labelId, false, 0, 0, null, 0);
  }
  
  /**
   * Creates an item that shows the given resource.
   * @param res Resource ID.
   */
  static PlaceListItem iconItem(int res) {
    // Unlike countItem, the resource is stored in resourceId.
    return new PlaceListItem(ITEM_ICON, 0, false, 0, res, null, 0);
  }
  
  /**
   * Returns the type of item described by this class.
   * @return one of the {@code ITEM_} constants.
   */
  public int getType() {
    return type;
  }
  
  /**
   * Returns the label resource of the item.
   */
  public int getValue() {
    return value;
  }

  /**
   * Returns true if this is a header item.
   */
  public boolean isHeader() {
    return headerFlag;
  }
  
  public int getExtraValue() {
    return extraValue;
  }
  
  public int getResourceId() {
    return resourceId;
  }
  
  public Place getContact() {
    return contact;
  }
  
  public int getIndex() {
    return index;
  }
  
  public float getDistance() {
    return distance;
  }
  
  public void setDistance(float distance) {
    this.distance = distance;
  }
  
  public float getSecondaryDistance() {
    return secondaryDistance;
  }
  
  public void setSecondaryDistance(float distance) {
    this.secondaryDistance = distance;
  }
}
