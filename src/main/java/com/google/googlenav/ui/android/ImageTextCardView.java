/*
 * Fills an inflated card with a place's picture, its title and a fixed subtitle string, routes
 * taps to the given controller, and makes the card visible.
 */
package com.google.googlenav.ui.android;

import app.layer.LabelFormatter;
import app.layer.SearchLayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.BitmapSource;
import graphics.Glyph;

import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;

public class ImageTextCardView extends ViewOverlay {
	
	/**
	 * This class defines a display layer for image-text cards displaying the
	 * given place.
	 */
	public ImageTextCardView(ButtonContainer container,
	    ItemSelectionListener controller, SearchLayer layer, Place place) {
		
		super(container.findOrInflateView(2131755033), container, false);
		attachHandler(controller);
		
		// The image is requested only when the place has an image URL; with no URL, or a null
		// result, the image view is GONE and takes no space.
		Glyph icon =
			(place.getImageUrl() != null)? layer.getPlaceImage(place, false): null;
		ImageView imageView = (ImageView) view.findViewById(2131755034);
		if (icon != null) {
			// The loader from getPlaceImage must be a BitmapSource, or this cast throws
			// ClassCastException.
			imageView.setImageBitmap(((BitmapSource) icon).getBitmap());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}

		String title = LabelFormatter.formatLabel(place);
		TextView titleView = (TextView) view.findViewById(2131755035);
		titleView.setText(TextFormatter.format(
			StyledString.plain(title, StyleType.DEFAULT)));
		// The title wraps over as many lines as it needs instead of being cut short with an
		// ellipsis.
		titleView.setSingleLine(false);
		titleView.setEllipsize(null);
		titleView.setVisibility(View.VISIBLE);
		
    // The subtitle text does not depend on the place; only its style sets it apart from the title.
    StyledString moreInfo = StyledString.plain(
        StringResources.getString(52), StyleType.SUBTITLE);
		TextView moreInfoView =
		  (TextView) view.findViewById(2131755036);
		moreInfoView.setText(TextFormatter.format(moreInfo));
		moreInfoView.setVisibility(View.VISIBLE);
		
		// The whole card is shown only after all of its parts are set.
		view.setVisibility(View.VISIBLE);
	}
}
