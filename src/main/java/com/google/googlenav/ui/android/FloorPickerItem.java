package com.google.googlenav.ui.android;

import com.google.android.apps.mapt.R;
import indoor.Floor;

class FloorPickerItem {
  private final Floor floor;
  
  FloorPickerItem(Floor floor) {
    this.floor = floor;
  }
  
  public Floor getFloor() {
    return this.floor;
  }
  
  /**
   * ArrayAdapter shows this string in R.id.floor_name.
   */
  @Override
  public String toString() {
    // NB: If not set (for the case of none), the floor name is "1". 
    return floor == null ? "1" : floor.getName();
  }
}
