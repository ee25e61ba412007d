/*
 * Turns a place-details result proto and an optional browse result into display-ready data. The
 * constructor runs populate, which reads the header string and builds one DetailItem per entry of
 * repeated field 1 through readItem. readPairs then builds the styled link header and the
 * caption-and-URL pairs. readItem precomputes styled texts through the build methods, using
 * ResultsItem.isSimpleType to choose review text for simple items and tag and category lines for
 * the others.
 */
package app.cards;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import com.google.common.base.Strings;
import com.google.googlenav.LinkData;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.DistanceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import util.StringUtil;

/**
 * Place detail data model. Holds the detail items, a header and the link pairs
 * built from the result protos.
 */
public class PlaceDetailModel {

  /**
   * Holds one DetailItem per entry of field 1, in proto order.
   */
  List<DetailItem> items = new ArrayList<DetailItem>();
  boolean compact;
  String header;
  /**
   * Holds Pair objects: first an optional one parsed from field 4 of the data, then caption-to-URL
   * pairs from the browse result.
   */
  List<Object> pairs = new ArrayList<Object>();
  /**
   * Set only by readPairs, and only when there is at least one browse item or a parsed pair.
   * Otherwise it stays null.
   */
  CharSequence headerText;

  public PlaceDetailModel(boolean compact, ProtoBuf x, ProtoBuf browseResult) {
    this.compact = compact;
    populate(x, browseResult);
  }

  public int itemCount() {
    return items.size();
  }

  private void populate(ProtoBuf data, ProtoBuf browseResult) {
    // With null data, no header or items are read, but readPairs still runs so that pairs from the
    // browse result can appear.
    if (data != null) {
      readHeader(data);
      for (int i = 0, n = data.getCount(1); i < n; i++) {
        items.add(readItem(data.getProtoBuf(1, i)));
      }
    }
    readPairs(browseResult, data);
  }

  private void readHeader(ProtoBuf data) {
    ProtoBuf header = ProtoBufUtil.getProtoBuf(data, 3);
    // The header is field 1 of the nested message at field 3.
    this.header = ProtoBufUtil.getString(header, 1);
  }

  private DetailItem readItem(ProtoBuf data) {
    DetailItem item = new DetailItem();
    item.proto = data;
    ProtoBuf root = ProtoBufUtil.getProtoBuf(data, 1);
    ProtoBuf title = ProtoBufUtil.getProtoBuf(root, 1);
    item.title = LinkData.parseUrl(root);
    item.subtitle = ProtoBufUtil.getString(title, 2);
    String label = ProtoBufUtil.getString(data, 6);
    if (!StringUtil.isEmpty(label)) {
      // Non-simple items prefix the label with " - " so it reads as a suffix, while simple items
      // keep it bare.
      item.label = ResultsItem.isSimpleType(data) ? label : " - " + label;
    }
    item.detailsText = buildHeaderText(data);
    item.descriptionText = buildDescription(data, false);
    // The alternate description prefers field 4 and falls back to field 5, as buildDescription
    // shows.
    item.altDescriptionText = buildDescription(data, true);
    item.hasAction = new LinkData(data).hasDescription();
    if (ResultsItem.isSimpleType(data)) {
      item.reviewsText = buildReviewText(ProtoBufUtil.getProtoBuf(data, 18));
      item.tagsText = null;
      item.categoriesText = null;
    } else {
      item.reviewsText = null;
      item.tagsText = buildTagLine(data, 9, 63);
      item.categoriesText = buildTagLine(data, 10, 62);
    }
    return item;
  }

  private CharSequence buildReviewText(ProtoBuf reviews) {
    SpannableStringBuilder buf = new SpannableStringBuilder();
    int count = reviews.getCount(2);
    for (int i = 0; i < count; i++) {
      ProtoBuf r = reviews.getProtoBuf(2, i);
      // Each review entry contributes its fields 2 and 3, joined by a non-breaking space and
      // followed by a fixed styled suffix. Entries missing either field are skipped.
      String loc = r.getString(2);
      String count2 = r.getString(3);
      if (!StringUtil.isEmpty(loc) && !StringUtil.isEmpty(count2)) {
        TextFormatter.appendStyled(StyledString.plain(loc, StyleType.STYLE_111), buf);
        buf.append("\u00a0");
        TextFormatter.appendStyled(StyledString.plain(count2, StyleType.STYLE_112), buf);
        TextFormatter.appendStyled(StyledString.plain("\u00a0/\u00a03",
            StyleType.STYLE_113), buf);
        // Two spaces separate entries and are added after every entry except the last by index.
        if (i < count - 1) {
          buf.append("  ");
        }
      }
    }
    return buf;
  }

  private CharSequence buildHeaderText(ProtoBuf data) {
    SpannableStringBuilder buf = new SpannableStringBuilder();

    boolean hasDistance = data.has(2);
    boolean simpleType = ResultsItem.isSimpleType(data);

    // Distance from field 2 is shown only for non-simple items, formatted by DistanceFormatter and
    // followed by a space.
    if (!simpleType && hasDistance) {
      // Compute the distance and format it.
      String distance = DistanceFormatter.formatDistance(data.getInt(2), 0);
      TextFormatter.appendStyled(StyledString.plain(distance, StyleType.STYLE_97), buf);
      TextFormatter.appendStyled(StyledString.plain(" ", StyleType.STYLE_97), buf);
    }

    if (data.has(3)) {
      // Form the location
      String loc = ProtoBufUtil.getString(data, 3);
      // Removes formatting tags that might exist
      loc = loc.replaceAll("\\<.*?>", "");
      // The non-greedy pattern removes each tag separately, so "<b>Main</b> St" yields "Main St".
      // Simple items then use STYLE_97 and the others STYLE_98.
      TextFormatter.appendStyled(StyledString.plain(loc,
          simpleType ? StyleType.STYLE_97 : StyleType.STYLE_98), buf);
      TextFormatter.appendStyled(StyledString
          .plain(" ", simpleType ? StyleType.STYLE_97 : StyleType.STYLE_98), buf);
    }

    return buf;
  }

