package transit;

import location.Itinerary;

import android.content.Context;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import transit.route.TransitRoute;

/**
 * Helper class for reading and writing proto buffers.
 */
public class ProtoFileIo {
  /**
   * Reads a protocol buffer of the provided type from a file if it is there,
   * otherwise null.
   * 
   * @param context The context for reading files.
   * @param fileName The name of the file to read from internal storage.
   * @param protoType Type of proto to read, must be registered.
   * @return The valid proto buffer read from the file, or null if the file
   *         could not be read.
   */
  public static ProtoBuf readProto(Context context, String fileName,
      final ProtoBufType protoType) {

    DataInputStream in = null;
    try {
      in = new DataInputStream(
          new BufferedInputStream(context.openFileInput(fileName), 4096));
      // protoType must be the type the file was written with, or parsing fails and null is
      // returned.
      ProtoBuf parsed = new ProtoBuf(protoType);
      parsed.parse(in);
      return parsed;
    } catch (IOException e) {
      // Signal unable to load with null result.
    } catch (RuntimeException e) {
      // Signal unable to load with null result.
    } finally {
      // Runs on every path, including after the return above.
      closeQuietly(in);
    }
    return null;
  }

  /**
   * Store the given data to internal storage, overwriting previously stored
   * data.
   * 
   * @param context The context for writing files.
   * @param parameterSet The proto buffer to persist.
   * @param fileName The name of the file to which to write.
   * @return true on success.
   */
  public static boolean writeProto(Context context, ProtoBuf parameterSet,
      String fileName) {
    DataOutputStream out = null;
    try {
      // MODE_PRIVATE replaces the existing file in place, so a failed write leaves a partial file.
      // That is why the catch deletes it.
      out = new DataOutputStream(
          context.openFileOutput(fileName, Context.MODE_PRIVATE));

      parameterSet.outputTo(out);
    } catch (IOException e) {
      // Make sure we don't leave half written protos in the file system.
      // If there is a partial write, a subsequent read of the proto
      // on the next cold start would fail anyway.
      if (out != null) {
        context.getFileStreamPath(fileName).delete();
      }
      return false;
    } finally {
      closeQuietly(out);
    }
    return true;
  }

  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
        // Intentional.
      }
    }
  }

  /**
   * Get the code to represent the state of an event relative to a route.
   * 
   * @param route The route for contextual information.
   * @param event The transit event to represent.
   * @return The string for the event in the route.
   */
  public static String routeEventCode(TransitRoute route, Itinerary event) {
    String state;
    // One-letter codes: a null event gives "n", and unlisted event types give an empty string.
    if (event == null) {
      state = "n";
    } else {
      boolean isWalking = false;
      if (event.position != null) {
        // Walking is checked only when the event has a position; otherwise the event counts as
        // transit.
        isWalking = route.getSegmentAt(event.position.index).isWalkSegment();
      }
      switch (event.type) {
        case LOCATION_CHANGED:
          state = isWalking ? "w" : "t";
          break;
        case OFF_ROUTE:
          state = "o";
          break;
        case LOCATION_LOST:
          state = "l";
          break;
        default:
          state="";
          break;
      }
    }
    return state;
  }

  /**
   * Formats a floating point value to a single decimal point.
   * @param value The value to format.
   * @return The formatted string with at most one decimal.
   */
  public static String formatFloat(float value) {
    // At most one decimal, and a trailing .0 is dropped: 3.14f gives "3.1" and 2.0f gives "2".
    return new DecimalFormat("##.#").format(value);
  }
}
