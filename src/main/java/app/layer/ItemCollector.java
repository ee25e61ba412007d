/*
 * Guava Function that maps each Place to a list of FontKeys for its texts and counts places as it
 * goes. collectLabels takes the text of every field at positions 0 to 3 and of the primary field,
 * each with the default font. Counters record whether the primary field has a photo, has none, or
 * is missing. The counts add up over every apply call on one instance and are read through the
 * getters.
 */
package app.layer;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceField;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

final class ItemCollector implements Function {
	final SearchLayer outer;
	
	ItemCollector(SearchLayer outer) {
		this.outer = outer;
		// The counters start at zero and nothing here resets them, so a reused instance keeps
		// counting.
		withPhotoCount = 0;
		withoutPhotoCount = 0;
		noDataCount = 0;
	}

	@Override
	public Object apply(Object place) {
		return collectLabels((Place)place);
	}
	
    public Iterable collectLabels(Place place) {
        List fontKeys = Lists.newArrayList();
        // Positions 0 through 3 inclusive, four in all; a null array at a position is skipped, and
        // so is a field whose text is null.
        for(int i = 0; i <= 3; i++) {
            PlaceField fields[] = place.getItemsAt(i);
            if(fields != null)
            {
                for(int j = 0; j < fields.length; j++) {
                    String text = fields[j].getText();
                    if(text != null)
                    {
                        FontKey fontkey = new FontKey(text, TextFormatter.FONT_DEFAULT);
                        fontKeys.add(fontkey);
                    }
                }
            }
        }

        PlaceField primaryField = place.getPrimaryField();
        if(primaryField != null) {
            String text = primaryField.getText();
            if(text != null)
            {
                FontKey fontKey = new FontKey(text, TextFormatter.FONT_DEFAULT);
                fontKeys.add(fontKey);
            }
            // Each call adds exactly one to one of the three counters, so after 10 places the
            // three counts sum to 10.
            if(primaryField.hasPhoto())
                withPhotoCount++;
            else
                withoutPhotoCount++;
        } else {
            noDataCount++;
        }
        return fontKeys;
    }

    public int getWithPhotoCount() {
        return withPhotoCount;
    }

    public int getWithoutPhotoCount() {
        return withoutPhotoCount;
    }

    public int getNoDataCount() {
        return noDataCount;
    }

    private int withPhotoCount;

    private int withoutPhotoCount;

    private int noDataCount;
}
