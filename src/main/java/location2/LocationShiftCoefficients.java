package location2;

import geo.GeoPoint;
import settings.AppSettings;
import protocol.ProtocolRequest;
import cell.CellTowerInfo;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.LockableStore;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.StoreLock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LocationShiftMessageTypes;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class maintains the coefficients for transforming a GeoPoint
 * inside the shift region. The coefficients are stored in the preferences
 * and a pending point is sent to the server when a point lies outside the
 * near tolerance of the last point.
 */
public class LocationShiftCoefficients extends ProtocolRequest {
  /**
   * Coefficients for the coordinate transformation:
   *
   * lat' = (c[0] + c[1] * lat + c[2] * lng) / 1000000
   *
   * lng' = (c[3] + c[4] * lat + c[5] * lng) / 1000000
   */
  private long[] coefficients = new long[6];
  private GeoPoint lastPoint;
  private GeoPoint pendingPoint;
  private int version;
  private static LocationShiftCoefficients instance;
  private static boolean loaded = false;
  private int latOffset = 0;
  private int lonOffset = 0;
  private int toleranceNear;
  private int toleranceFar;

  /**
   * Each new instance reads its state from the preferences right away.
   */
  public LocationShiftCoefficients() {
    load();
  }

  private static synchronized void createInstance() {
    instance = new LocationShiftCoefficients();
  }

  /**
   * Created lazily on first use.
   */
  public static LocationShiftCoefficients getInstance() {
    if (instance == null) {
      createInstance();
    }
    return instance;
  }

  /**
   * Identity transform: lat' = (0 + 1000000 * lat + 0 * lng) / 1000000 = lat, so 39904200 maps to
   * 39904200. Zero tolerances make every point outside the near tolerance and none within the far
   * tolerance.
   */
  public void reset() {
    coefficients[0] = 0;
    coefficients[1] = 1000000;
    coefficients[2] = 0;
    coefficients[3] = 0;
    coefficients[4] = 0;
    coefficients[5] = 1000000;
    toleranceNear = 0;
    toleranceFar = 0;
    latOffset = 0;
    lonOffset = 0;
    version = 1;
  }

  private static StoreLock lockFor(PreferenceStore store) {
    if (store instanceof LockableStore) {
      return ((LockableStore) store)
          .getLock("savedLocationShiftCoefficients_lock");
    }
    return null;
  }

  private static void releaseLock(StoreLock lock) {
    if (lock != null) {
      lock.release();
    }
  }

  public synchronized void load() {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    StoreLock lock = lockFor(store);
    DataInput input = PreferenceReader.readData(store,
        "savedLocationShiftCoefficients");
    boolean success = false;
    try {
      // Any read failure, including no stored data, ends in reset; an IOException also deletes the
      // stored entry.
      success = readFrom(input);
    } catch (IOException e) {
      store.remove("savedLocationShiftCoefficients");
    } finally {
      releaseLock(lock);
    }

    if (!success) {
      reset();
    }
  }

  /**
   * lastPoint must be set; it is assigned only in readFrom.
   */
  public ProtoBuf toProto() {
    ProtoBuf data = new ProtoBuf(LocationShiftMessageTypes.LOCATION_SHIFT_RESPONSE);
    data.setInt(1, version);
    for (int i = 0; i < 6; i++) {
      // The six coefficients are appended in order to field 2, which readFrom reads back by
      // index.
      data.addLong(2, coefficients[i]);
    }

    ProtoBuf pointBuf = lastPoint.toProto();
    data.setProtoBuf(3, pointBuf);

    // Field 4 holds the far tolerance and field 5 the near tolerance, matching readFrom.
    data.setInt(4, toleranceFar);
    data.setInt(5, toleranceNear);
    return data;
  }

  public synchronized void save() {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    StoreLock lock = lockFor(store);
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(byteOut);
    try {
      toProto().outputWithSizeTo(out);
      store.writePreference(
          byteOut.toByteArray(), "savedLocationShiftCoefficients");
    } catch (IOException e) {
      // A failed write removes the stored entry, so the next load falls back to reset.
      store.remove("savedLocationShiftCoefficients");
    } finally {
      releaseLock(lock);
    }
  }

  @Override
  public int getRequestType() {
    return 53;
  }

