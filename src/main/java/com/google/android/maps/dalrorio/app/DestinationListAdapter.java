/*
 * Base list adapter for picking a destination. It keeps two lists: allItems, the full list, and
 * visibleItems, the filtered one that is shown. Each PlaceListItem is drawn by its type code as a
 * header, a place row, a contact row, a shortcut or a custom layout. Subclasses supply items
 * through setItems, or through postItems, which normally defers the work to the Handler.
 * filterItems builds a word-prefix-filtered copy of allItems, and replaceItems shows that copy;
 * getFilter hands this adapter to an AutocompleteFilter. As a NavigationListener it keeps the
 * latest location and travel-mode state in protected fields for subclasses. The static factories
 * choose the concrete subclass.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dalrorio.DalroRioLocation;
import com.google.android.apps.mapt.R;
import java.util.ArrayList;
import util.StringUtil;

public abstract class DestinationListAdapter extends BaseAdapter
        implements Filterable, NavigationListener {
    // Drops the calling thread to background priority; ignored where not permitted.
    static void setUiThreadPriority() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException se) {
        }
    }

    protected final Context context;
    protected final Handler handler;
    /**
     * Every item last passed to setItems; filtering reads it and never changes it.
     */
    private ArrayList allItems;
    /**
     * Read by getCount, getItem and getView: a copy of allItems, or the list last given to
     * replaceItems.
     */
    private ArrayList visibleItems;
    private boolean filterPending;
    /**
     * Last state passed to onStateChanged; 0 until the first call.
     */
    protected int travelMode;
    /**
     * Last location passed to onLocationChanged; null until the first call.
     */
    protected DalroRioLocation listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so that
     * thread must have a Looper or construction throws.
     */
    protected DestinationListAdapter(Context context) {
        allItems = new ArrayList();
        visibleItems = new ArrayList();
        travelMode = 0;
        listener = null;
        this.context = context;
        handler = new Handler();
    }

    /**
     * navigationLayout fills two constructor slots: negated in the third and as-is in the fourth;
     * e.g. false gives (true, false, voiceSearch).
     */
    public static DestinationListAdapter createDirectionsAdapter(
            Context context,
            DestinationHistory prefs,
            boolean voiceSearch,
            boolean navigationLayout) {
        return new NearbyPlacesAdapter(context, prefs, !navigationLayout, navigationLayout,
                voiceSearch);
    }

    /**
     * Same subclass as createDirectionsAdapter, with every flag false.
     */
    public static DestinationListAdapter createSimpleAdapter(Context context,
            DestinationHistory prefs) {
        return new NearbyPlacesAdapter(context, prefs, false, false, false);
    }

    public static DestinationListAdapter createRouteAdapter(Context context,
            DalroRioLocation listener, boolean starredPlaces) {
        return new StarredPlacesSource(context, listener, starredPlaces);
    }

    public static DestinationListAdapter createTravelModeAdapter(Context context,
            boolean skipHistory) {
        return new ContactAddressAdapter(context, skipHistory);
    }

    /**
     * Synchronized with the block in filterItems, so a filter never copies allItems mid-swap.
     * visibleItems gets its own copy, so any filter in effect is dropped and later replaceItems
     * calls leave allItems intact.
     */
    protected synchronized void setItems(ArrayList items) {
        allItems = items;
        visibleItems = new ArrayList(items);
        notifyDataSetChanged();
    }

    // Applies the items directly when filterPending is set, otherwise posts them to the handler.
    protected void postItems(ArrayList items) {
        if (filterPending) {
            setItems(items);
        } else {
            // Posting defers the update to the Handler's thread, which is the one that built the
            // adapter.
            handler.post(new RouteListTask(this, items));
        }
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range positions return null instead of throwing; getView then returns null and
        // isEnabled returns false.
        if (index < 0 || index >= visibleItems.size()) {
            return null;
        } else {
            return visibleItems.get(index);
        }
    }

    @Override
    public long getItemId(int index) {
        // Positions double as ids, so an item's id changes when filtering moves it.
        return index;
    }

    /**
     * A null entry or an unknown type code gives a null view. Only types 2 and 3 reuse the
     * recycled view, through bindRowView; the other types always inflate a fresh layout.
     */
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View result = null;
        PlaceListItem entry = (PlaceListItem) getItem(index);

        if (entry != null) {
            switch (entry.getType()) {
            case 1:
                TextView headerView =
                  (TextView)LayoutInflater.from(context).inflate(R.layout.list_item_header, null);

                // For types 1 and 2, getValue holds a string resource id.
                String headerText = context.getString(entry.getValue());

                headerView.setText(entry.isHeader() ? headerText.toUpperCase() : headerText);
                result = headerView;
                break;

            case 2:
                result = bindRowView(
                  view,
                  context.getString(entry.getValue()),
                  null,
                  entry.getExtraValue(),
                  entry.getDistance(),
                  entry.getSecondaryDistance());
                break;

            case 3:
                String contactName = StepNamer.getStepName(context, entry.getContact());
                String directionStr =
                  StepNamer.getStepDetail(context, entry.getContact());
                
                // When getIndex is 4, the contact name is prefixed with the RECENTLY_USED_CONTACT
                // string and a space.
                if (entry.getIndex() == 4) {
                  contactName = context.getString(R.string.RECENTLY_USED_CONTACT) + ' ' + contactName;
                }

                result = bindRowView(
                  view,
                  contactName,
                  directionStr,
                  0,
                  entry.getDistance(),
                  entry.getSecondaryDistance());
                break;

            case 4:
                result = LayoutInflater.from(context)
                        .inflate(R.layout.my_location_shortcut, null);
                break;

            case 5:
                TextView headerView2 = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.place_list_header, null);
                // getValue is an int here, so TextView.setText(int) resolves it as a string
                // resource.
                headerView2.setText(entry.getValue());
                result = headerView2;
                break;

            case 6:
                // Type 6 items carry their own layout resource id.
                result =
                  LayoutInflater.from(context).inflate(entry.getResourceId(), null);
                break;
            }
        }
        
        return result;
    }

    @Override
    public boolean isEnabled(int index) {
        PlaceListItem entry = (PlaceListItem) getItem(index);
        if (entry == null) {
            return false;
        }
        // Only place rows (type 2) and contact rows (type 3) can be clicked; headers and shortcuts
        // cannot.
        switch (entry.getType()) {
        case 2:
        case 3:
            return true;
        
        default:
            return false;
        }
    }

    /**
     * filterItems calls this only for type 3 items; types other than 1 to 3 give the empty string.
     */
    private String getItemText(PlaceListItem entry) {
        String result = "";

        switch (entry.getType()) {
        case 1:
        case 2:
            result = context.getString(entry.getValue());
            break;
            
        case 3:
            result = StepNamer.getStepName(context, entry.getContact());
            break;
        }

        return result;
    }

    @Override
    public void onLocationChanged(DalroRioLocation location) {
        listener = location;
    }

    @Override
    public void onStateChanged(int newState) {
        travelMode = newState;
    }

    /**
     * Reuses view only if it is a LinearLayout that already holds the place_row title; otherwise
     * it inflates place_row. Each child's visibility is set on every call, so a recycled row keeps
     * nothing from its last item. A null title or subtitle hides that text. A distance of -1 hides
     * both distance and bearing, and a bearing of -1 hides only the arrow. An image id of 0 hides
     * the image.
     */
    private View bindRowView(
            View view,
            String title,
            String subtitle,
            int leadingImageId,
            float distanceMeters,
            float bearingDegrees) {
        ImageView imageView;

        if (!(view instanceof LinearLayout)
                || view.findViewById(R.id.place_row_title) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.place_row, null);
        }

        TextView titleView = (TextView) view.findViewById(R.id.place_row_title);

        if (title != null) {
          titleView.setText(title);
          titleView.setVisibility(View.VISIBLE);
        } else {
          titleView.setVisibility(View.GONE);
        }

        TextView subtitleView = (TextView) view.findViewById(R.id.place_row_subtitle);

        if (subtitle != null) {
          subtitleView.setText(subtitle);
          subtitleView.setVisibility(View.VISIBLE);
        } else {
          subtitleView.setVisibility(View.GONE);
        }

        TextView distanceView =
                (TextView) view.findViewById(R.id.place_row_distance);
        DirectionView bearingView = (DirectionView) view.findViewById(R.id.place_row_bearing);

        if (distanceMeters != -1) {
            distanceView.setText(
                new DistanceFormatter(context).formatDistance(
                    Math.round(distanceMeters), 0, true,
                    2));
            distanceView.setVisibility(View.VISIBLE);

            if (bearingDegrees != -1) {
                bearingView.setOrientation(bearingDegrees);
                bearingView.setVisibility(View.VISIBLE);
            } else {
                bearingView.setVisibility(View.GONE);
            }
        } else {
            distanceView.setVisibility(View.GONE);
            bearingView.setVisibility(View.GONE);
        }

        imageView = (ImageView) view.findViewById(R.id.place_row_leading_image);

        if (leadingImageId != 0) {
            imageView.setImageResource(leadingImageId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public Filter getFilter() {
      return new AutocompleteFilter(this);
    }

    /**
     * The query is lower-cased. A null or empty query returns a full copy of allItems. Otherwise
     * each type 3 item stays only if a word in its lower-cased name starts with the query, and
     * items of every other type always stay, so headers survive. E.g. "st" keeps "main street" but
     * drops "first avenue".
     */
    ArrayList filterItems(CharSequence charSequence) {
        String filter;
        ArrayList ales;

        if (charSequence == null) {
            filter = null;
        } else {
            filter = charSequence.toString().toLowerCase();
        }
        
        // The lock is the same as setItems uses, so the copy sees either the old or the new
        // allItems, never a half-done swap.
        synchronized (this) {
          if (StringUtil.isEmpty(filter)) {
            ales = new ArrayList(allItems);
          } else {
            ales = new ArrayList();
          }

          if (!StringUtil.isEmpty(filter)) {
            for (int index = 0; index < allItems.size(); index++) {
              PlaceListItem itemAt = (PlaceListItem) allItems.get(index);
              if (itemAt.getType() == 3) {
                if (matchesWordPrefix(getItemText(itemAt).toLowerCase(), filter)) {
                  ales.add(itemAt);
                }
              } else {
                ales.add(itemAt);
              }
            }
          }

          return ales;
        }
    }

    /**
     * Not synchronized, and allItems is left as is; the next setItems brings back the full list.
     */
    void replaceItems(ArrayList filteredItems) {
        visibleItems = filteredItems;
        notifyDataSetChanged();
    }

    // True if word occurs in text at the start of a text word.
    static boolean matchesWordPrefix(String text, String word) {
      int ptr = 0;

      while (true) {
        ptr = text.indexOf(word, ptr);
        if (ptr < 0) {
          return false;
        } else if (ptr == 0 || Character.isSpaceChar(text.charAt(ptr - 1))) {
          return true;
        }

        // Moves past a rejected hit. E.g. with text "banana" and word "an", the hits at 1 and 3
        // both follow a letter, so the result is false. An empty word matches at 0, so it returns
        // true.
        ptr = ptr + word.length();
      }
    }
}
