package tiles;

/**
 * How a tile manager fetches and keeps tiles.
 */
public class TileSettings {
  private final int ancestorLevels;
  private final int maxTilesToFetch;
  private final boolean useStencil;
  private final boolean dropHidden;

  /**
   * @param ancestorLevels how many coarser levels are fetched along with the tiles in view
   * @param maxTilesToFetch the most tiles that are fetched at once
   * @param useStencil whether the layer draws through a stencil, so the manager is updated from
   *        queued positions and keeps what it has
   * @param dropHidden whether tiles that leave the view are dropped at once
   */
  public TileSettings(int ancestorLevels, int maxTilesToFetch, boolean useStencil,
      boolean dropHidden) {
    this.ancestorLevels = ancestorLevels;
    this.maxTilesToFetch = maxTilesToFetch;
    this.useStencil = useStencil;
    this.dropHidden = dropHidden;
  }

  public int getAncestorLevels() {
    return ancestorLevels;
  }

  public int getMaxTilesToFetch() {
    return maxTilesToFetch;
  }

  public boolean isUseStencil() {
    return useStencil;
  }

  public boolean isDropHidden() {
    return dropHidden;
  }
}
