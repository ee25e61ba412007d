package com.google.googlenav.friend.android;

/**
 * A contact picked to be invited: the contact id (null for an address typed in), the name shown
 * and the email address that the invite goes to.
 */
class InviteContact {
  final String contactId;
  final String displayName;
  final String email;

  InviteContact(String contactId, String displayName, String email) {
    this.contactId = contactId;
    this.displayName = displayName;
    this.email = email;
  }
}
