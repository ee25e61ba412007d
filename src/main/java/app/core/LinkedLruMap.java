/*
 * Keeps key-value entries in a HashMap of nodes that are also threaded on a doubly linked list
 * from oldest (head) to newest (tail), evicting from the head when a new key would exceed maxSize.
 * Subclasses observe changes through the add and remove hooks, and both values and iterator walk
 * from oldest to newest.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class LinkedLruMap {

  private final HashMap map;
  protected final int maxSize;

  private LinkedNode head;
  private LinkedNode tail;

  public LinkedLruMap(int maxSize) {
    map = new HashMap();
    this.maxSize = maxSize;
  }

  public final void clear() {
    trimTo(0);
  }

  public final int size() {
    return map.size();
  }

  protected void onEntryAdded(Object key, Object value) {}

  protected void onEntryRemoved(Object key, Object value) {}

  public final void put(Object key, Object value) {
    LinkedNode oldNode = (LinkedNode) map.get(key);
    // A new key first trims the map to maxSize - 1 entries, so the insert leaves at most maxSize;
    // replacing an existing key evicts nothing.
    if (oldNode == null) trimTo(maxSize - 1);

    LinkedNode newNode = new LinkedNode();
    newNode.value = value;
    newNode.key = key;

    // The old node is unlinked and reported as removed, and the fresh node then goes on the newest
    // end.
    if (oldNode != null) {
      unlink(oldNode);
      onEntryRemoved(key, oldNode.value);
    }

    map.put(newNode.key, newNode);
    linkLast(newNode);
    onEntryAdded(key, value);
  }

  public Object get(Object key) {
    LinkedNode node = (LinkedNode) map.get(key);
    return (node == null) ? null : node.value;
  }

  /**
   * Does not drop the entry: it moves the node to the newest end and returns its value, or returns
   * null if the key is absent.
   */
  public Object remove(Object key) {
    LinkedNode node = (LinkedNode) map.get(key);
    if (node == null)
      return null;
    unlink(node);
    linkLast(node);
    return node.value;
  }

  public Object peekOldest() {
    return (head == null) ? null : head.value;
  }

  public Object peekNewest() {
    return (tail == null) ? null : tail.value;
  }

  public Object removeKey(Object key) {
    return removeInternal(key, true);
  }

  /**
   * When forceRemoved is false the hook is skipped, so that trimTo can fire it itself with the
   * evicted value.
   */
  private Object removeInternal(Object key, boolean forceRemoved) {
    LinkedNode node = (LinkedNode) map.remove(key);
    if (node == null)
      return null;
    unlink(node);
    if (forceRemoved)
      onEntryRemoved(key, node.value);
    return node.value;
  }

  public final Collection values() {
    ArrayList values = new ArrayList(size());
    for (LinkedNode node = head; node != null; node = node.next) {
      values.add(node.value);
    }
    return values;
  }

  public void trimTo(int limit) {
    while (map.size() > limit) {
      onEntryRemoved(head.key, removeInternal(head.key, false));
    }
  }

  private void linkLast(LinkedNode node) {
    if (tail == null) {
      head = tail = node;
    } else {
      node.prev = tail;
      tail.next = node;
      tail = node;
    }
  }

  private void unlink(LinkedNode node) {
    LinkedNode prev = node.prev;
    LinkedNode next = node.next;
    if (prev != null)
      prev.next = next;
    if (next != null)
      next.prev = prev;
    node.prev = node.next = null;
    if (head == node)
      head = next;
    if (tail == node)
      tail = prev;
  }

  public EntryIterator iterator() {
    return new EntryIterator(head);
  }
}
