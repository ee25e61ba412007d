/*
 * Holds one result's proto together with the strings and styled texts that
 * PlaceDetailModel.readItem extracts and precomputes from it.
 */
package app.cards;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class DetailItem {
  // Basic items available to all.
  ProtoBuf proto;
  String title;
  String subtitle;
  String label;
  boolean hasAction;

  // Precomputed strings
  CharSequence detailsText;
  CharSequence descriptionText;
  CharSequence altDescriptionText;
  CharSequence tagsText;
  CharSequence categoriesText;
  CharSequence reviewsText;

  protected DetailItem() {
  }
}
