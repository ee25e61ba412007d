/*
 * Runnable that calls suspend on its LoginHelper; setMode hands it to the callback.
 */
package app.login;

class DelayedSignOutTask implements Runnable {
  final LoginHelper helper;

  DelayedSignOutTask(LoginHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    helper.suspend();
  }
}
