// Stand-in for the I/O library's stream copying between suppliers, as the app names it.
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies what an input supplier gives into what an output supplier opens.
 */
public final class IoUtils {

  private IoUtils() {
  }

  /** Opens both streams, copies all bytes, closes both; returns the count of bytes copied. */
  public static long copy(InputSupplier from, OutputSupplier to) throws IOException {
    InputStream in = (InputStream) from.open();
    try {
      OutputStream out = (OutputStream) to.open();
      try {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1;) {
          out.write(buffer, 0, n);
          total += n;
        }
        return total;
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }
}
