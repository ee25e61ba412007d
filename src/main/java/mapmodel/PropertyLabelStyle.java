package mapmodel;

import map.model.PropertySet;

/**
 * A label's style: the strokes of the style its tile gives every label, and the properties of
 * this label.
 */
public final class PropertyLabelStyle implements LabelStyle {
  private final LabelStyle base;
  private final PropertySet properties;

  public PropertyLabelStyle(LabelStyle base, PropertySet properties) {
    this.base = base;
    this.properties = properties;
  }

  @Override
  public int getStrokeCount() {
    return base.getStrokeCount();
  }

  @Override
  public Stroke getStroke(int index) {
    return base.getStroke(index);
  }

  public PropertySet getProperties() {
    return properties;
  }
}
