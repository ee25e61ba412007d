/*
 * List node for LinkedLruMap, linking entries from oldest to newest through prev and next.
 */
package app.core;

class LinkedNode {

  public LinkedNode next;

  public Object value;
  public Object key;
  public LinkedNode prev;
}
