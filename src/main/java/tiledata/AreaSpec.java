package tiledata;

/**
 * An area feature and its labels.
 */
public interface AreaSpec extends MapContext {

  int getLabelCount();

  LabelText getLabel(int index);
}
