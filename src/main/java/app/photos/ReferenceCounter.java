package app.photos;

class ReferenceCounter {

  private int count = 0;

  public ReferenceCounter() {
  }

  /**
   * Increment the reference count.
   */
  public synchronized void increment() {
    ++count;
  }

  /**
   * Decrement the reference count.
   *
   * @return true when no references are left.
   */
  public synchronized boolean release() {
    // Returns true only on the call that brings the count to exactly zero.
    --count;
    return count == 0;
  }
}
