package locator;

import android.location.Location;

/**
 * Supplies the current location, or null while there is none.
 */
public interface LocationSupplier {

  Location getLocation();
}