  protected CharSequence buildDescription(ProtoBuf data, boolean alternate) {
    SpannableStringBuilder buf = new SpannableStringBuilder();
    String summary = ProtoBufUtil.getString(data, 5);
    String ddr = ProtoBufUtil.getString(data, 4);
    // fallback is field 4 when that is non-empty, else field 5. The primary text always uses field
    // 5.
    String fallback = firstNonEmpty(ddr, summary);
    int container = summary.length();

    // Nothing is appended unless at least one of the two strings is non-empty. Example: with
    // summary "" and ddr "x", the block still runs, the alternate shows "x" and the primary shows
    // the empty summary.
    if (ddr.length() + container > 0) {
      Vector<StyledString> descriptionStyledStrings = new Vector<StyledString>();
      if (ResultsItem.isSimpleType(data)) {
        // Simple items show the plain text without formatting tags.
        TextFormatter.appendStyled(StyledString.plain((alternate ? fallback : summary).replaceAll(
            "\\<.*?>", ""), StyleType.STYLE_97), buf);
      } else {
        // Non-simple items keep their bold markup: appendBoldSegments splits it into STYLE_97 and
        // STYLE_98 segments, which are appended in order.
        StyledStringUtil.appendBoldSegments(descriptionStyledStrings,
            (alternate ? fallback : summary), StyleType.STYLE_97, StyleType.STYLE_98);
        for (StyledString s : descriptionStyledStrings) {
          TextFormatter.appendStyled(s, buf);
        }
      }
    }
    return buf;
  }

  private String firstNonEmpty(String first, String second) {
    // Returns second whenever first is null or empty, even when second is empty too.
    return !Strings.isNullOrEmpty(first) ? first : second;
  }

  private CharSequence buildTagLine(ProtoBuf x, int group, int idMsg) {
    StringBuilder buf = new StringBuilder();
    int count = x.getCount(group);
    // Joins the repeated string field with ", ", so "Cafe" and "Bar" give "Cafe, Bar". The result
    // is then filled into the string resource chosen by idMsg.
    for (int i = 0; i < count; i++) {
      buf.append(x.getString(group, i));
      if (i < count - 1) {
        buf.append(", ");
      }
    }
    if (buf.length() > 0) {
      String replaceAll = StringUtil.format(StringResources.getString(idMsg),
          new String[] {buf.toString()});
      return TextFormatter.format(replaceAll, StyleType.STYLE_97, StyleType.STYLE_98);
    }
    // With no values, the result is an empty string rather than null.
    return "";
  }

  private void readPairs(ProtoBuf browseResult, ProtoBuf data) {
    int itemCount = 0;
    if (browseResult != null) {
      // Without a browse result, only a pair parsed from field 4 can produce the header.
      itemCount = browseResult.getCount(2);
    }
    Pair pair = ResultsItem.parsePair(ProtoBufUtil.getProtoBuf(data, 4));

    if (itemCount != 0 || pair != null) {
      ProtoBuf divider = ProtoBufUtil.getProtoBuf(browseResult, 1);
      // The header comes from the browse result's divider message when one is present, otherwise
      // from a string resource, and is then upper-cased.
      String header =
          divider != null ? ProtoBufUtil.getString(divider, 1) : StringResources
              .getString(1581);
      header = header.toUpperCase();

      SpannableStringBuilder buf = new SpannableStringBuilder();
      TextFormatter.appendStyled(StyledString.plain(header, StyleType.STYLE_154), buf);
      headerText = buf;

      if (pair != null) {
        pairs.add(pair);
      }

      for (int i = 0; i < itemCount; i++) {
        ProtoBuf item = browseResult.getProtoBuf(2, i);

        String label = ProtoBufUtil.getString(item, 5);
        int rating = ProtoBufUtil.getInt(ProtoBufUtil.getProtoBuf(item, 2), 2);

        // Items that lack a label or have a rating of 0 are skipped. The others get a caption
        // built from the label and rating through a string resource.
        if (label != null && rating != 0) {
          String caption = StringUtil.format(StringResources.getString(1063),
              new String[] {label, Integer.toString(rating)});

          ProtoBuf link = ProtoBufUtil.getProtoBuf(item, 1);
          String url = ProtoBufUtil.getString(link, 1);
          long fprint = ProtoBufUtil.getLong(link, 3);
          // Only the low 32 bits of the fingerprint are compared with zero. A link with a non-zero
          // fingerprint or no URL adds no pair.
          if ((int) fprint == 0 && !StringUtil.isEmpty(url)) {
            // Only web addresses become pairs.
            if (Place.isUrl(url)) {
              pairs.add(Pair.create(caption, url));
            }
          }
        }
      }
    }
  }
}
