package com.google.googlenav.common.util;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Utility class used by objects to report on their memory usage. It provides a simple tree-like
 * structure to create hierarchies of memory data.
 */
public class MemoryUsage {
  public final String name;

  public final int bytes;

  public final List children;

  /**
   * Create a new MemoryUsage node with the specified data and an empty list of children.
   */
  public MemoryUsage(String name, int bytes) {
    this.name = name;
    this.bytes = bytes;
    this.children = Lists.newArrayList();
  }

  /**
   * Create a new MemoryUsage node with the specified name and children. The size of this node is
   * determined as the sum of the sizes of the children plus the explicit value.
   */
  public MemoryUsage(String name, int extraBytes, List children) {
    this.name = name;
    this.children = children;
    // Summed as a long, then cast to int.
    long totalBytes = extraBytes;
    for (int i = 0; i < children.size(); i++) {
      MemoryUsage child = (MemoryUsage) children.get(i);
      totalBytes += child.bytes;
    }
    this.bytes = (int) totalBytes;
  }

  /**
   * Create a new MemoryUsage node with the specified name and a single child.
   */
  public MemoryUsage(String name, MemoryUsage child) {
    this.name = name;
    // No extra bytes; the size equals the single child's.
    this.bytes = child.bytes;
    children = new Vector();
    children.add(child);
  }

  /**
   * Returns a description of this object and its children.
   */
  public List describe() {
    return describeIndented(0);
  }

  private List describeIndented(int indent) {
    List results = Lists.newArrayList();

    // Each level is indented two spaces more than its parent.
    StringBuilder indentPrefixBuf = new StringBuilder(indent * 2);
    for (int i = 0; i < indent; i++) {
      indentPrefixBuf.append("  ");
    }
    results.add(indentPrefixBuf + name + ": " + MemoryStats.formatSize(bytes));

    // Sorting a copy leaves the order of the children list unchanged, with the largest child
    // printed first.
    MemoryUsage[] childStats = new MemoryUsage[children.size()];
    children.toArray(childStats);
    Arrays.sort(childStats, new SizeComparator(this));
    for (int i = 0; i < childStats.length; i++) {
      List desc = childStats[i].describeIndented(indent + 1);
      for (int j = 0; j < desc.size(); j++) {
        results.add(desc.get(j));
      }
    }
    return results;
  }

  /**
   * Creates a new MemoryUsage object that represents adding the data from the receiver and the
   * argument together. The values and children are summed to represent the overall item.
   * 
   * The children of both objects must not have any children, or an IllegalStateException will be
   * thrown.
   */
  public MemoryUsage merge(MemoryUsage event) {
    // copy in this object
    int totalBytes = bytes + event.bytes;
    // convert name to bytes map
    HashMap unnamedBytes = new HashMap();
    // totalBytes starts as the sum of both totals, and each child's bytes are subtracted. That
    // leaves the two extra amounts, and the constructor adds the merged children back. Example:
    // 100 with child x of 30, merged with 50 with child x of 20, gives extra 100, x = 50, total
    // 150.
    for (int i = 0; i < children.size(); i++) {
      MemoryUsage child = (MemoryUsage) children.get(i);
      if (child.children.size() > 0) {
        throw new IllegalStateException("Hierarchical MemoryUsages can't be merged");
      }
      totalBytes -= child.bytes;
      unnamedBytes.put(child.name, child.bytes);
    }

    // merge in the other object
    for (int i = 0; i < event.children.size(); i++) {
      MemoryUsage child = (MemoryUsage) event.children.get(i);
      if (child.children.size() > 0) {
        throw new IllegalStateException("Hierarchical MemoryUsages can't be merged");
      }
      totalBytes -= child.bytes;
      Integer storedBytes = (Integer) unnamedBytes.get(child.name);
      int oldBytes = storedBytes != null ? storedBytes.intValue() : 0;
      unnamedBytes.put(child.name, oldBytes + child.bytes);
    }

    // reconvert to map to MemoryUsage objects
    Vector children = new Vector();
    // HashMap order, so the order of the merged children is unspecified.
    Iterator i = unnamedBytes.keySet().iterator();
    while (i.hasNext()) {
      String name = (String) i.next();
      Integer bytesInt = (Integer) unnamedBytes.get(name);
      children.addElement(new MemoryUsage(name, bytesInt.intValue()));
    }
    // name here is this node's field; the loop's local name is out of scope.
    return new MemoryUsage(name, totalBytes, children);
  }
}
