/*
 * Guava Function that maps each Place to the FontKey that DetailsLayer gives for the place's
 * category.
 */
package app.layer;

import com.google.common.base.Function;
import com.google.googlenav.Place;
import com.google.googlenav.ui.FontKey;

class ItemToLabelFunction implements Function {
	final SearchLayer outer;
	
	ItemToLabelFunction(SearchLayer outer) { this.outer = outer; }

	@Override
	public Object apply(Object item) {
		return toLabel((Place)item);
	}
	
    public FontKey toLabel(Place place) {
        return DetailsLayer.getFontKey(place.getCategory());
    }
}
