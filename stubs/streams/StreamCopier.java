// Stand-in for the I/O library's copying of a supplied stream into a file, as the app names it.
package streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies what a stream source gives into a file.
 */
public final class StreamCopier {

  private StreamCopier() {
  }

  /** Opens the source, writes all its bytes to the file, replacing it, and closes both. */
  public static void copy(StreamSource from, File to) throws IOException {
    InputStream in = (InputStream) from.open();
    try {
      OutputStream out = new FileOutputStream(to);
      try {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
          out.write(buffer, 0, n);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }
}
