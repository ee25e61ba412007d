package indoor.tiles;

import java.io.IOException;

/**
 * Sink for bytes written to a file. The interface abstracts from the
 * underlying file access implementation.
 */
public interface ByteSink {

  /**
   * Truncate the file to a size of <code>newSize</code> bytes.
   */
  void truncate(long newSize);

  /**
   * Write a byte array to the file.
   * 
   * @throws IOException
   */
  void write(byte data[]) throws IOException;
  
  /**
   * Write the <code>count</code> bytes from <code>data</code> starting
   * at <code>offset</code>.
   * 
   * @throws IOException
   */
  void writeRange(byte[] data, int offset, int count) throws IOException;
  
  /** 
   * Append a byte array to the file.
   */
  void append(byte[] buffer);
  
  /**
   * Append a range of bytes to the file.
   * 
   * @throws IOException
   */
  void appendRange(byte[] buffer, int offset, int length) throws IOException;
  
  /**
   * Flush the buffers stored thus far to storage.
   */
  void flush();
  
  /**
   * Finish using the file.
   */
  void finish();
  
}
