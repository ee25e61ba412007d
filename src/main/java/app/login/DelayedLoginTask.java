/*
 * Runnable that calls suspend on its LoginHelper when run.
 */
package app.login;

class DelayedLoginTask implements Runnable {
  final LoginHelper helper;

  DelayedLoginTask(LoginHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    helper.suspend();
  }
}
