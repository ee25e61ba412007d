// Stand-in for the support library's fragment activity (android.support.v4.app.FragmentActivity):
// only what the app calls; the framework's Activity holds the fragments.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity whose fragments are reached through getSupportFragmentManager.
 */
public class FragmentActivity extends Activity {
  public FragmentManager getSupportFragmentManager() {
    return new FragmentManager(getFragmentManager());
  }
}
