package app.dalrorio;

/**
 * Runs when the EventLogger's timeout passes without an accepted fix.
 */
class FixTimeoutTask implements Runnable {
  private final EventLogger owner;

  FixTimeoutTask(EventLogger owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.onTimeout();
  }
}
