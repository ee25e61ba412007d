package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.MessageProtos;

import app.login.AuthSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A protocol request used internally to define the behavior of
 * {@link MessageSender}.
 */
class ProtocolRequest extends protocol.ProtocolRequest {

  /**
   * Marks the timestamp as not set.
   */
  private static final long INVALID_TIMESTAMP = -1;

  /**
   * Marks a code as not set.
   */
  private static final int CODE_UNKNOWN = -1;

  /**
   * Optional message text, sent as field 5 when set.
   */
  private String messageText;

  /**
   * Did the server acknowledge our request. 
   */
  private boolean acknowledged;

  /**
   * Timestamp taken from the place.
   */
  private long timestamp = INVALID_TIMESTAMP;

  /**
   * Code sent as field 4 when set.
   */
  private int code = CODE_UNKNOWN;

  /**
   * Sub type sent as field 6 when set.
   */
  private int subCode = CODE_UNKNOWN; 

  /**
   * The request ID taken from the place.
   */
  private String requestId;

  /**
   * Stores the type of this request.
   */
  private int type;

  /**
   * A listener to be called after the server has acknowledged the request.
   */
  private CompletionListener listener;
  
  /**
   * Constructs a ProtocolRequest object.
   * 
   * @param place associated {@link Place} containing timestamp and request ID
   * @param type type of request
   * @param listener handles notifications after acknowledgement
   */
  private ProtocolRequest(Place place, int type, CompletionListener listener) {
    // A null place throws here. A null request ID omits field 3, and a place timestamp of -1 omits
    // field 2.
    this.requestId = place.getId();
    this.timestamp = place.getTimestamp();
    this.type = type;
    this.listener = listener;
  }

  /**
   * Creates a request of type 0.
   * 
   * @param place {@link Place} associated with request
   * @param listener handles notifications after acknowledgement
   * @return protocol request object
   */
  public static ProtocolRequest createDefault(Place place, CompletionListener listener) {
    return new ProtocolRequest(place, 0, listener);
  }

  /**
   * Creates a request of type 4.
   * 
   * @param place {@link Place} associated with request
   * @param listener handles notifications after acknowledgement
   * @return protocol request object
   */
  public static ProtocolRequest createAlternate(Place place, CompletionListener listener) {
    return new ProtocolRequest(place, 4, listener);
  }

  /**
   * Creates a request of type 3 that includes a sub type.
   * 
   * @param place {@link Place} associated with request
   * @param subType request message sub type
   * @param listener handles notifications after acknowledgement
   * @return protocol request object
   */
  public static ProtocolRequest create(Place place, int subType, CompletionListener listener) {
    ProtocolRequest result = new ProtocolRequest(place, 3, listener);
    result.subCode = subType;
    return result;
  }

  /**
   * Creates a request of type 1.
   * 
   * @param place {@link Place} associated with request
   * @param listener handles notifications after acknowledgement
   * @return protocol request object
   */
  public static ProtocolRequest createClosing(Place place, CompletionListener listener) {
    return new ProtocolRequest(place, 1, listener);
  }
  
  /**
   * Creates a request of type 1 that includes a code.
   * 
   * @param place {@link Place} associated with request
   * @param code request message code
   * @param listener handles notifications after acknowledgement
   * @return protocol request object
   */
  public static ProtocolRequest createWithCode(Place place, int code, CompletionListener listener) {
    ProtocolRequest result = new ProtocolRequest(place, 1, listener);
    result.code = code;
    return result;
  }

  //
  // Abstract method implementations.
  //

  @Override
  public int getRequestType() {
    // Every ProtocolRequest reports this same request type; its own message type travels in field
    // 1 of the body.
    return 78;
  }

  @Override
  public boolean isImmediate(){
    return true;
  }

  /**
   * Writes the contents of the request to the output. 
   */
  @Override
  public void writeTo(DataOutput output) throws IOException {
    
    // Only fields with a set value are written. -1 for timestamp, code or subCode and null for
    // strings all mean absent, so a real value of -1 cannot be sent.
    ProtoBuf protoBuf = new ProtoBuf(MessageProtos.REQUEST);
    protoBuf.setInt(1, type);

    if (timestamp != INVALID_TIMESTAMP) {
      protoBuf.setLong(2, timestamp);
    }

    if (requestId != null) {
      protoBuf.setString(3, requestId);
    }

    if (code != CODE_UNKNOWN) {
      protoBuf.setInt(4, code);
    }

    if (messageText != null) {
      protoBuf.setString(5, messageText);
    }

    if (subCode != CODE_UNKNOWN) {
      protoBuf.setInt(6, subCode);
    }

    // Output is length-prefixed. The cast requires the DataOutput passed in to also be an
    // OutputStream, or it throws ClassCastException.
    protoBuf.outputWithSizeTo((OutputStream) output);
  }

  /**
   * Reads the server's response. 
   */
  @Override
  public boolean readFrom(DataInput input) throws IOException {
    
    ProtoBuf response = ProtoBufUtil.readProtoBuf(MessageProtos.RESPONSE, input);
    
    // Read the server's state of the message.
    int serverState = ProtoBufUtil.getInt(response, 1, -1);
    int serverUserState = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
    
    // Only state 0 counts as acknowledged. Any other value, including -1 for a missing field 1,
    // instead passes the user state from field 2 to AuthSession.
    switch (serverState) {
      case 0:
        acknowledged = true;
        break;
      default:
        AuthSession.getInstance().setMode(serverUserState);
        break;
    }

    // Always reports the response as handled, whatever the server state.
    return true;
  }


  @Override
  public void onComplete() {
    // onComplete runs only after an acknowledged reply. On any other state the listener is never
    // called, and nothing here retries.
    if (acknowledged) {
      // Only if server acknowledges we call the callback listener.
      if (listener != null) {
        listener.onComplete();
      }
    }
  }
}
