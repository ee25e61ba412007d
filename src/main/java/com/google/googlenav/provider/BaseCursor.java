package com.google.googlenav.provider;

import android.database.AbstractCursor;

/**
 * Base of the suggestion cursors: they give their columns as strings, ints and longs, and the
 * other column types are read from those.
 */
public abstract class BaseCursor extends AbstractCursor {

  @Override
  public short getShort(int column) {
    return (short) getInt(column);
  }

  @Override
  public float getFloat(int column) {
    return (float) getDouble(column);
  }

  /**
   * A column that holds no number reads as 0.
   */
  @Override
  public double getDouble(int column) {
    String value = getString(column);
    if (value == null) {
      return 0;
    }
    try {
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  @Override
  public boolean isNull(int column) {
    return getString(column) == null;
  }
}
