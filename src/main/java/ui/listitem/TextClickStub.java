/*
 * An empty package-private class with only a no-argument constructor.
 */
package ui.listitem;

class TextClickStub {

  TextClickStub() {
  }
}
