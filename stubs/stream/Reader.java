// Stand-in for the I/O library's data input over a byte array, as the app names it.
package stream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Reads primitive values from a byte array, as DataInputStream does.
 */
public class Reader extends DataInputStream {

  public Reader(byte[] data) {
    super(new ByteArrayInputStream(data));
  }
}
