package com.google.android.apps.common.offerslib;

/**
 * Base types of the offer service's messages.
 */
final class ProtoMessages {
  private ProtoMessages() {
  }

  /**
   * Base of every response of the log service.
   */
  static class LogResponseBase {
  }
}
