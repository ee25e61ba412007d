package suggest;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Interface to register to SuggestManager to query the session proto of
 * log entries.
 */
public interface ProtoBufSource {
  /**
   * The result becomes the session of the first entry in each log buffer.
   */
  ProtoBuf getProtoBuf();
}
