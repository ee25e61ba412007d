/*
 * Marks a location request as an OfferAction and keeps the OnEventTask that raised it, for the
 * host to act on.
 */
package com.google.android.apps.common.offerslib;

class AcquireLocationCallback
  implements OfferAction
{
  final OnEventTask parentTask;

  AcquireLocationCallback(OnEventTask paramOnEventTask)
  {
    this.parentTask = paramOnEventTask;
  }
}
