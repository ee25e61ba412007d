// Stand-in for the I/O library's input supplier (a factory of input streams), as the app names it.
package streams;

import java.io.IOException;

/**
 * Opens a new input stream on each call.
 */
public interface StreamSource {
  Object open() throws IOException;
}
