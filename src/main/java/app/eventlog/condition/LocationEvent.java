package app.eventlog.condition;

import android.location.Location;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.dalrorio.SerializableLocation;
import app.eventlog.LogEvent;

/**
 * A location fix of one provider, kept as the log line of SerializableLocation.
 */
public class LocationEvent extends LogEvent {
  private final String provider;
  private final String fix;

  public LocationEvent(Location location) {
    provider = location.getProvider();
    fix = new SerializableLocation(location).toLogString();
  }

  public LocationEvent(Node node) {
    super(node);
    provider = attr(node, "provider");
    fix = attr(node, "fix");
  }

  /** A new location each call; null when the fix has too few fields. */
  public Location getLocation() {
    return SerializableLocation.parse(provider, fix);
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<location provider='" + EventLog.escape(provider) + "' fix='" + fix + "'/>");
  }
}
