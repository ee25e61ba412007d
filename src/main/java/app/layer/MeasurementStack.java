/*
 * A Vector-backed Container of MeasurementItems kept in insertion order, with no selection. The
 * selection setters do nothing, getSelectedFeature is null, and getSelectedIndex and getFetchState
 * are 0. getItem casts each element, and add accepts only MeasurementItems. An out-of-range index
 * throws from Vector.elementAt.
 */
package app.layer;

import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import java.util.Vector;

public class MeasurementStack implements Container {

  private Vector items = new Vector();

  public void add(MeasurementItem item) {
    this.items.add(item);
  }

  public void clear() {
    this.items.removeAllElements();
  }

  public MeasurementItem getItem(int i) {
    return (MeasurementItem) getFeature(i);
  }

  @Override
  public Feature getSelectedFeature() {
    return null;
  }

  @Override
  public void setSelectedIndex(int state) {
    return;
  }

  @Override
  public int getSelectedIndex() {
    return 0;
  }

  @Override
  public byte getFetchState() {
    return 0;
  }

  @Override
  public void setFetchState(byte kind) {
    return;
  }

  @Override
  public Feature getFeature(int index) {
    return (Feature) this.items.elementAt(index);
  }

  @Override
  public int getOrderedIndex(int index) {
    return index;
  }

  @Override
  public int getFeatureCount() {
    return this.items.size();
  }
}
