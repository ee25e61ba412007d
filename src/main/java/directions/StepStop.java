package directions;

import app.core.ProtoConverter;
import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;

import java.util.Date;

/**
 * A stop that a transit leg passes on its way, read from one entry of the
 * leg's repeated stops field.
 */
public class StepStop {
  /** Stop field: point proto of the stop (tag chosen, not known from the code). */
  static final int LOCATION = 1;
  /** Stop field: arrival time proto at the stop (tag chosen, not known from the code). */
  static final int ARRIVAL_TIME = 2;
  /** Stop field: name of the stop (tag chosen, not known from the code). */
  static final int NAME = 3;

  private final ProtoBuf proto;

  public StepStop(ProtoBuf proto) {
    this.proto = proto;
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, NAME);
  }

  /** @return where the stop is, or null when the stop has no point. */
  public GeoPoint getLocation() {
    return ProtoConverter.fromProtoTile(ProtoBufUtil.getProtoBuf(proto, LOCATION));
  }

  /** @return when the leg arrives at the stop, or null when that is not known. */
  public Date getArrivalDate() {
    ProtoBuf time = ProtoBufUtil.getProtoBuf(proto, ARRIVAL_TIME);
    return time == null ? null : TimeUtil.getDate(time);
  }
}
