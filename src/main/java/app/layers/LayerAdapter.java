/*
 * Supplies the layer menu rows from a fixed set of shared static items. buildItems picks which
 * items appear from app configuration and sign-in state, reload swaps them into the adapter, and
 * getView binds each item's icon, title, optional subtitle and numeric badge into a row. Because
 * the items are static, a state change on one is seen by every adapter that uses them.
 */
package app.layers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.GooglePlusTermsSetting;

import java.util.ArrayList;

import util.StringUtil;

/**
 * <p> 
 * Backs the layer menu's ListView, regardless of whether it's a PopupWindow or a dialog.
 * </p>
 */

public class LayerAdapter extends ArrayAdapter<LayerItem> {

  /**
   * The first int is a title string id, resolved through StringResources when the class loads; the
   * six-argument items also resolve a subtitle id. Item ids are the values LayerItemClickHandler
   * switches on.
   */
  public static final LayerItem mapLayer =
      new LayerItem(
          292,
          2130838034,
          3001,
          "m",
          "Map");

  public static final LayerItem placesLayer=
      new LayerItem(
          933,
          291,
          2130838033,
          3002,
          "l",
          "Places");

  public static final LayerItem trafficLayer = 
	  new LayerItem(
          294,
         2130838037,
         3004,
         "t",
         "Traffic");

  public static final LayerItem navigationLayer = 
      new LayerItem(
          792,
          2130838036,
          3003,
          "n",
          "Navigation");

public static final LayerItem latitudeActiveLayer = 
      new LayerItem(
          311,
          289,
          2130838032,
          3005,
          "lj",
          "Latitude");

  public static final LayerItem latitudeInactiveLayer = 
      new LayerItem(
          310,
          289,
          2130838032,
          3006,
          "la",
          "Latitude");
          
  public static final LayerItem myPlacesLayer =
      new LayerItem(
          773,
          2130838035,
          3008,
          "p",
          "My Places");

  public static final LayerItem directionsLayer = 
       new LayerItem(
           246,
           2130838030,
           3009,
           "d",
           "Directions");
              
  public static final LayerItem checkInLayer = 
    new LayerItem(
      136,
      2130838029,
      3010,
      "c",
      "Check in");
      
  public static final LayerItem locationHistoryLayer =
    new LayerItem(
      346,
      2130838031,
      3011,
      "h",
    "Location History");

  public static final LayerItem offersLayer =
    new LayerItem(
        828,
        2130838341,
        3012,
        "o",
        "Offers");

  public LayerAdapter(Context context) {
    super(context, 2131755038);
  }

  /**
   * Rebuild the ListView items
   */
  public void reload() {
    // Clearing first keeps rows from doubling up, because buildItems returns the full list on
    // every call.
    clear();
    for (LayerItem item : (ArrayList<LayerItem>) buildItems()) {
      add(item);
    }
    notifyDataSetChanged();
  }
  
  public ArrayList buildItems() 
  {
    // Map, places and my places are always added, so the list holds three items with every flag
    // off and eight with all of them on.
    ArrayList items = new ArrayList(13);
	items.add(mapLayer);
	items.add(placesLayer);

	if (AppConfig.getInstance().isNavigationEnabled()) {
	  items.add(navigationLayer);
	}

	// Offers
	if (AppConfig.getInstance().isOffersEnabled()) {
	  // The subtitle is recomputed from the current state on every build: state 0 gives a null
	  // subtitle, and state 2 gives string 826 formatted with "2".
	  offersLayer.subtitle = formatBadge(offersLayer.getState());
	  items.add(offersLayer);
	}

    items.add(myPlacesLayer);

    if(AppConfig.getInstance().isCheckinEnabled() && GooglePlusTermsSetting.isTermsAccepted()) {
        items.add(checkInLayer);
    }
    
    if(AppConfig.getInstance().isLatitudeEnabled()) {
      // If latitude is already enabled for sign-in or already joined, the item with id 3006 is
      // shown; otherwise the item with id 3005 is shown.
      items.add(FriendSignIn.isLatitudeEnabled() || AppConfig.isLatitudeJoined() ? latitudeInactiveLayer : latitudeActiveLayer);
      items.add(locationHistoryLayer);
    }

    return items;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A recycled row is reused as it is; only a null convertView is inflated, and it is inflated
    // without a parent.
    if (convertView == null) {
      convertView = inflater.inflate(2130968689, null);
    }

    LayerItem item = getItem(position);
    ImageView icon = (ImageView) convertView.findViewById(2131755146);
    icon.setImageResource(item.iconResId);
    TextView text = (TextView) convertView.findViewById(2131755038);
    text.setText(item.title);

    TextView subTitle = (TextView) convertView.findViewById(2131755425);
    // Visibility is set on both branches because a recycled row may still show the previous item's
    // subtitle or badge.
    if (!StringUtil.isEmpty(item.subtitle)) {
      subTitle.setText(item.subtitle);
      subTitle.setVisibility(View.VISIBLE);
    } else {
      subTitle.setVisibility(View.GONE);
    }

    TextView badge = (TextView) convertView.findViewById(2131755194);
    // With state 3 the badge reads "3"; any state at or below defaultState hides it.
    if (item.getState() > LayerItem.defaultState) {
      badge.setText(String.valueOf(item.getState()));
      badge.setVisibility(View.VISIBLE);
    } else {
      badge.setVisibility(View.GONE);
    }

    return convertView;
  }
  
  static String formatBadge(int state) {
    String badge = null;
    // Returns null for any state not above defaultState; exactly 1 uses string 827 and anything
    // larger uses string 826, each with the count substituted.
    if (state > LayerItem.defaultState) {
      if (state == 1) {
        badge =
            StringUtil.format(StringResources.getString(
                827), new String[] {String.valueOf(state)});
      } else {
        badge =
            StringUtil.format(StringResources.getString(
                826), new String[] {String.valueOf(state)});
      }
    }
    return badge;
  }
}
