package tiledata;

/**
 * One piece of text of a feature's label.
 */
public interface LabelText {

  String getText();
}
