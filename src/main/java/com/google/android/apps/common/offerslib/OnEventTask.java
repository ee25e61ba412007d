/*
 * Carries one named event and its value from the page to the handler thread. Once verifyFragment
 * passes, it dispatches the event to a host callback by exact name match. The two query events
 * reply through dispatchJsEvent, with the value as its first argument and the host's answer as a
 * true or false string. acquire_location and scan_qr store the value in the fragment's
 * callbackUrls under the event name before asking the host. Unrecognized names are only logged.
 */
package com.google.android.apps.common.offerslib;

class OnEventTask
  implements Runnable
{
  final OfferDetailsCallback parent;
  final String action;
  final String value;

  OnEventTask(OfferDetailsCallback paramOfferDetailsCallback, String paramString1, String paramString2)
  {
    this.parent = paramOfferDetailsCallback;
    this.action = paramString1;
    this.value = paramString2;
  }

  @Override
  public void run()
  {
    if (!this.parent.verifyFragment("onEvent"))
      return;
    // equals is called on the action, so a null event name from the page throws here.
    if (this.action.equals("show_my_offers"))
    {
      this.parent.fragment.callbacks.onOpened(this.parent.fragment);
      return;
    }
    if (this.action.equals("show_offer_list"))
    {
      this.parent.fragment.callbacks.onClosed(this.parent.fragment);
      return;
    }
    if (this.action.equals("navigate_back"))
    {
      this.parent.fragment.callbacks.onRefresh(this.parent.fragment);
      return;
    }
    if (this.action.equals("refresh_my_offers"))
    {
      this.parent.fragment.callbacks.onReset(this.parent.fragment);
      return;
    }
    if (this.action.equals("is_location_enabled"))
    {
      // The host's boolean is turned into the string true or false before it is sent back.
      String str3 = Boolean.toString(this.parent.fragment.callbacks.isLocationEnabled(this.parent.fragment));
      this.parent.fragment.dispatchJsEvent(this.value, str3);
      return;
    }
    if (this.action.equals("is_nfc_capable"))
    {
      String str2 = Boolean.toString(this.parent.fragment.callbacks.isPermissionGranted(this.parent.fragment));
      this.parent.fragment.dispatchJsEvent(this.value, str2);
      return;
    }
    if (this.action.equals("request_enable_location"))
    {
      this.parent.fragment.callbacks.requestLocationSettings(this.parent.fragment);
      return;
    }
    if (this.action.equals("acquire_location"))
    {
      // The value is stored before the host is called, so it is already in place even if the host
      // acts during the call.
      this.parent.fragment.callbackUrls.put("acquire_location", this.value);
      this.parent.fragment.callbacks.onActionRequested(this.parent.fragment, new AcquireLocationCallback(this));
      return;
    }
    if (this.action.equals("scan_qr"))
    {
      this.parent.fragment.callbackUrls.put("scan_qr", this.value);
      this.parent.fragment.callbacks.requestQrScan(this.parent.fragment);
      return;
    }
    if (this.action.equals("update_title"))
    {
      this.parent.fragment.callbacks.onMessage(this.parent.fragment, this.value);
      return;
    }
    if (this.action.equals("preview_rendered"))
    {
      // The web view is made visible before the host is told, with the fragment's offerType, that
      // the preview has rendered.
      this.parent.fragment.setWebViewVisible(true);
      this.parent.fragment.callbacks.onStringEvent(this.parent.fragment, this.parent.fragment.offerType);
      return;
    }
    this.parent.fragment.logDebug("unrecognized event in onEvent " + this.action);
  }
}
