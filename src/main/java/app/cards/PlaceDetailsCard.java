/*
 * Builds the place details card. It has up to five label and value rows (address, categories,
 * link, listing description, review note), a header that shows when any row does, and a footer row
 * whose text and arrow depend on listener.isVisible(). Each label is derived from its value, so a
 * null value hides both views through ViewUtils.setTextOrHide. The description row combines
 * getPrimaryText and getSecondaryText and chooses between them by the same visibility flag. The
 * constructor logs impressions for the rows that will have content.
 */
package app.cards;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.Layer;
import app.layer.LayerFlags;
import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ScheduleInfo;
import com.google.googlenav.Link;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

import util.StringUtil;

import java.util.Vector;

public class PlaceDetailsCard implements CardItem {

  final int layoutId;
  final Place place;
  final LayerFlags listener;
  /**
   * Can be null; MessageClickListener reads it from the card and checks for null before using it.
   */
  final Layer detailsProvider;
  
  public PlaceDetailsCard(int layoutId, Place place, LayerFlags listener, Layer detailsProvider) {
    this.layoutId = layoutId;
    this.place = place;
    this.listener = listener;
    this.detailsProvider = detailsProvider;
    // getSecondaryText itself logs impression 32 whenever listing items exist. This call can
    // therefore log it again, and each bindView call logs it once more.
    if (getPrimaryText() != null || getSecondaryText() != null) {
      place.logImpression(32);
    }
    CharSequence joinedCategory = PlaceViewHelper.joinCategories(place, false);
    if (joinedCategory != null) {
      place.logImpression(38);
    }
    if (place.getLink() != null) {
      place.logImpression(48);
    }
  }
    
  @Override
  public int getLayoutId() {
    return R.layout.place_details_card;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return layoutId;
  }

  @Override
  public ViewHolder createView(View parent) {
    PlaceViewHelper.applyPadding(parent);

    PlaceDetailsHolder holder = new PlaceDetailsHolder(this);
    holder.root = parent;
    holder.headerLabel = (TextView) parent.findViewById(R.id.single_text);
    holder.headerRow = parent.findViewById(R.id.header_row);
    holder.moreRow = parent.findViewById(R.id.footer_row);
    // Stores the footer row's original background in its tag, so bindView can restore it after an
    // earlier bind cleared it with setBackgroundResource(0).
    holder.moreRow.setTag(R.id.footer_row, holder.moreRow.getBackground());
    
    holder.addressText = (TextView) parent.findViewById(R.id.address_view_text); 
    holder.categoriesText = (TextView) parent.findViewById(R.id.details_view_text);
    holder.linkText = (TextView) parent.findViewById(R.id.ugc_value);
    holder.descriptionText = (TextView) parent.findViewById(R.id.description_text);
    holder.reviewNote = (TextView) parent.findViewById(R.id.reviews_text);

    holder.addressLabel = (TextView) parent.findViewById(R.id.address_view_label); 
    holder.categoriesLabel = (TextView) parent.findViewById(R.id.details_view_label);
    holder.linkLabel = (TextView) parent.findViewById(R.id.ugc_label);
    holder.descriptionLabel = (TextView) parent.findViewById(R.id.description_label);
    holder.reviewLabel = (TextView) parent.findViewById(R.id.reviews_label);
    
    holder.moreText = (TextView) parent.findViewById(R.id.more_text);
    holder.moreIcon = (ImageView) parent.findViewById(R.id.more_icon);
    
    return holder;
  }

