/*
 * Callback that receives a finished ListResponsePacket from its onComplete.
 */
package com.google.googlenav;

public abstract interface ListResponseListener
{
  public abstract void onListResponse(ListResponsePacket packet);
}
