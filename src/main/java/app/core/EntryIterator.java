/*
 * Walks a chain of LinkedNode entries from the given node along its next links, handing out each
 * key and value as a new KeyValuePair; removal is unsupported.
 */
package app.core;

import java.util.Iterator;

public class EntryIterator implements Iterator {

  private LinkedNode current;

  @Override
  public Object next() {
    return nextNode();
  }

  public EntryIterator(LinkedNode head) {
    current = head;
  }

  @Override
  public boolean hasNext() {
    return (current != null);
  }

  public KeyValuePair nextNode() {
    KeyValuePair keyval = new KeyValuePair(current.key, current.value);
    current = current.next;
    return keyval;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
