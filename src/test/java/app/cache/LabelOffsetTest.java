package app.cache;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import geometry.Bounds;
import mapmodel.GeoPoint;
import model.EntityType;
import model.OrientationEvent;

import org.junit.Test;

/** The group of indoor levels that share a level number, and how high it is drawn. */
public class LabelOffsetTest {

  private static final EntityType BUILDING = new EntityType(1L, 1L);

  private static OrientationEvent level(long id, int levelNumberE3) {
    return new OrientationEvent(new Bounds(new EntityType(id, 0L), levelNumberE3),
        Arrays.asList(BUILDING));
  }

  @Test
  public void splittingKeepsTheOtherLevelsOfTheGroup() {
    LabelOffset group = new LabelOffset(level(10, 1000));
    group.add(level(11, 1000));
    group.add(level(12, 1000));

    LabelOffset rest = group.split(new EntityType(11, 0L));

    assertEquals(Arrays.asList(new EntityType(10, 0L), new EntityType(12, 0L)), rest.getIds());
    assertEquals(3, group.getIds().size());
  }

  @Test
  public void levelsAboveGroundAreRaisedAndBasementsLowered() {
    GeoPoint equator = GeoPoint.fromLatLng(0, 0);
    float oneLevel = new LabelOffset(level(1, 1000)).getOffset(null, equator);

    assertEquals(3 * equator.getUnitsPerMeter(), oneLevel, 1e-3);
    assertEquals(2 * oneLevel, new LabelOffset(level(2, 2000)).getOffset(null, equator), 1e-3);
    assertEquals(-oneLevel, new LabelOffset(level(3, -1000)).getOffset(null, equator), 1e-3);
    assertEquals(0f, new LabelOffset(level(4, 0)).getOffset(null, equator), 0f);
  }
}
