/*
 * Receives the outcome of a log request sent by OfferLogClient. A failure is logged under the
 * OfferLogClient tag. A success is cast to LogProtos.LogResponse and passed to onLogResponse,
 * whose body is empty.
 */
package com.google.android.apps.common.offerslib;

import android.util.Log;

import com.google.commerce.wireless.topiary.FinishListener;

class LogResponseCallback
  implements FinishListener<ProtoMessages.LogResponseBase>
{
  final OfferLogClient parent;

  LogResponseCallback(OfferLogClient paramOfferLogClient)
  {
    this.parent = paramOfferLogClient;
  }

  @Override
  public void onFailure()
  {
    Log.e("OfferLogClient", "log request failed.");
  }

  @Override
  public void onSuccess(ProtoMessages.LogResponseBase paramLogResponseBase)
  {
    // The cast throws ClassCastException if the response is a different LogResponseBase subtype.
    onLogResponse((LogProtos.LogResponse)paramLogResponseBase);
  }

  public void onLogResponse(LogProtos.LogResponse paramLogResponse)
  {
  }
}
