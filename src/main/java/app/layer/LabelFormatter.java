/*
 * Builds a place's label by putting its name into a format string taken from string resources.
 */
package app.layer;

import util.StringUtil;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;

public class LabelFormatter {
    public static String formatLabel(Place place)
    {
        return StringUtil.format(StringResources.getString(1357), new String[] {
            place.getName()
        });
    }
}
