/*
 * Static helpers that turn a Place's data (protocol-buffer summaries, phones, address, categories,
 * reviews, hours and ratings) into list entries, view items, styled text and action buttons for
 * place screens. Several helpers also call place.logAction when they add an element, so building a
 * view records what was offered. getCachedDetails keeps per-view LayerFlags in a caller-supplied
 * Hashtable, computed from getPhotoCounts and getReviewCounts. The only shared static state is
 * DEFAULT_COUNTS.
 */
package app.layer;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.common.collect.Lists;
import com.google.googlenav.BaseItem;
import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.ListingSection;
import com.google.googlenav.ScheduleInfo;
import com.google.googlenav.Place;
import com.google.googlenav.Review;
import com.google.googlenav.ReviewSummary;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.ItemFactory;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.AddressInfoItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import geo.Destination;
import image.BitmapSource;
import location2.CompositeLocationProvider;
import location2.LocationFix;
import location2.LocationProvider;
import protos.ListingsProto;
import protos.PhotosSummaryProto;
import protos.ReviewsSummaryProto;
import protos.TopReviewsProto;
import ranking.ProximityRanker;
import app.model.Rating;
import util.StringUtil;

public class PlaceViewHelper {
  
    /**
     * getPhotoCounts returns this one array for every place without a photo summary, so writing
     * into the result changes what later callers receive.
     */
    private static final int[] DEFAULT_COUNTS = new int[] { 0, 0 };

    /**
     * Returns the base URL for constructing a Places link.
     */
    public static String getPlaceUrlBase() {
      // The configured language is appended as the value of the query's language parameter.
      return "http://www.google.com/m/place?hl=" + Config.getLanguage();
    }

    /**
     * Returns the image page URL for this place.
     *
     * @return a string URL
     */
    public static String getImageSearchUrl(Place place) {
      // The image mode and the place's cid are appended to the common base.
      return getPlaceUrlBase() + "&ppmode=image" + "&cid=" + place.getCid();
    }
    
    private static int[] getReviewCounts(Place place) {
      ProtoBuf reviewsSummary = place.getProto(14, 
          ReviewsSummaryProto.SUMMARY);
      // The four slots are: matched-category count, the shortfall below 3 for that group, fallback
      // count, and the shortfall for the fallback. Slots stay 0 for a missing group.
      int[] counts = new int[] { 0, 0, 0, 0 };
      if (reviewsSummary != null) {

        ProtoBuf matchedCategory = reviewsSummary.getProtoBuf(1);

        if (matchedCategory != null) {
          int c0Count = matchedCategory.getCount(1);
          // Both values are capped at 3: 1 matched review gives {1, 2}, and 5 give {3, 0}.
          counts[0] = Math.min(c0Count, 3);
          counts[1] = Math.max(3 - c0Count, 0);  
        }

        ProtoBuf fallback = reviewsSummary.getProtoBuf(2);
        if (fallback != null) {
          int c1Count = fallback.getCount(1);
          counts[2] = Math.min(c1Count, 3);
          counts[3] = Math.max(3 - c1Count, 0);
        }
      }
      return counts;
    }
    
    
    /**
     * Adds the top review as a card snippet, if there is one.
     *
     * @return <code>true</code> if a top item was added
     */
    public static boolean appendTopEntry(ReviewSummary topReviews,
                                          Vector highlightGroup,
                                          StyleType titleStyle,
                                          StyleType sourceStyle) {                                 
      // Append a top review if there is one.
      if (topReviews == null) {
        return false;
      }

      // Only the first review is used. A first review with null text adds nothing and returns
      // false.
      Vector reviews = topReviews.getReviews();
      if (!reviews.isEmpty()) {
        Review topReview = (Review) reviews.get(0);
        if (topReview.getText() != null) {
          // Add the review to the highlights group
          highlightGroup.addElement(StyledString.withFlag(topReview.getText(),
                                                   titleStyle, 
                                                   false));
          // A second element carries the source name. It gets a clickable value item only when the
          // review has a non-empty URL.
          highlightGroup.addElement(StyledString.withItem(
              " - " + topReviews.getSource().getName(),
              sourceStyle, 
              true,
              false,
              StringUtil.isEmpty(topReview.getUrl()) ?
                   null : new ValueItem(5, -1, topReview.getUrl())));
          return true;
        }
      }

      return false;
    }
    
    public static Vector getListingItems(Place place, boolean isModeMap, 
        boolean showAttribution) {
      ProtoBuf listingsProto = place.getProto(15,
          ListingsProto.LISTINGS);
      Vector listings = new Vector();
      // Without a listings proto, an empty Vector is returned rather than null.
      if (listingsProto != null) {
        ListingSection listing = 
          new ListingSection(listingsProto);
        // Map mode uses the map entry form, which alone takes the attribution flag.
        if (isModeMap) {
          listing.appendMapEntries(listings, showAttribution);
        } else {
          listing.appendEntries(listings);
        }
      }
      return listings;
    }
    
