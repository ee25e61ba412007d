package cell;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The cell tower the device is connected to: its country and network codes, its location area
 * and its id, -1 where unknown.
 */
public class CellTowerInfo {

  /** A cell: 1 mcc, 2 mnc, 3 lac, 4 cell id. */
  private static final ProtoBufType CELL_INFO = new ProtoBufType();

  /** A cell seen at a time: 1 timestamp, 2 the cell. */
  private static final ProtoBufType CELL_ID = new ProtoBufType();

  static {
    CELL_INFO
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);
    CELL_ID
      .addElement(531, 1, null)
      .addElement(539, 2, CELL_INFO);
  }

  private static CellTowerInfoSource provider;

  /** Created on the first call to empty() and shared afterwards. */
  private static CellTowerInfo emptyInstance;

  private final int mcc;
  private final int mnc;
  private final int lac;
  private final int cellId;
  private final long timestamp;

  public CellTowerInfo(int mcc, int mnc, int lac, int cellId) {
    this.mcc = mcc;
    this.mnc = mnc;
    this.lac = lac;
    this.cellId = cellId;
    this.timestamp = Config.getInstance().getClock().currentTimeMillis();
  }

  /** Whether a source of cell information has been set. */
  public static boolean isConfigured() {
    return provider != null;
  }

  public static void setProvider(CellTowerInfoSource provider) {
    CellTowerInfo.provider = provider;
  }

  /** The cell the device is connected to; the empty info without a source. Not null. */
  public static CellTowerInfo getInstance() {
    return provider == null ? empty() : provider.getCurrentInfo();
  }

  public static CellTowerInfo empty() {
    if (emptyInstance == null) {
      emptyInstance = new CellTowerInfo(-1, -1, -1, -1);
    }
    return emptyInstance;
  }

  /** The mobile country code of the current cell, or -1. */
  public static int getMobileCountryCode() {
    return getInstance().getMcc();
  }

  /** True when the cell's location area and id are known. */
  public boolean isValid() {
    return lac != -1 && cellId != -1;
  }

  public int getMcc() {
    return mcc;
  }

  public int getMnc() {
    return mnc;
  }

  public int getLac() {
    return lac;
  }

  public int getCellId() {
    return cellId;
  }

  /** The cell's codes. */
  public ProtoBuf toProtoInfo() {
    ProtoBuf proto = new ProtoBuf(CELL_INFO);
    proto.setInt(1, mcc);
    proto.setInt(2, mnc);
    proto.setInt(3, lac);
    proto.setInt(4, cellId);
    return proto;
  }

  /** The cell with the time it was read. */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(CELL_ID);
    proto.setLong(1, timestamp);
    proto.setProtoBuf(2, toProtoInfo());
    return proto;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CellTowerInfo)) {
      return false;
    }
    CellTowerInfo other = (CellTowerInfo) o;
    return mcc == other.mcc && mnc == other.mnc && lac == other.lac && cellId == other.cellId;
  }

  @Override
  public int hashCode() {
    return ((mcc * 31 + mnc) * 31 + lac) * 31 + cellId;
  }
}
