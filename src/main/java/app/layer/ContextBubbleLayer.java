/*
 * Fills the bubble layout with the text and image of a LocationBubbleLayer's point, then wraps it
 * in an overlay on the map view. createView passes the wrapped layer to buildBubble as its
 * selection listener. buildBubble reads the layer's lookup flag, address lines, extra lines and
 * place name, then hands the filled root view to attachBubble. The wrapped layer must be a
 * LocationBubbleLayer, because buildBubble casts it without a check.
 */
package app.layer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.BitmapSource;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.AndroidBubbleView;
import com.google.googlenav.ui.android.PlaceClickListener;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.android.BubbleOverlayView;

import graphics.Glyph;

import util.StringUtil;

import app.cards.ViewUtils;

import java.util.Arrays;

/**
 * Builds the bubble view for a {@link LocationBubbleLayer}.
 */
public class ContextBubbleLayer extends AbstractLayer {

  public ContextBubbleLayer(Layer layer) {
    super(layer);
  }

  @Override
  public ViewOverlay createView() {
    return buildBubble(layer);
  }

  /**
   * Fills in the bubble view for the layer's location.
   * @param l The listener bound to the bubble
   * @return the bubble overlay
   */
  private ViewOverlay buildBubble(final ItemSelectionListener l) {
    // The bubble section is shown and three sibling sections of the same root view are hidden, so
    // the root shows only this bubble.
    LinearLayout bubbleView = (LinearLayout) rootView.findViewById(2131755077);
    bubbleView.setVisibility(View.VISIBLE);

    rootView.findViewById(2131755074).setVisibility(
        View.GONE);
    rootView.findViewById(2131755076).setVisibility(
        View.GONE);
    rootView.findViewById(2131755082).setVisibility(
        View.GONE);

    final LocationBubbleLayer bubble = (LocationBubbleLayer) this.layer;
    final Place place = bubble.getPlace();
    final CharSequence detailLine1;
    final String addressLabel;
    final CharSequence detailLine2;
    ImageView placeImage = (ImageView) bubbleView.findViewById(2131755078);

    // Image section
    if (bubble.shouldShowImage()) {
      // getMapImage decodes from the layer's loader. The glyph must be a BitmapSource for its
      // bitmap to be read.
      Glyph image = bubble.getMapImage();
      BitmapSource
          image1 = (BitmapSource) image;
      placeImage.setImageBitmap(image1.getBitmap());
      placeImage.setVisibility(View.VISIBLE);
    } else {
      placeImage.setVisibility(View.GONE);
    }

    // Text section
    String[] addressLines = bubble.getAddressLines();
    String addressLine1;
    // While the layer reports ready, a fixed resource string stands in for the address. Otherwise
    // the first address line is used, or the second when the first is empty, so {"",
    // "Springfield"} gives "Springfield". With no lines, a second resource string is used, the
    // same one the layer stores when its lookup finds neither title nor address.
    if (bubble.isReady()) {
      addressLine1 = StringResources.getString(634);
    } else if (addressLines != null && addressLines.length > 0) {
      addressLine1 = addressLines[0];
      if (StringUtil.isEmpty(addressLine1) && addressLines.length > 1) {
        addressLine1 = addressLines[1];
      }
    } else {
      addressLine1 = StringResources.getString(1534);
    }

    // Without extra lines, the rows are the place name and the address. The address is dropped
    // when it is empty or equals the name ignoring case, so the name "City Hall" with the address
    // "city hall" shows one row.
    if(!bubble.hasExtra()) {
      final String name = place.getName();
      if (!StringUtil.isEmpty(name)) {
        detailLine1 = TextFormatter.format((CharSequence) name);
      } else {
        detailLine1 = null;
      }
      if (StringUtil.isEmpty(addressLine1)
          || !StringUtil.isEmpty(name) && name.equalsIgnoreCase(addressLine1)) {
        addressLabel = null;
      } else {
        addressLabel = addressLine1;
      }
      detailLine2 = null;
    } else{
      // With extra lines, the first two fill the detail rows and no address is shown. hasExtra is
      // only set while the array holds at least one entry, so index 0 exists.
      String[] extraLines = bubble.getExtraLines();
      detailLine1 = TextFormatter.format((CharSequence) extraLines[0]);
      if(extraLines.length > 1) {
        detailLine2 = TextFormatter.format((CharSequence) extraLines[1]);
      } else{
        detailLine2 = null;
      }

      // Debug builds fail here rather than silently drop lines past the second.
      if (BuildInfo.isDebugBuild() && (extraLines.length > 2)) {
        throw new IllegalStateException(
            "Context menu bubble contains " + extraLines.length + " lines: "
                + Arrays.toString(extraLines));
      }
      addressLabel = null;
    }

    final String ebvLabel;
    // This label appears only for the user's own place while hasFeature reports no accurate
    // location fix.
    if (bubble.isMyPlaceFlag() && bubble.hasFeature()) {
      ebvLabel = StringResources.getString(617);
    } else {
      ebvLabel = null;
    }

    // Rows the bubble leaves out are passed as null.
    ViewUtils.setTextOrHideById(bubbleView, 2131755038, detailLine1);
    ViewUtils.setTextOrHideById(bubbleView, 2131755079, addressLabel);
    ViewUtils.setTextOrHideById(bubbleView, 2131755080, detailLine2);
    ViewUtils.setTextOrHideById(bubbleView, 2131755081, ebvLabel);

    bubbleView.findViewById(2131755075).setVisibility(View.VISIBLE);

    return attachBubble(rootView, l);
  }

  /**
   * Attaches a bubble to the map, hides it initially, and binds the click listener.
   * @param bubbleView The root view of the bubble.
   * @param l The bubble's listener
   */
  private ViewOverlay attachBubble(ViewGroup bubbleView, ItemSelectionListener l) {
    // The root starts invisible. The useSimpleBubble setting picks the wrapper: a plain
    // ViewOverlay on the map view, or a BubbleOverlayView nested in the bubble view found under
    // the map's root view.
    bubbleView.setVisibility(View.INVISIBLE);

    ViewOverlay overlay;
    if (AppConfig.getInstance().useSimpleBubble()) {
      overlay = new ViewOverlay(
          bubbleView,
          mapView,
          false);
    } else {
      AndroidBubbleView parentBubble =
          (AndroidBubbleView) mapView.getRootView().findViewById(2131755088);
      overlay = new BubbleOverlayView(bubbleView, parentBubble);
    }

    // The listener is bound to the root view together with its overlay, so bubble clicks reach the
    // LocationBubbleLayer.
    PlaceClickListener.bind(bubbleView, l, overlay);

    return overlay;
  }
}
