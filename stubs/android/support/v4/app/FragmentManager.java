// Stand-in for the support library's fragment manager (android.support.v4.app.FragmentManager):
// only what the app calls, handed on to the framework's android.app.FragmentManager.
package android.support.v4.app;

/**
 * Finds an activity's fragments and changes them through transactions.
 */
public class FragmentManager {
  private final android.app.FragmentManager manager;

  FragmentManager(android.app.FragmentManager manager) {
    this.manager = manager;
  }

  /**
   * The fragment with that id, or null when there is none or it is not a support Fragment.
   */
  public Fragment findFragmentById(int id) {
    android.app.Fragment fragment = manager.findFragmentById(id);
    return (fragment instanceof Fragment) ? (Fragment) fragment : null;
  }

  public FragmentTransaction beginTransaction() {
    return new FragmentTransaction(manager.beginTransaction());
  }

  /**
   * Pops the top of the back stack once the manager gets to it.
   */
  public void popBackStack() {
    manager.popBackStack();
  }
}
