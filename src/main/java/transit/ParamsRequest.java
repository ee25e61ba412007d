package transit;

import android.content.Context;

import com.google.googlenav.clientparam.ClientParamUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Protocol request for fetching client parameters. The response will load
 * parameters from the response message if there is one and send a callback.
 * 
 */
class ParamsRequest extends ProtocolRequest {
  private final Context context;
  private final String storageName;
  private final Long version;
  private final LoadListener listener;

  ParamsRequest(Context context, String storageName, Long dataVersion,
      LoadListener listener) {
    this.context = context;
    this.storageName = storageName;
    this.version = dataVersion;
    this.listener = listener;
  }

  @Override
  public int getRequestType() {
    return 75;
  }

  @Override
  public boolean shouldRetry() {
    // A failed request is not resent.
    return false;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(ClientParameters.PARAMETER_SET);
    // Type 7 is the same set type that read passes to processNavigationParams.
    request.setInt(1, 7);
    if (version != null) {
      request.setLong(2, version.longValue());
    }
    ProtoBuf message = new ProtoBuf(ClientParameters.REQUEST);
    message.addProtoBuf(1, request);
    
    ClientParamUtil.addParams(message);
    
    // The size prefix precedes the message bytes. The cast requires output to also be an
    // OutputStream, such as DataOutputStream.
    output.writeInt(message.getDataSize());
    message.outputTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(ClientParameters.RESPONSE, input);
    int count = response.getCount(1);
    for (int i = 0; i < count; i++) {
      ProtoBuf parameterSet = response.getProtoBuf(1, i);
      
      int type = parameterSet.getInt(1);
      // Parameter sets of other types are skipped.
      switch (type) {
        case 7:
          processNavigationParams(context, parameterSet);
          break;
      }
    }
    // Set even when no set was usable, so later loadFrom calls skip the file read and the server
    // request.
    ClientParams.loaded = true;
    
    if (listener != null) {
      listener.onLoaded();
    }
    
    return true;
  }

  /**
   * Process a set of navigation parameters received from the server. Stores
   * the new parameters to a file and sets them as the new pending parameters
   * to be picked up on the UI thread.
   */
  private void processNavigationParams(Context context, ProtoBuf parameterSet) {
    // Sets lacking the version (2) or the data (9) are dropped, so the saved file always has both
    // for the next loadFrom.
    if (parameterSet.has(2) && parameterSet.has(9)) {
      // Write the whole parameter set to file so it can be reloaded next time.
      ProtoFileIo.writeProto(context, parameterSet, storageName);
      ProtoBuf data = parameterSet.getProtoBuf(9);
      ClientParams.pending = new ClientConfig(data);
      // Set after pending, so applyPending never picks up an older pending value.
      ClientParams.pendingUpdate.set(true);
    }
  }
}
