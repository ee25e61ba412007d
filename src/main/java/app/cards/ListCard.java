/*
 * Card listing ProtoBuf entries, each row with a title, subtitle and optional remote icon.
 * createView inflates one hidden row per entry. bindView shows the first three rows, or all when
 * expanded, fills each from its proto, then loads all icons in one batch whose callback redraws
 * them. The footer shows a remaining count or expanded label and sends a fixed event when tapped,
 * while each row sends its own index.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layer.PlaceViewHelper;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.RemainingCountFormatter;
import image.BitmapSource;
import util.StringUtil;

import java.util.List;
import java.util.Map;

public class ListCard implements CardItem {
   /**
    * May be null; then bindItem sets no icons and bindItems starts no load.
    */
   private final FallbackFontSelector imageLoader;

   /**
    * Each entry is read as a ProtoBuf: field 2 is the title, repeated field 4 holds subtitle
    * candidates, and field 10 holds an icon address.
    */
   private final List items;

   /**
    * When false, only the first three rows are shown and the footer shows the remaining count.
    */
   private final boolean expanded;

   private final int cardType;

   /**
    * When true, createView pads the view through PlaceViewHelper.
    */
   private final boolean useWrapper;

   public ListCard(int cardType, boolean useWrapper, List items,
         FallbackFontSelector imageLoader, boolean expanded) {
      this.cardType = cardType;
      this.items = items;
      this.imageLoader = imageLoader;
      this.expanded = expanded;
      this.useWrapper = useWrapper;
   }

   @Override
   public int getLayoutId() {
      return R.layout.list_item_card;
   }

   @Override
   public boolean isCollapsible() {
      return true;
   }

   @Override
   public int getIndex() {
      return cardType;
   }

   /**
    * Each row is inserted at its item's index and left GONE for bindView to show. The holder list
    * keeps item order, which bindItems relies on when it pairs holder i with items.get(i), so the
    * holder must come from this card's items.
    */
   @Override
   public ViewHolder createView(View view) {
      if (useWrapper) {
         PlaceViewHelper.applyPadding(view);
      }
      LinearLayout listContainer = (LinearLayout) view
            .findViewById(R.id.list_card_item_container);
      List itemHolders = Lists.newArrayListWithExpectedSize(items.size());
      for (int i = 0; i < items.size(); i++) {
         View viewToAdd = TextFormatter.inflate(R.layout.list_card_item, listContainer,
               false);
         viewToAdd.setVisibility(View.GONE);
         listContainer.addView(viewToAdd, i);
         itemHolders.add(new ListItemHolder(viewToAdd));
      }
      return new ListCardHolder(view, itemHolders, view
            .findViewById(R.id.list_card_button), (TextView) view
            .findViewById(R.id.list_card_label), (ImageView) view
            .findViewById(R.id.list_card_primary_icon),
            (ImageView) view.findViewById(R.id.list_card_secondary_icon));
   }

   @Override
   public void bindView(EventHandler handler, ViewHolder viewHolder) {
      ListCardHolder holder = (ListCardHolder) viewHolder;
      bindItems(handler, holder.getItemHolders());
      // The count text, icons and footer visibility change only when items exist; the footer
      // listener is set either way.
      if (hasItems()) {
         if (expanded) {
            holder.getCountView().setText(
                  StringResources.getString(1307));
            holder.getPrimaryIcon().setVisibility(View.GONE);
            holder.getSecondaryIcon().setVisibility(View.VISIBLE);
         } else {
            // The count and 3, the number of rows shown, go to RemainingCountFormatter; for 5
            // items that call is (5, 3). When it returns null, the icons are left as they were.
            String countStr = RemainingCountFormatter.getRemainingText(items.size(),
                  3);
            ViewUtils.setTextOrHide(holder.getCountView(), countStr);
            if (countStr != null) {
               holder.getPrimaryIcon().setVisibility(View.VISIBLE);
               holder.getSecondaryIcon().setVisibility(View.GONE);
            }
         }
         holder.getMoreView().setVisibility(View.VISIBLE);
      }

      holder.getMoreView().setOnClickListener(new MoreClickListener(this, handler));
   }

   /**
    * Binds each item, collecting key-to-ImageView pairs for icons that need the loader, and sets
    * each row's visibility and click listener. One loadAll call then fetches all keys, and
    * BitmapUpdateCallback rewrites every mapped view when photos change.
    */
   private void bindItems(EventHandler handler, List itemHolders) {
      Map bitmaps = Maps.newHashMap();
      for (int i = 0; i < items.size(); i++) {
         ListItemHolder holder = (ListItemHolder) itemHolders.get(i);
         FontKey key = bindItem(holder, (ProtoBuf) items.get(i));
         if (key != null) {
            bitmaps.put(key, holder.getImage());
         }
         // Only the first three items are shown until the card is expanded.
         if (!expanded && i >= 3) {
            holder.getView().setVisibility(View.GONE);
         } else {
            holder.getView().setVisibility(View.VISIBLE);
         }
         holder.getView().setOnClickListener(new IndexedClickListener(handler, i));
      }
      // Skipped when no keys were collected, which includes every case with a null loader.
      if (bitmaps.size() > 0) {
         imageLoader.getLookup().loadAll(Lists.newArrayList(bitmaps.keySet().iterator()),
               new BitmapUpdateCallback(imageLoader, bitmaps));
      }
   }

   /**
    * The icon is set from the loader at once when the loader exists and field 10 is a web address.
    * The key is returned for the later refresh, else null.
    */
   private FontKey bindItem(ListItemHolder holder, ProtoBuf data) {
      FontKey key = null;
      if (imageLoader != null && data.has(10)
            && Place.isUrl(data.getString(10))) {
         key = new FontKey(data.getString(10), TextFormatter.LIST_ICON_STYLE);
         // The bitmap is set at once, so the row has an image before loadAll's callback refreshes
         // it.
         holder.getImage().setImageBitmap(
               ((BitmapSource) imageLoader.create(key)).getBitmap());
      }
      String externalName = null;
      // Takes the first non-empty entry of repeated field 4. With none, or only empty ones, the
      // subtitle is set to null, which clears any earlier text.
      for (int j = 0; j < data.getCount(4); j++) {
         String subtitle = data.getString(4, j);
         if (!StringUtil.isEmpty(subtitle)) {
            externalName = subtitle;
            break;
         }
      }
      holder.getSubtitle().setText(externalName);
      holder.getTitle().setText(
            TextFormatter.format(data.getString(2), StyleType.STYLE_98));
      return key;
   }

   /**
    * bindView uses this to decide whether to set the footer's count text and icons.
    */
   public boolean hasItems() {
      return items.size() > 0;
   }
}
