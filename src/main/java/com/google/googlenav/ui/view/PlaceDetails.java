package com.google.googlenav.ui.view;

import com.google.googlenav.ui.StyledString;

import java.util.Vector;

/**
 * The place details like images, name and other attributes.
 */
public class PlaceDetails {

  /**
   * The item attributes
   */
  public Vector entries;

  /**
   * The name of the place.
   */
  public String name;

  /**
   * The description of the place
   */
  public String description;

  /**
   * The place image list.
   */
  public StyledString[] images;

  /**
   * The listener to be used to listen select event.
   */
  public ItemSelectionListener selectListener;
  
  /**
   * The listener to be used to listen long press event.
   */
  public ItemSelectionListener longPressListener;

  /**
   * The expanded/open state
   */
  public boolean expanded, open;

  /**
   * The header template shown above the details.
   */
  public TemplateItem header;

  /**
   * Whether the dialog's buttons wait until the page at the url has loaded.
   */
  public boolean waitForLoad;

  /**
   * Url for the place.
   */
  public String url;

  /**
   * Label for the place.
   */
  public String label;

  /**
   * Priority for the place label.
   */
  public int priority;
  
  /**
   * The item data
   */
  public byte[] data;

  /**
   * Whether this place has images or not.
   *
   * @return true in case place has images, false otherwise.
   */
  public boolean hasImages() {
    // A null array and a zero-length array both count as no images. An array with one element
    // counts as having images even if that element is null.
    return images != null && images.length != 0;
  }

}
