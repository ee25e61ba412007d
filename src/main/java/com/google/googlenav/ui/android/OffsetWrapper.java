package com.google.googlenav.ui.android;

/**
 * Wraps a scale mapper such that the value is linearly offset, as if subtracted from the given
 * constant. This is useful for mapping (for instance), height, by using a maximum value.
 */
public class OffsetWrapper extends ScaleMapper {

  private final ScaleMapper delegate;
  /**
   * Stays 0 until setScale is called.
   */
  private float offset;
  
  public OffsetWrapper(ScaleMapper delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public boolean setBounds(double from, double to) {
    // The bounds are passed on unchanged.
    return this.delegate.setBounds(from, to);
  }

  @Override
  public boolean setScale(float offset) {
    // The same value is both kept as the offset and passed on as the delegate's scale.
    this.offset = offset;
    return delegate.setScale(offset);
  }

  @Override
  public float mapValue(double value) {
    // Our delegate does the mapping, so now we just subtract it.
    return offset - delegate.mapValue(value);
  }

}
