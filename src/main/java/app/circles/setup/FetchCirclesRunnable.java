/*
 * Advances the wizard when posted to the UI handler after the circles were already loaded.
 */
package app.circles.setup;

class FetchCirclesRunnable implements Runnable {
  final FetchCirclesState state;

  FetchCirclesRunnable(FetchCirclesState state) {
    this.state = state;
  }

  @Override
  public void run() {
    state.wizard.next();
  }
}
