// Stand-in for the support library's fragment (android.support.v4.app.Fragment): the framework's
// android.app.Fragment does the work.
package android.support.v4.app;

/**
 * A fragment of an activity's UI, run by the framework's fragment machinery.
 */
public class Fragment extends android.app.Fragment {
}
