// Stand-in for the I/O library's output supplier (a factory of output streams), as the app names
// it.
package app.io;

import java.io.IOException;

/**
 * Opens a new output stream on each call.
 */
public interface OutputSupplier {
  Object open() throws IOException;
}
