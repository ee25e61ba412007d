// Stand-in for the I/O library's data output into a byte array, as the app names it.
package stream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Writes primitive values into a growing byte array, as DataOutputStream does.
 */
public class Writer extends DataOutputStream {

  public Writer() {
    super(new ByteArrayOutputStream());
  }

  /** The bytes written so far. */
  public byte[] toByteArray() {
    return ((ByteArrayOutputStream) out).toByteArray();
  }
}
