package geocoding;

import android.location.Address;
import android.location.Geocoder;

import search.SearchCallback;
import search.SearchService;

import java.io.IOException;
import java.util.List;

/**
 * Runs address searches through the platform geocoder. The results are android.location.Address
 * objects.
 */
public class GeocoderAdapter implements SearchService {
  private final Geocoder geocoder;

  public GeocoderAdapter(Geocoder geocoder) {
    this.geocoder = geocoder;
  }

  /**
   * The lookup blocks on the network, so it runs on its own thread and the callback is told from
   * there.
   */
  @Override
  public void search(final String query, final int maxResults, final SearchCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        List<Address> addresses;
        try {
          addresses = geocoder.getFromLocationName(query, maxResults);
        } catch (IOException e) {
          callback.onError();
          return;
        }
        if (addresses == null) {
          callback.onError();
        } else {
          callback.onResults(addresses);
        }
      }
    }, "GeocoderAdapter").start();
  }
}
