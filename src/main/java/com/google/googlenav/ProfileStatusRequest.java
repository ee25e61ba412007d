/*
 * Uploads a place session's status and reports the outcome to an UploadResultListener. writeTo
 * sends the session's cid and query, its optional proto, and any pending items not yet sent.
 * readFrom maps the reply's status to success, waiting or failure, and onComplete logs the result
 * and calls the listener. Retries are off, and a transport failure goes to onFailure instead.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.StatusRequestTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ProfileStatusRequest extends protocol.ProtocolRequest
{
  private boolean succeeded;
  private boolean waitingForService;
  private int status;
  private final Place session;
  private final UploadResultListener listener;

  public ProfileStatusRequest(Place session, UploadResultListener listener)
  {
    this.session = session;
    this.listener = listener;
  }

  @Override
  public int getRequestType()
  {
    return 117;
  }

  @Override
  public void writeTo(DataOutput output)
    throws IOException
  {
    ProtoBuf request = new ProtoBuf(StatusRequestTypes.requestType);
    request.setLong(1, this.session.getCid());
    request.setString(4, this.session.getQuery());
    if (this.session.getProto() != null)
      request.setProtoBuf(2, this.session.getProto());
    // Only items not sent before are added, then marked as sent
    for (ListItem item : (List<ListItem>)this.session.getPendingItems().getItems())
    {
      // Items are marked as they are written, so a later request skips them whatever this one's
      // outcome.
      if (!item.isSent())
      {
        request.addProtoBuf(3, item.toProto());
        item.setSent(true);
      }
    }
    request.setBool(5, true);
    request.outputWithSizeTo((OutputStream)output);
  }

  @Override
  public boolean readFrom(DataInput input)
    throws IOException
  {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(StatusRequestTypes.responseType, input);
    // A reply without field 1 counts as failure with status -1; status 0 is success and 2 is
    // waiting, and any other value ends in onUploadResult(false).
    if (!response.has(1))
    {
      this.succeeded = false;
      this.status = -1;
    }
    else
    {
      this.status = response.getInt(1);
      this.succeeded = this.status == 0;
      this.waitingForService = this.status == 2;
    }
    return true;
  }

  @Override
  public void onComplete()
  {
    // Logs "r=s" on success and "r=e" for every other outcome, waiting included.
    log.UserEventReporter.logEventWithDetail(101, "p", log.UserEventReporter.joinFields(new String[] { "r=" + (this.succeeded ? "s" : "e") }));
    if (this.listener != null)
    {
      // Status 2 calls onUploadFailed(true) and never calls onUploadResult.
      if (this.waitingForService)
        this.listener.onUploadFailed(true);
      else
        this.listener.onUploadResult(this.succeeded);
    }
  }

  @Override
  public boolean shouldRetry()
  {
    return false;
  }

  /**
   * A failure without a response calls onUploadFailed(false) instead of onUploadResult(false).
   */
  @Override
  public void onFailure()
  {
    if (this.listener != null)
      this.listener.onUploadFailed(false);
  }
}
