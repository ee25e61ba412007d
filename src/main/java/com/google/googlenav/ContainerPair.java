package com.google.googlenav;

/**
 * Two containers held together. As a container it is the second one, the current one; the first
 * is kept aside (an undo list, say).
 */
public class ContainerPair implements Container {

  private final Container first;
  private final Container second;

  public ContainerPair(Container first, Container second) {
    this.first = first;
    this.second = second;
  }

  public Container getFirst() {
    return first;
  }

  public Container getSecond() {
    return second;
  }

  @Override
  public void setSelectedIndex(int index) {
    second.setSelectedIndex(index);
  }

  @Override
  public int getSelectedIndex() {
    return second.getSelectedIndex();
  }

  @Override
  public byte getFetchState() {
    return second.getFetchState();
  }

  @Override
  public void setFetchState(byte state) {
    second.setFetchState(state);
  }

  @Override
  public Feature getFeature(int index) {
    return second.getFeature(index);
  }

  @Override
  public Feature getSelectedFeature() {
    return second.getSelectedFeature();
  }

  @Override
  public int getFeatureCount() {
    return second.getFeatureCount();
  }

  @Override
  public int getOrderedIndex(int index) {
    return second.getOrderedIndex(index);
  }
}
