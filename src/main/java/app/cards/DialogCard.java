/*
 * Builds a three-row action card for a place and binds it to a recycled DialogCardHolder. The
 * constructor reads the place and the layer once and decides each row's text, enabled state and
 * action. createView looks up the row views and makes them visible, and bindView then copies the
 * stored state into them. Clicks in an enabled row go through RowClickListener to this card's
 * handler, carrying that row's action type and parameter. The third row's state comes from
 * buildActionState, which subclasses may override.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.layer.Layer;
import app.layer.PlaceViewHelper;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.capabilities.CapabilityChecker;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;

import geo.GeoPoint;
import image.BitmapSource;
import util.StringUtil;

public class DialogCard implements CardItem {

  protected final Place place;
  final boolean enabled;
  final CharSequence title;
  final CharSequence subtitle;
  final EventHandler handler;
  final boolean showDirections;
  private final int index;
  final boolean padded;
  final int actionType;
  final int actionParam;
  final DialogSpec actionSpec;

  public DialogCard(Place place, Layer h, int index, boolean padded) {
    this.place = place;
    this.handler = h;
    this.index = index;
    this.padded = padded;

    GeoPoint latLng = place.getLocation();
    // The directions row is enabled only when the place has a location and the layer accepts its
    // destination, and only then is logAction(6) recorded.
    showDirections = latLng != null && h.canShowDirections(place.getDestination());
    title = StringResources.getString(1313);

    if (showDirections) {
      place.logAction(6);
    }

    // The second row's enabled state depends only on nearness, not on whether directions are
    // shown.
    enabled = h.isNearby(latLng);

    subtitle = StringResources.getString(239);

    // At the location or destination, under the new layout, the second row uses action 15 with
    // parameter 4 and action buttons are built. Otherwise it uses 603 with -1 and logs only when
    // the row is enabled.
    if ((h.isAtLocation(latLng) || h.isAtDestination(latLng))
        && AppConfig.getInstance().useNewLayout()) {
      actionType = 15;
      actionParam = 4;
      PlaceViewHelper.buildActionButtons(place, h);
    } else {
      actionType = 603;
      actionParam = -1;
      if (enabled) {
        place.logAction(3);
      }
    }
    // This is computed last because buildActionState reads place, which is already set. An
    // override runs before any subclass field initializers.
    actionSpec = buildActionState(h);
  }

  /**
   * Returns the DialogSpec for the third button.
   */
  protected DialogSpec buildActionState(Layer h) {
    String text = StringResources.getString(106);
    // The third row starts disabled with action 16. It is enabled only when the place has a phone
    // number and the capability check passes for the layer's UI context, and that check is what
    // logs action 2.
    boolean enabled = false;
    int actionType = 16;

    // Do we have a number?
    if (!StringUtil.isEmpty(place.getPhoneNumber())) {
      enabled = CapabilityChecker.getInstance().check(h.getUiHost().getContext());
      if (enabled) {
        place.logAction(2);
      }
    }
    return new DialogSpec(this, text, text.toString(), TextFormatter.ICON_DEFAULT, enabled,
        actionType, -1);
  }

  public boolean hasAnyAction() {
    // True when at least one of the three rows is enabled.
    return showDirections || enabled || actionSpec.enabled;
  }

  @Override
  public void bindView(EventHandler uiHandler, ViewHolder oldHolder) {
    DialogCardHolder holder = (DialogCardHolder) oldHolder;

    String s1 = StringResources.getString(1312);
    char t1 = TextFormatter.ICON_FIRST;
    // Row one is directions, with action 1 and parameter -1. Rows two and three take their actions
    // from the state set in the constructor.
    bindButton(title, s1, t1, 1, -1, showDirections, holder.row1,
        holder.text1, holder.icon1);
    String s2 = StringResources.getString(452);
    char t2 = TextFormatter.ICON_SECOND;
    int a2 = actionType;
    bindButton(subtitle, s2, t2, a2, actionParam, enabled, holder.row2, holder.text2, holder.icon2);
    bindRow(actionSpec, holder.row3, holder.text3, holder.icon3);
  }

  private void bindRow(DialogSpec spec, View row, TextView text, ImageView icon) {
    bindButton(spec.text, spec.description, spec.icon, spec.actionType,
        spec.actionParam, spec.enabled, row, text, icon);
  }

  private void bindButton(CharSequence textStr, String description, char icon, int actionType,
      int actionParam, boolean enabled, View button, TextView text, ImageView imageView) {
    text.setText(textStr);
    if (!StringUtil.isEmpty(description)) {
      button.setContentDescription(description);
    }
    // A listener is attached only when the row is enabled. The setEnabled(false) below keeps a
    // recycled row from firing a listener left by an earlier bind.
    if (enabled) {
      button.setOnClickListener(new RowClickListener(this, actionType, actionParam));
    }
    button.setEnabled(enabled);

    setIcon(imageView, enabled, icon);
  }

  private void setIcon(ImageView iconView, boolean enabled, char icon) {
    // Enabled rows draw the glyph from the light icon set, and disabled rows draw it from the dark
    // one.
    iconView.setImageBitmap(((BitmapSource) (enabled
        ? TextFormatter.getInstance().getLightIcons()
        : TextFormatter.getInstance().getDarkIcons()).getGlyph(icon)).getBitmap());
  }

  @Override
  public ViewHolder createView(View row) {
    DialogCardHolder h = new DialogCardHolder();
    // Padding is applied only for cards built with padded set to true.
    if (padded) {
      PlaceViewHelper.applyPadding(row);
    }

    h.root = row.findViewById(R.id.drop);

    // Three button rows
    h.row1 = h.root.findViewById(R.id.row1);
    h.row2 = h.root.findViewById(R.id.row2);
    h.row3 = h.root.findViewById(R.id.row3);

    h.text1 = (TextView) h.row1.findViewById(R.id.text);
    h.text2 = (TextView) h.row2.findViewById(R.id.text);
    h.text3 = (TextView) h.row3.findViewById(R.id.text);

    h.icon1 = (ImageView) h.row1.findViewById(R.id.icon);
    h.icon2 = (ImageView) h.row2.findViewById(R.id.icon);
    h.icon3 = (ImageView) h.row3.findViewById(R.id.icon);

    h.root.setVisibility(View.VISIBLE);
    h.row1.setVisibility(View.VISIBLE);
    h.row2.setVisibility(View.VISIBLE);
    h.row3.setVisibility(View.VISIBLE);

    // The advertising views may be absent from the layout, hence the null checks.
    View investellerPlug = h.root.findViewById(R.id.advertising_text);
    if (investellerPlug != null) {
      investellerPlug.setVisibility(View.VISIBLE);
    }
    investellerPlug = h.root.findViewById(R.id.advertising_title);
    if (investellerPlug != null) {
      investellerPlug.setVisibility(View.VISIBLE);
    }

    // Before Ice Cream Sandwich, the top padding view is removed and the bottom margin view is
    // shown instead.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      View topPadding = row.findViewById(R.id.card_padding);
      topPadding.setVisibility(View.GONE);

      View bottomMargin = row.findViewById(R.id.card_margin);
      bottomMargin.setVisibility(View.VISIBLE);
    }
    return h;
  }

  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return 2130968766;
  }
}
