/*
 * Turns repeated protocol-buffer cards into PhotoResult arrays with matching caption lists, and
 * counts the primary and secondary item sub-messages stored on a Place. addResultGroups walks the
 * cards and calls parseResults on each one. parseResults builds one PhotoResult per result entry,
 * using formatCaption and stripTags on the enclosing card.
 */
package app.layer;

import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

import protos.PrimaryItemsProto;
import protos.SecondaryItemsProto;
import util.StringUtil;

public class PlaceResultParser {

  public static void addResultGroups(ProtoBuf proto, List resultGroups,
      List captionGroups) {
    // If any argument is null, nothing is added. Otherwise each card adds one entry to each list,
    // so index i in resultGroups and captionGroups always refers to the same card.
    if (proto != null && resultGroups != null && captionGroups != null) {
      int count = proto.getCount(1);
      for (int i = 0; i < count; i++) {
        ProtoBuf details = proto.getProtoBuf(1, i);
        List captions = Lists.newArrayList();
        PhotoResult results[] = parseResults(details);
        for (int j = 0; j < results.length; j++) {
          captions.add(new FontKey(results[j].title, TextFormatter.CAPTION_FONT));
        }
        captionGroups.add(captions);
        resultGroups.add(results);
      }
    }
  }

  private static String formatCaption(ProtoBuf prefs) {
    ProtoBuf category = ProtoBufUtil.getProtoBuf(prefs, 1);
    // The heading is read two levels down, from field 1 of field 1 of the card.
    category = ProtoBufUtil.getProtoBuf(category, 1);
    String heading = ProtoBufUtil.getString(category, 2);
    String cardHeading = ProtoBufUtil.getString(prefs, 6);
    // The " - " separator appears only when both parts are non-empty: "Cafe" and "Reviews" give
    // "Cafe - Reviews", and a null heading with "Reviews" gives just "Reviews".
    heading = String.format("%s%s%s", heading == null ? "" : heading, (StringUtil.isEmpty(heading) || StringUtil.isEmpty(cardHeading) ? "" : " - ") , cardHeading == null ? "" : cardHeading);
    return heading;
  }
  
  private static String stripTags(ProtoBuf proto) {
    String snippet = ProtoBufUtil.getString(proto, 3);
    // The non-greedy pattern removes each tag separately, so "<b>Good</b> food" becomes "Good
    // food".
    snippet = snippet.replaceAll("\\<.*?>", "");
    return snippet.trim();
  }

  
  public static PhotoResult[] parseResults(ProtoBuf card) {
    int count = card.getCount(17);
    PhotoResult results[] = new PhotoResult[count];
    for (int i = 0; i < count; i++) {
      ProtoBuf result = card.getProtoBuf(17, i);
      String title = ProtoBufUtil.getString(result, 1);
      String address = ProtoBufUtil.getString(result, 2);
      ProtoBuf snippet = result.getProtoBuf(3);
      // The link is field 1 of the result's field 3 sub-message.
      String link = ProtoBufUtil.getString(snippet, 1);
      // A result without its own address falls back to the card's tag-stripped field 3 text. The
      // caption is built from the card, so every result of one card shares it.
      if (address == null) address = stripTags(card);
      results[i] = new PhotoResult(title, formatCaption(card), address, link);
    }
    return results;
  }

  public static int countPrimaryItems(Place place) {
    ProtoBuf reviewProto = getPrimaryProto(place);
    // A place without the primary sub-message counts as zero items.
    if (reviewProto == null) return 0;
    return reviewProto.getCount(1);
  }

  public static int countSecondaryItems(Place place) {
    ProtoBuf reviewProto = getSecondaryProto(place);
    if (reviewProto == null)  return 0;
    // Secondary items are counted from field 2, while primary items use field 1.
    return reviewProto.getCount(2);
  }

  public static ProtoBuf getPrimaryProto(Place place) {
    return place.getProto(28, PrimaryItemsProto.ITEMS);
  }

  public static ProtoBuf getSecondaryProto(Place place) {
    return place.getProto(27, SecondaryItemsProto.ITEMS);
  }
}