    static void addStringEntry(final Vector entries, final String text,
      final int entryTypeId, boolean links) {
        // The three-argument constructor is used, so these entries have no subtext.
        PlaceListEntry entry = new PlaceListEntry(text, entryTypeId, links);
        entries.addElement(entry);
    }
    
    public static TextAndIconItem toViewItem(PlaceListEntry entry, int id) {
      TextAndIconItem item = null;
      // An empty or null text yields null, so callers must handle a missing item.
      if (!StringUtil.isEmpty(entry.text)) {
        // The icon is looked up by typeId only for place-linked entries. Other entries get no
        // icon.
        BitmapSource icon =
          entry.isPlaceLinked
              ? (BitmapSource) TextFormatter.getInstance().getIconCache()
              .getIconBitmapById(entry.typeId) : null;
        ValueItem viewItem =
            new ValueItem(entry.typeId, -1, null);
        item = new TextAndIconItem(id, entry.text, entry.subtext,
          icon, null, viewItem, StyleType.LIST_ITEM, null);
      }
      return item;
    }
    
    public static void addTextItem(String stringValue, int id, int viewId, 
        List buffer) {
      // Empty strings are skipped, so buffer grows only for real text.
      if (!StringUtil.isEmpty(stringValue)) {
        ValueItem vitem = new ValueItem(id, -1, null);
        TextAndIconItem item = new TextAndIconItem(viewId, stringValue, null,
          null, null, vitem, StyleType.LIST_ITEM, null);
        buffer.add(item);
      }
      
    }
    
    /**
     * Adds contact information to the header.
     */
    public static void addContactInfo(Place place,
                               com.google.googlenav.ui.EventHandler eventHandler,
                               List buffer) {
      if(place.hasContactInfo()) {
        String firstLine = place.getAddressLine1();
        String secondLine = place.getAddressLine2();
        String thirdLine = place.getLine3();
        String directoryLabel = place.getDirectoryLabel();
        String ugcDirectoryLink = place.getDirectoryLink();

        // An item is added only if at least one address line or the directory label is present. A
        // directory link alone adds nothing.
        if (firstLine != null || secondLine != null
            || thirdLine != null || directoryLabel != null) {           
          AddressInfoItem addressInfo = new AddressInfoItem(
              eventHandler,firstLine, secondLine, thirdLine, 
              directoryLabel, ugcDirectoryLink);
          buffer.add(addressInfo);
        }
      }
    }  
    
