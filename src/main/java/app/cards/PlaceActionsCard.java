/*
 * Builds the actions card for a place, with up to two rows: a menu row as the primary row and a
 * reservation row as the secondary row. bindView fills each row or hides it, hides the divider of
 * the last row shown, and hides the whole card when neither row applies. Each row that is shown
 * gets its own click listener and logs an impression on every bind.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;

import util.StringUtil;

public class PlaceActionsCard implements CardItem {

  /**
   * Returned by getIndex.
   */
  final int placeId;
  final Place place;
  
  public PlaceActionsCard(int placeId, Place place) {
    this.placeId = placeId;
    this.place = place;
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.place_actions_card;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return placeId;
  }

  @Override
  public ViewHolder createView(View parent) {
    PlaceViewHelper.applyPadding(parent);
    
    PlaceActionsHolder holder = new PlaceActionsHolder(this);
    
    holder.root = parent;
    holder.label = (TextView) parent.findViewById(R.id.single_text);
    holder.divider = parent.findViewById(R.id.divider);
    holder.primaryRow = createActionRow(parent.findViewById(R.id.row_1));
    holder.secondaryRow = createActionRow(parent.findViewById(R.id.row_2));
    
    return holder;
  }
  
  private ActionRowHolder createActionRow(View parent) {
    ActionRowHolder holder = new ActionRowHolder(this);    
    holder.root = parent;
    holder.icon = (ImageView) parent.findViewById(R.id.action_icon);
    holder.label = (TextView) parent.findViewById(R.id.single_text);
    holder.divider = parent.findViewById(R.id.row_divider);
    return holder;
  }

  @Override
  public void bindView(EventHandler commandHandler, ViewHolder holder) {
    PlaceActionsHolder cardHolder = (PlaceActionsHolder) holder;

    // See if place has a menu.
    CharSequence menuAction = null;
    // An icon id of 0 and null text make bindRow hide the row, so a place without a usable menu
    // has its primary row hidden.
    int menuActionIcon = 0;
    // Tracks the last row shown. The reservation branch overwrites it, so it ends on the secondary
    // row when both rows apply.
    ActionRowHolder rowHolder = null;
    View.OnClickListener onClickListener = null;
    String menuUrl = place.getMenuUrl();
    // The menu row appears only for a non-empty URL that the text formatter reports as supported.
    if (!StringUtil.isEmpty(menuUrl) && TextFormatter.getInstance().isSupported(menuUrl)) {
      menuAction = PlaceViewHelper.formatStyledText(menuUrl, StyleType.STYLE_38);
      menuActionIcon = R.drawable.ic_restaurant;
      rowHolder = cardHolder.primaryRow;
      onClickListener = new ActionClickListener(this, commandHandler, menuUrl);
      place.logImpression(28);
    }
    bindRow(cardHolder.primaryRow, menuActionIcon, menuAction, onClickListener);

    CharSequence reservationAction = null;
    int reservationActionIcon = 0;
    View.OnClickListener reservationOnClickListener = null;
    if (place.hasReservation()) {
      reservationAction = TextFormatter.format(StringResources.getString(708), StyleType.STYLE_38);
      String reservationUrl = place.getReservationUrl();
      // The icon depends on whether the reservation URL contains the literal substring checked
      // here; an empty or different URL gets the generic reservation icon.
      if (!StringUtil.isEmpty(reservationUrl) && reservationUrl.contains("opentable")) {
        reservationActionIcon = R.drawable.ic_table;
      } else {
        reservationActionIcon = R.drawable.ic_reservation;
      }
      rowHolder = cardHolder.secondaryRow;
      reservationOnClickListener = new ReservationClickListener(this, commandHandler);
      place.logImpression(16);
    }
    bindRow(cardHolder.secondaryRow, reservationActionIcon, reservationAction,
        reservationOnClickListener);

    // Make sure that the last actions divider is gone.
    if (rowHolder != null) {
      // Example: with a menu only, the primary row's divider is hidden. With a menu and a
      // reservation, the primary row keeps its divider and the secondary row's divider is hidden.
      rowHolder.divider.setVisibility(View.GONE);
    }

    // Title shown above the action rows.
    CharSequence label = null;
    // rowHolder doubles as the "any row shown" flag: null means there is no action, so there is no
    // label.
    label = rowHolder == null ? null : 
      TextFormatter.format(StringResources.getString(284).toUpperCase(), 
          StyleType.STYLE_154);
    ViewUtils.setTextOrHide(cardHolder.label, label);

    // Hide the card when it has no action.
    int visibility = label == null ? View.GONE : View.VISIBLE;
    // With no label, the card's divider and root are set GONE; otherwise both are shown.
    cardHolder.divider.setVisibility(visibility);
    cardHolder.root.setVisibility(visibility);    
  }
  
  /**
   * A row is shown only when its text is non-null, and its icon is hidden separately when the id
   * is 0. The listener is set on every bind, with null passed when the row has no action.
   */
  private void bindRow(ActionRowHolder holder, int icon, CharSequence text,
      View.OnClickListener l) {
    ViewUtils.setImageResourceOrHide(holder.icon, icon);
    ViewUtils.setTextOrHide(holder.label, text);
    InviteDialog.setClickListener(holder.root, l);
    int visibility = text == null ? View.GONE : View.VISIBLE;
    holder.root.setVisibility(visibility);
    holder.divider.setVisibility(visibility);
  }
}