  @Override
  public void bindView(EventHandler commandHandler, ViewHolder holder) {
    PlaceDetailsHolder cardHolder = (PlaceDetailsHolder) holder;

    String addressValue = place.getAddress();
    // An empty address becomes null, so both the value and its label are hidden rather than shown
    // blank.
    if (StringUtil.isEmpty(addressValue)) {
      addressValue = null;
    }
    ViewUtils.setTextOrHide(cardHolder.addressText, addressValue);
    CharSequence addressLabel = addressValue == null ? null : TextFormatter.format(StringResources
          .getString(915), StyleType.STYLE_98);
    ViewUtils.setTextOrHide(cardHolder.addressLabel, addressLabel);

    String categoryValue = PlaceViewHelper.joinCategories(place, false);
    ViewUtils.setTextOrHide(cardHolder.categoriesText, categoryValue);
    CharSequence categoryLabel = categoryValue == null ? null : 
      TextFormatter.format(StringResources.getString(64), 
        StyleType.STYLE_98);
    ViewUtils.setTextOrHide(cardHolder.categoriesLabel, categoryLabel);
    
    Link link = place.getLink();
    CharSequence linkValue = link == null ? null : TextFormatter.format(link.getText(),
        StyleType.STYLE_101);   
    CharSequence linkLabel = link == null ? null : TextFormatter.format(StringResources.getString(
        488), StyleType.STYLE_98);
    ViewUtils.setTextOrHide(cardHolder.linkText, linkValue);
    ViewUtils.setTextOrHide(cardHolder.linkLabel, linkLabel);
    
    // Only a present link gets a click handler; its target goes to MessageClickListener, which
    // ignores empty targets.
    if (link != null) {
      InviteDialog.setClickListener(cardHolder.linkText, new MessageClickListener(this,
          commandHandler, link.getTarget()));
    }

    CharSequence listingValue = getPrimaryText();
    CharSequence listingDetails = getSecondaryText();
    // Fills a missing half with a stock string. Example: hours text with no listing items gives
    // details of string 813. Listing items alone give a value of string 283. If both are null, the
    // description row is hidden.
    if (listingValue == null && listingDetails != null) {
      listingValue = StringResources.getString(283);
    } else if (listingDetails == null && listingValue != null) {
      listingDetails = StringResources.getString(813);
    }
    // When the listener reports not visible, the description shows the primary text instead of the
    // listing details. That choice also decides whether the label and footer appear.
    if (!listener.isVisible()) {
      listingDetails = listingValue;
    }
    ViewUtils.setTextOrHide(cardHolder.descriptionText, listingDetails);
    CharSequence listingLabel = listingDetails == null ? null : 
      TextFormatter.format(StringResources.getString(491),
        StyleType.STYLE_98);
    ViewUtils.setTextOrHide(cardHolder.descriptionLabel, listingLabel);
    
    CharSequence reviewValue = null;
    if (place.hasReviewNote()) {
      reviewValue = TextFormatter.format(StringResources.getString(
          1546), StyleType.STYLE_104);
    }
    CharSequence reviewLabel = reviewValue == null ? null : TextFormatter.format(StringResources
        .getString(810), StyleType.STYLE_98);
    ViewUtils.setTextOrHide(cardHolder.reviewNote, reviewValue);
    ViewUtils.setTextOrHide(cardHolder.reviewLabel, reviewLabel);

    // Show the header only when at least one row is shown.
    CharSequence headerLabel = null;
    // Every label is null exactly when its value is null, so this tests whether any row has
    // content; the header appears only when at least one does.
    if (addressLabel == null && categoryLabel == null && 
        listingLabel == null && reviewLabel == null &&
        linkLabel == null) {
      cardHolder.headerLabel.setVisibility(View.GONE);
      cardHolder.headerRow.setVisibility(View.GONE);
    } else {
      headerLabel = TextFormatter.format(StringResources.getString(
          232).toUpperCase(), StyleType.STYLE_154);
      ViewUtils.setTextOrHide(cardHolder.headerLabel, headerLabel);
      cardHolder.headerRow.setVisibility(View.VISIBLE);
    }
    
    // Bind the more row with icon and text.
    CharSequence moreText = null;
    int moreIcon = 0;
    // The footer is active only when the description row is shown. It then gets a
    // DetailsClickListener and its saved background back.
    if (listingLabel != null) {
      cardHolder.moreRow.setOnClickListener(new DetailsClickListener(this, commandHandler));
      cardHolder.moreRow.setBackgroundDrawable(
          (Drawable) cardHolder.moreRow.getTag(R.id.footer_row));
      // The visible state shows string 983 with an up arrow; otherwise string 984 is shown with a
      // down arrow.
      if (listener.isVisible()) {
        moreText = StringResources.getString(983);
        moreIcon = R.drawable.ic_arrow_up;
      } else {
        moreText = StringResources.getString(984);
        moreIcon = R.drawable.ic_arrow_down;
      }
    } else {
      // Clearing the listener and background keeps a reused footer from holding on to the handler
      // and background of an earlier bind.
      cardHolder.moreRow.setOnClickListener(null);
      cardHolder.moreRow.setBackgroundResource(0);
    }
    ViewUtils.setTextOrHide(cardHolder.moreText, moreText);
    ViewUtils.setImageResourceOrHide(cardHolder.moreIcon, moreIcon);
  }

  /**
   * Returns text with listings details.
   *
   * @see #getPrimaryText()
   * @return CharSequence Plain text joined from the listing items, or null.
   */
  protected CharSequence getSecondaryText() {
    CharSequence convertedListingText = null;
    // Format the listing details.
    if (!place.hasNotice()) {
      // Places with a notice get no listing text. The items come from
      // PlaceViewHelper.getListingItems as StyledString values.
      Vector v = PlaceViewHelper.getListingItems(place, true, false);
      if (v.size() > 0) {
        place.logImpression(32);

        StringBuilder generatedText = new StringBuilder();
        for (int i = 0; i < v.size(); i++) {
          StyledString str = (StyledString) v.elementAt(i);
          // Joins the plain texts and adds a newline only after clickable items. Example: "A"
          // (clickable) then "B" gives "A\nB", while two non-clickable items give "AB".
          generatedText.append(str.plainText);
          if (str.clickable) {
            generatedText.append("\n");
          }
        }
        convertedListingText = generatedText.toString();
      }
    }
    return convertedListingText;
  }

  /**
   * Returns the status text of the place, or null when there is none.
   *
   * @see #getSecondaryText()
   * @return CharSequence Text with the status of the place.
   */
  protected CharSequence getPrimaryText() {
    CharSequence convertedStatusText = null;

    // Format the status text
    if (!place.hasNotice()) {
      ScheduleInfo status = place.getSchedule();
      if (status != null) {
        // With no schedule, or with a notice on the place, the result stays null.
        convertedStatusText = PlaceViewHelper.buildHoursText(status);
      }
    }
    return convertedStatusText;
  }
}
