package cell;

/**
 * Tells which cell tower the device is connected to.
 */
public interface CellTowerInfoSource {

  CellTowerInfo getCurrentInfo();
}
