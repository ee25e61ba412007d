/*
 * Forms a tree of named, labelled nodes; each node allocates its child list on the first addChild,
 * and both searches recurse depth-first through children in insertion order, returning the first
 * match.
 */
package com.google.android.maps.dalrorio.app;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Node of the layer tree, with a name and a display label.
 */
public class LayerNode {
  private String name;
  private final String label;
  private ArrayList children;


  LayerNode(String name, String label) {
    this.name = name;
    this.label = label;
  }

  /**
   * A null name is ignored, so the node keeps its previous name.
   */
  protected void setName(String name) {
    if (name != null) {
      this.name = name;
    }
  }

  void addChild(LayerNode newChild) {
    if (children == null) {
      children = new ArrayList();
    }

    children.add(newChild);
  }

  /**
   * The list stays allocated; childCount then reports 0.
   */
  void clearChildren() {
    if (children != null) {
      children.clear();
    }
  }

  public int childCount() {
    return children == null ? 0 : children.size();
  }

  public LayerNode getChild(int index) {
    // With no list yet every index is out of range; otherwise ArrayList.get does the bounds check.
    if (children == null) {
      throw new IndexOutOfBoundsException();
    }

    return (LayerNode) children.get(index);
  }

  public LayerNode findByName(String searchName) {
    // This node is checked before its children, so an ancestor wins over a descendant with the
    // same name; a null searchName throws NullPointerException.
    if (searchName.equals(name)) {
      return this;
    }

    if (children != null) {
      for (Iterator it = children.iterator(); it.hasNext(); ) {
        LayerNode nextChild = ((LayerNode) it.next()).findByName(searchName);
        if (nextChild != null) {
          return nextChild;
        }
      }
    }

    return null;
  }
  
  public LayerNode findByLabel(String searchLabel) {
    // Case-insensitive match; the length check rejects most mismatches before lowercasing, and
    // nodes with a null label never match.
    if (label != null && searchLabel.length() == label.length() &&
        searchLabel.toLowerCase().equals(label.toLowerCase())) {
      return this;
    }

    if (children != null) {
      for (Iterator it = children.iterator(); it.hasNext(); ) {
        LayerNode nextChild = ((LayerNode) it.next()).findByLabel(searchLabel);
        if (nextChild != null) {
          return nextChild;
        }
      }
    }

    return null;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public String toString() {
    return label;
  }
}
