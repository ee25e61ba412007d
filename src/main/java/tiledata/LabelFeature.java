package tiledata;

/**
 * A feature that carries labels.
 */
public interface LabelFeature extends MapContext {

  int getLabelCount();

  LabelText getLabel(int index);
}
