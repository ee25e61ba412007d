/*
 * Supplies a pager with three pages, each a new ListView over one destination list adapter, titled
 * from string resources in upper case. The page count comes from the adapter array, and titles are
 * matched to it by index. As a NavigationListener it forwards every location and state update to
 * all three adapters, whether or not their pages exist at that moment.
 */
package com.google.android.maps.dalrorio.widgets;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.maps.dalrorio.app.DestinationHistory;
import com.google.android.maps.dalrorio.app.DestinationListAdapter;
import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.NavigationListener;
import com.google.android.maps.dalrorio.app.ResultItemClickListener;

import app.dalrorio.DalroRioLocation;

public class TravelModePagerAdapter extends PagerAdapter implements NavigationListener {
  private final Context context;
  private final ResultItemClickListener itemClickListener;
  private DestinationListAdapter[] adapters;
  private String[] titles;

  public TravelModePagerAdapter(Context context, DestinationHistory destinationHistory,
      ResultItemClickListener itemClickListener) {
    this.context = context;
    this.itemClickListener = itemClickListener;

    // The order here fixes the page order: the route list, then the directions list fed by history
    // and speech support, then the travel modes.
    adapters = new DestinationListAdapter[] {
        DestinationListAdapter.createRouteAdapter(context, null, false),
        DestinationListAdapter.createDirectionsAdapter(context, destinationHistory,
            DalroRioApp.hasSpeechRecognizer(context), true),
        DestinationListAdapter.createTravelModeAdapter(context, false) };

    // Titles are looked up by the same index as adapters, so both arrays must keep the same length
    // and order.
    titles = new String[] {
        context.getString(2131558598).toUpperCase(),
        context.getString(2131558603).toUpperCase(),
        context.getString(2131558596).toUpperCase()
    };
  }

  @Override
  public int getCount() {
    return adapters.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // A new ListView is built each time a page is instantiated, while the adapter is shared and
    // outlives the page. The container is cast to ViewPager, so this adapter works only inside
    // one.
    ListView listView = new ListView(context);
    listView.setAdapter(adapters[position]);
    listView.setOnItemClickListener(itemClickListener);
    ((ViewPager) container).addView(listView);
    return listView;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The object handed back by instantiateItem is the ListView itself, so it can be removed
    // directly.
    container.removeView((View) object);
  }

  @Override
  public void finishUpdate(ViewGroup container) {}

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}

  @Override
  public Parcelable saveState() {
    // Returning null means no pager state is saved, and restoreState ignores whatever it is given.
    return null;
  }

  @Override
  public void startUpdate(View view) {}

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity comparison works because each page's key object is its own view.
    return view == object;
  }

  @Override
  public void onLocationChanged(DalroRioLocation location) {
    // The update goes to every adapter, so lists on pages that are not currently built are still
    // current when shown.
    for (DestinationListAdapter a : adapters) {
      a.onLocationChanged(location);
    }
  }

  @Override
  public void onStateChanged(int mode) {
    for (DestinationListAdapter a : adapters) {
      a.onStateChanged(mode);
    }
  }
}
