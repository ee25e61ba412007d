/*
 * Strategy that MainPage hands its map layout work to, chosen once when the page is built.
 */
package app.layer;

interface LayoutMode {
  void enter();
  void pause();
  void exit();
  void onConfigChanged();

  boolean isEnabled();
}
