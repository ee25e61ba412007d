/*
 * Value object holding whether a place is open, a name string and the seconds until that state
 * changes. The fields are set only in the constructor, and the class gives readable text and value
 * equality over all three.
 */
package com.google.googlenav;

/** A class that represents the open status of a place at a given epoch time. */
public class OpenStatus {
  private String name;
  private boolean open;
  private int seconds;

  public OpenStatus(String name, boolean open, int seconds) {
    this.name = name;
    this.open = open;
    this.seconds = seconds;
  }

  public String getName() {
    return name;
  }

  public boolean isOpen() {
    return open;
  }

  public int getSecondsUntilChange() {
    return seconds;
  }

  @Override
  public String toString() {
    // Hours are the seconds divided by 3600 as a double, so 5400 seconds prints as 1.5 h.
    return (isOpen() ? "open" : "closed")
        + " until " + getName()
        + " which is in " + (((double) getSecondsUntilChange())/(3600.0)) + " h "
        + "(" + getSecondsUntilChange() + "s).";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    OpenStatus other = (OpenStatus) o;
    // The open flag and the seconds are compared first, and names only when both of those match.
    if ((isOpen() != other.isOpen()) ||
        (getSecondsUntilChange() != other.getSecondsUntilChange())) {
      return false;
    }
    // Compare the names.
    if ((getName() != null) || (other.getName() != null)) {
      if ((getName() == null) || (other.getName() == null)) {
        return false;
      }
      if (!getName().equals(other.getName())) {
        return false;
      }
    }
    return true;
  }
}
