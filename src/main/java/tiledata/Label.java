package tiledata;

/**
 * A label feature: a primary text and a secondary one, either of them null.
 */
public interface Label extends MapContext {

  LabelText getPrimaryLabel();

  LabelText getSecondaryLabel();
}
