package app.layer;

import static org.junit.Assert.assertNull;

import com.google.googlenav.Place;

import geo.GeoPoint;

import org.junit.Test;

public class ReviewToItemFunctionTest {

  /** A reviewed place without a category has no list icon to fetch. */
  @Test
  public void aPlaceWithoutCategoryHasNoIconKey() {
    Place review = new Place(new GeoPoint(0, 0), "Cafe", (byte) 0);
    assertNull(new ReviewToItemFunction().apply(review));
  }
}
