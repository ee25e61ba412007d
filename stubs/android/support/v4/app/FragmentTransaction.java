// Stand-in for the support library's fragment transaction
// (android.support.v4.app.FragmentTransaction): only what the app calls, handed on to the
// framework's android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * A set of fragment changes applied together by commit.
 */
public class FragmentTransaction {
  private final android.app.FragmentTransaction transaction;

  FragmentTransaction(android.app.FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  public FragmentTransaction remove(Fragment fragment) {
    transaction.remove(fragment);
    return this;
  }

  public int commit() {
    return transaction.commit();
  }
}
