package indoor.tiles;

import java.io.FileNotFoundException;

/**
 * Factory for storing information as a file using a {@link ByteSink}
 * and deleting files.
 */
public interface FileStore {

  /**
   * @param filename to be opened as a relative path
   * @param append whether bytes are appended to the file
   * 
   * @return a byte sink to write data
   * @throws FileNotFoundException 
   */
  ByteSink openFile(String filename, boolean append)
      throws FileNotFoundException;

  /**
   * Deletes a file with the relative file name.
   * 
   * @param filename string representing the relative file name
   */
  void deleteFile(String filename);
}
