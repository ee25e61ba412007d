package app.core;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.ZoomTables;
import com.google.googlenav.clientparam.ClientParamUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import protocol.ProtocolRequest;
import transit.ProtoFileIo;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Asks the server for newer client parameters and zoom tables than the stored ones. The response
 * has the form of the stored files: the revision (2), the client parameters (3) and the zoom
 * tables (7). What it holds is stored in the file it belongs to and replaces the values of
 * ParameterManager; then the parameters count as loaded.
 */
class HandlerCallback extends ProtocolRequest {
  private final Context context;
  private final Long clientParamsRevision;
  private final String clientParamsFile;
  private final Long zoomTablesRevision;
  private final String zoomTablesFile;

  /**
   * @param clientParamsRevision revision of the stored client parameters, null if none
   * @param zoomTablesRevision revision of the stored zoom tables, null if none
   */
  HandlerCallback(Context context, Long clientParamsRevision, String clientParamsFile,
      Long zoomTablesRevision, String zoomTablesFile) {
    this.context = context;
    this.clientParamsRevision = clientParamsRevision;
    this.clientParamsFile = clientParamsFile;
    this.zoomTablesRevision = zoomTablesRevision;
    this.zoomTablesFile = zoomTablesFile;
  }

  @Override
  public int getRequestType() {
    // The client parameters request, as for the navigation parameters.
    return 75;
  }

  @Override
  public boolean shouldRetry() {
    return false;
  }

  /**
   * Asks for one set per part, named by its field in the response, with the stored revision when
   * there is one.
   */
  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf message = new ProtoBuf(ClientParameters.REQUEST);
    message.addProtoBuf(1, parameterSet(3, clientParamsRevision));
    message.addProtoBuf(1, parameterSet(7, zoomTablesRevision));
    ClientParamUtil.addParams(message);
    ProtoBufUtil.writeProtoBuf(output, message);
  }

  private static ProtoBuf parameterSet(int type, Long revision) {
    ProtoBuf set = new ProtoBuf(ClientParameters.PARAMETER_SET);
    set.setInt(1, type);
    if (revision != null) {
      set.setLong(2, revision.longValue());
    }
    return set;
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(ClientParameters.PARAMETERS_RESPONSE, input);
    if (response.has(3)) {
      ProtoFileIo.writeProto(context, response, clientParamsFile);
      ParameterManager.current = new ClientParameterValues(response.getProtoBuf(3));
    }
    synchronized (ParameterManager.class) {
      if (response.has(7)) {
        ProtoFileIo.writeProto(context, response, zoomTablesFile);
        ParameterManager.zoomTables = ZoomTables.fromProto(response.getProtoBuf(7));
      }
      ParameterManager.loaded = true;
      ParameterManager.class.notifyAll();
    }
    return true;
  }
}