    public static String joinCategories(Place place, boolean addBreak) {
      Vector categories = place.getCategories();
      // Null is returned, not an empty string, when the place has no categories.
      if (categories == null || categories.size() == 0) {
        return null;
      }
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < categories.size(); i++) {
        if (i != 0) {
          // Entries are separated by a middle dot, so ["Cafe", "Bakery"] gives "Cafe · Bakery". A
          // trailing newline is added only when addBreak is set.
          builder.append(" \u00B7 ");
        }
        builder.append((String) categories.elementAt(i));
      }
      if (addBreak) {
        builder.append("\n");
      }
      return builder.toString();
    }  
    
    public static ValueItem createHeaderView(Place place,
        boolean hasImages, boolean supportsViews) {

      ValueItem item = null;
      // The result is null when views are unsupported, or when there are no images and the photo
      // id is -1.
      if (supportsViews) {        
        if (hasImages) {
          item = new ValueItem(15, 9);
        } else {     
          if (place.getPhotoId() != -1L) {        
            // Stored image data leads to either the first snippet or, with no snippet, the raw
            // bytes. Without image data, the item instead holds the image search URL.
            if (place.getImageData() != null && place.getImageData().length > 0) {
              String snippet = place.getSnippet(0);
              item = snippet != null ? 
                  new ValueItem(2311, -1, snippet) :
                  new ValueItem(2312, -1,
                      place.getImageData());              
            } else {
              item = new ValueItem(5, -1,
                  PlaceViewHelper.getImageSearchUrl(place));
            } 
          }      
        }
      }
      return item;
    }
    
    /**
     * Records whether this place is shown in card mode.
     *
     * @param card  <code>true</code> to show cards, or <code>false</code> to
     *        suppress cards.
     */
    public static void setCardMode(Place place, boolean card) {
      // One of two action codes is logged, depending on the card flag.
      place.logAction(card ? 27 : 26);
    }
    
    public static void addBookingEntry(Place place, Vector entries, boolean links) {
      // Places without a reservation add no entry and log nothing.
      if (place.hasReservation()) {
        String bookText = StringResources.getString(708);
        addStringEntry(entries, bookText, 707, links);
        place.logAction(16);
      }
    }

    public static void addMenuItem(Place place, boolean first,
        int viewId, List buffer) {
      Destination loc = place.getDestination();
      if (loc != null) {
        // Both a destination and canSendToPhone are required before the item is built.
        boolean showMenu = place.canSendToPhone();
        if (showMenu) {
          // Determine action based on number of numbers
          int vitem = place.getPhoneCount() == 1 ? 
              1201 :
                1200;
          String actionText = first ? 
              StringResources.getString(630) :
                StringResources.getString(632);
          ValueItem actionItem =
              new ValueItem(vitem, -1, null);
          
          String phoneText = getPhoneLabel(place, first);
          TextAndIconItem item = new TextAndIconItem(viewId, actionText, phoneText, null, 
              null, actionItem, StyleType.LIST_ITEM, null);
          buffer.add(item);
          // Track 
          place.logAction(18);
        }
      }      
    }
    
    /**
     * Assumes the place has a phone number. With three phones the format gets the
     * first number and "2". With a single phone the number alone is returned and the resource text
     * is unused.
     */
    public static String getPhoneLabel(Place place, boolean first) {
      // Show the 1st number on the menu
      String firstNumber = place.getPhoneNumber();
      String text = 
        first ? 
            StringResources.getString(629) :
                  StringResources.getString(631);
      // A phone count of zero also takes this else branch and returns the number alone.
      if (place.getPhoneCount() > 1) {
        // Multiple numbers: first number plus the count of the others.
        text = StringUtil.format(text,
          new String[]{ firstNumber , 
              Integer.toString(place.getPhoneCount() - 1) });
        
      } else {
        text = firstNumber;
      }
      return text;    
    }
    
    public static boolean hasAddress(Place place) {
      // The place needs a non-empty address line, and also either a name or an address.
      return (!StringUtil.isEmpty(place.getAddressLine1())
            || !StringUtil.isEmpty(place.getAddressLine2())) && 
            (!StringUtil.isEmpty(place.getName()) || 
                !StringUtil.isEmpty(place.getAddress()));
    }

    public static int[] getPhotoCounts(Place place) {
      ProtoBuf photoSummary = place.getProto(10,
          PhotosSummaryProto.SUMMARY);
      // The two counts come from repeated fields 2 and 3 of the photo summary.
      return (photoSummary == null) ? DEFAULT_COUNTS
          : new int[] { photoSummary.getCount(2),
                        photoSummary.getCount(3) };
    }
    
    public static List getTopReviews(Place place, int maxCount) {
      List returnValue = Lists.newArrayList();

      // Get reviews
      ProtoBuf reviewSummary = 
        place.getProto(26, TopReviewsProto.REVIEWS);
      if (reviewSummary != null) {
        int cnt = reviewSummary.getCount(2);
        // truncate
        cnt = cnt > maxCount ? maxCount : cnt;      
        for (int i = 0; i < cnt; ++i) {            
          returnValue.add(BaseItem.fromProto(reviewSummary.getProtoBuf(2, i)));
        }
      }      
      return returnValue;     
    }
    
    public static String getReviewSnippet(Place place) {
      String returnValue = null;
      ProtoBuf reviewSummary = 
        place.getProto(26, TopReviewsProto.REVIEWS);
      if (reviewSummary != null) {
        // The snippet is field 1 of the review summary's field 1 sub-message.
        reviewSummary = 
          ProtoBufUtil.getProtoBuf(reviewSummary, 1);
        returnValue = ProtoBufUtil.getString(reviewSummary, 1);
      }
      return returnValue;
    }

    public static String stripPlusPrefix(String phoneNumber) {
      // Strip away + and country code
      String cleanedPhoneNumber = null;
      // Null input returns null.
      if (phoneNumber == null) {
        cleanedPhoneNumber = null;
      } else if (phoneNumber.startsWith("+")) {
        // Drop everything up to the first space
        int spaceBreak = phoneNumber.indexOf(' ');
        // Only the part before the first space is dropped, so "+33 1 23" becomes "1 23". With no
        // space, indexOf gives -1 and substring(0) returns the whole number.
        cleanedPhoneNumber = phoneNumber.substring(spaceBreak + 1);
      } else {
        cleanedPhoneNumber = phoneNumber;
      }
      return cleanedPhoneNumber;
    }
    
    public static void markIfTopRanked(Place place) {
      // Places already marked are skipped, so no new fix is read for them.
      if (!place.isTopRanked()) {
        // The user's location as the location tracker gives it: the point of the last fix.
        LocationProvider provider = CompositeLocationProvider.getInstance();
        // A null provider passes a null user point to the ranker.
        int greaterCnt = 
          ProximityRanker.rankOf(provider != null ? LocationFix.pointOf(provider.getLastFix()) : null,
              place.getLocation());
        // The place is marked only when the ranker returns a rank other than -1 that is below 250.
        if (greaterCnt != -1 && greaterCnt < 250) {
          place.setTopRanked(true);
        }
      }      
    }
    
    public static void fillDerivedField(Place place) {
      // The value is computed once per place, and later calls keep the first result.
      if (!place.hasDerivedField()) {                    
        place.setDerivedField(
                       CurrentUserHolder.getInstance().computeFor(place));
      }
    }
    
    public static LayerFlags getCachedDetails(
        Place place, Hashtable cache, Object viewId) {
      
      // The cache key is only viewId, not the place. A second place shown with the same viewId
      // gets the first place's counts.
      LayerFlags details = (LayerFlags) cache.get(viewId);
      if (details == null) {
        // Allocate a new overlay
        details = new LayerFlags(
              PlaceViewHelper.getPhotoCounts(place),
              PlaceViewHelper.getReviewCounts(place));
        
        // Put values
        cache.put(viewId, details);
      }
      return details;
    }
    
    public static CharSequence buildHoursText(ScheduleInfo hoursSet) {
      CharSequence hoursText = null;
      if (hoursSet != null) {
        SpannableStringBuilder builder =
          new SpannableStringBuilder();
        // find out "today"
        Date today = Calendar.getInstance().getTime();
        long timeMs = today.getTime();
        // The messages are chosen for the current moment, so the text can change between calls.
        Vector notes = hoursSet.getMessages(timeMs);
        
        StyledString item; 
        for (Iterator iter = notes.iterator();iter.hasNext();) {
         item = (StyledString)iter.next();         
         TextFormatter.appendStyled(item, builder);         
        }
        // Null is returned when no message produced any text.
        hoursText = builder.length() > 0  ? builder : null;
      }
      return hoursText;
    }
    
    public static CharSequence formatStyledText(String text,
        StyleType type) {
      // Text is normalized before the emptiness check, so the check applies to the normalized
      // form.
      text = StringUtil.normalize(text);
      CharSequence returnValue = !StringUtil.isEmpty(text) ? 
        TextFormatter.format(text, type) : null;
      return returnValue;
    }
    
    public static CharSequence buildDistanceText(Rating rating) {
      SpannableStringBuilder builder =
        new SpannableStringBuilder();
      // The text is built as: label, space, formatted rating (emphasized), space, then the kind
      // text as plain detail.
      TextFormatter.appendStyled(StyledString.withFlag(
        StringResources.getString(1027), StyleType.SECONDARY_LABEL, false),
        builder);
      TextFormatter.appendStyled(StyledString.withFlag(" ", StyleType.SECONDARY_LABEL, false),
        builder);
      TextFormatter.appendStyled(StyledString.withFlag(Place.formatRating(rating.getRatioOctaFive()),
        StyleType.EMPHASIS, false), builder);
      TextFormatter.appendStyled(StyledString.withFlag(" ", StyleType.EMPHASIS, false),
        builder);
      TextFormatter.appendStyled(StyledString.plain(rating.getKindText(), StyleType.DETAIL),
        builder);
      return builder.length() > 0 ? builder : null;
    }
      
    public static Vector buildActionButtons(
        Place place, Layer layer) {
      Destination location = place.getDestination();
      Vector buttons = new Vector();
      // The first button appears only when directions can be shown. Its label then depends on
      // whether sending to a phone is also possible.
      boolean hasSavedLocations = layer.canShowDirections(location);
      boolean directionsToPhone = layer.canSendDirectionsToPhone(location);
      
      // Create buttons
      if (hasSavedLocations) {
        buttons.addElement(
          ItemFactory.createItem(layer.canSendDirectionsToPhone(location)
            ? StringResources.getString(791)
                : StringResources.getString(790), 
                604));
        
        // Track click
        place.logAction(4);
      }
      
      // The send-to-phone button follows the directions button.
      if (directionsToPhone) {
        buttons.addElement(ItemFactory.createItem(
          StringResources.getString(793), 
            605));
        
        // Tracking
        place.logAction(5);
      }
      
      // This last button is always added, so the Vector is never empty. Each added button logs its
      // own action.
      buttons.addElement(ItemFactory.createItem(
          StringResources.getString(452), 
          603));
      // Track 
      place.logAction(3);
      
      return buttons;
    }
    
    public static void applyPadding(View view) {
        Resources resources = view.getContext().getResources();
        int padding = resources.getDimensionPixelSize(2131427489);
        // Only the left padding is replaced. The other three sides keep their current values.
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

}