  @Override
  public boolean isImmediate() {
    return false;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf data = new ProtoBuf(LocationShiftMessageTypes.LOCATION_SHIFT_REQUEST);
    // pendingPoint must be set; setPendingPoint assigns it before submitting this request.
    ProtoBuf pending = pendingPoint.toProto();
    data.setProtoBuf(2, pending);
    data.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    if (input == null) {
      // No data at all
      return false;
    }
    ProtoBuf buf = ProtoBufUtil.readProtoBuf(LocationShiftMessageTypes.LOCATION_SHIFT_RESPONSE, input);
    if (buf == null) {
      return false;
    }
    version = buf.getInt(1);
    // Only version 0 is accepted; any other version returns before the coefficients are read.
    if (version != 0) {
      return false;
    }
    for (int i = 0; i < 6; i++) {
      coefficients[i] = buf.getLong(2, i);
    }
    toleranceFar = buf.getInt(4);
    toleranceNear = buf.getInt(5);
    ProtoBuf pointBuf = buf.getProtoBuf(3);
    lastPoint = GeoPoint.fromProto(pointBuf);
    if (version == 0) {
      save();
    }
    return version == 0;
  }

  private boolean isWithinTolerance(GeoPoint point, int tolerance) {
    // Checks latitude and longitude differences to see if they are within our
    // tolerance, approximately.
    if (lastPoint == null || Math.abs(point.getLatitudeE6() -
        lastPoint.getLatitudeE6()) >= tolerance) {
      return false;
    }

    // Make the longitude difference non-negative in steps of 360 degrees.
    int lonDiff = point.getLongitudeE6() - lastPoint.getLongitudeE6();

    while (lonDiff < 0) {
      // 36000 * 10000 is 360 degrees in microdegrees. Last 179900000 and point -179900000 give
      // -359800000, then 200000, and the minimum below is 200000, or 0.2 degrees across the date
      // line.
      lonDiff += 36000 * 10000;
    }
    return Math.min(lonDiff,
        36000 * 10000 - lonDiff) < tolerance;
  }

  /**
   * Checks whether a point is not within the near tolerance from the last
   * point to which LocationShiftCoefficients applied.
   */
  public boolean isOutsideNearTolerance(GeoPoint point) {
    // Half the tolerance per axis: a near tolerance of 100000 allows up to 49999 microdegrees of
    // difference.
    return !isWithinTolerance(point, toleranceNear / 2);
  }

  /**
   * Checks whether a point is close enough to the last point to which
   * LocationShiftCoefficients applied.
   */
  public boolean isWithinFarTolerance(GeoPoint point) {
    return isWithinTolerance(point, toleranceFar / 2);
  }

    /**
   * Sets the supplied point as a pending point and queues this request so
   * that the point is sent with it.
   */
  public void setPendingPoint(GeoPoint point) {
    // Avoids queuing the last point again or a point that is already pending.
    if (point == null || point.equals(lastPoint) ||
      point.equals(pendingPoint)) {
        return;
    }
    pendingPoint = point;
    AppSettings.getInstance().addRequest(this);
  }

  /**
   * Translate a {@link GeoPoint} and record the latitude and longitude
   * offsets of the translation.
   *
   * @param point The geopoint to translate
   * @return the transformed point, if the coefficients imply so
   */
  public GeoPoint applyShift(GeoPoint point) {
    // coefficients are long, so each product is computed in long: 1000000 * 54000000 = 5.4e13
    // fits; the division truncates toward zero.
    long newLat = (coefficients[0] + coefficients[1] * point.getLatitudeE6()
        + coefficients[2] * point.getLongitudeE6()) / 1000000;
    long newLon = (coefficients[3] + coefficients[4] * point.getLatitudeE6()
        + coefficients[5] * point.getLongitudeE6()) / 1000000;

    // The tolerance check uses the unshifted input point.
    if (isOutsideNearTolerance(point)) {
      setPendingPoint(point);
    }
    // Offsets record how far this point moved in each axis.
    latOffset = (int) newLat - point.getLatitudeE6();
    lonOffset = (int) newLon - point.getLongitudeE6();
    return new GeoPoint((int) newLat, (int) newLon);
  }

  /**
   * Returns true if the point is within the geographic boundaries of the
   * shift region and the current mobile country code is unknown, 460
   * or 1120.
   */
  public static boolean isInShiftRegion(GeoPoint point) {
    // Accepts 3 to 54 degrees latitude and 72 to 136 degrees longitude in microdegrees, edges
    // included.
    if (point == null ||
        point.getLatitudeE6() < 3000000 || point.getLatitudeE6() > 54000000 ||
        point.getLongitudeE6() < 72000000 || point.getLongitudeE6() > 136000000) {
      return false;
    }
    int mcc = CellTowerInfo.getMobileCountryCode();
    // -1 means the code is unknown, and the point then counts as inside.
    if (mcc != -1) {
      return (mcc == 460 || mcc == 1120);
    } else {
      // If we do not know the MCC, assume true.
      return true;
    }
  }
}
