package app.layer;

/**
 * Layout for tablets. The map view stays beside the page, so it is neither taken over on enter
 * nor given back on exit, and configuration changes leave it alone.
 */
class TabletLayoutMode implements LayoutMode {
  private final MainPage owner;

  TabletLayoutMode(MainPage owner) {
    this.owner = owner;
  }

  @Override
  public void enter() {
    owner.showTooltip();
  }

  @Override
  public void exit() {
    owner.hideTooltip();
  }

  @Override
  public void pause() {
  }

  @Override
  public void onConfigChanged() {
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
