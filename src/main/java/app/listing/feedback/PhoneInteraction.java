/*
 * A listing interaction that also keeps the dialed phone number, built by InteractionDatabase from
 * a call row.
 */
package app.listing.feedback;

import java.util.Date;

/**
 * Represents a phone call interaction
 */
public class PhoneInteraction extends ListingInteraction {

  private final String phoneNumber;

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public PhoneInteraction(String docId, String phoneNumber, Date time) {
    super(docId, time);
    this.phoneNumber = phoneNumber;
  }

}
