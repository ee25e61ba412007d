package transit.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoutePositionTest {

  @Test
  public void positionSurvivesAParcel() {
    RoutePosition position = new RoutePosition(2, 5, 0.25f);
    Parcel parcel = Parcel.obtain();
    position.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);

    RoutePosition read = RoutePosition.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    assertEquals(position, read);
    assertEquals(new NodeId(2, 5), read.index);
    assertEquals(position.hashCode(), read.hashCode());
  }

  @Test
  public void positionsOrderByStageThenSegmentThenProgress() {
    RoutePosition laterStage = new RoutePosition(1, 0, 0.0f);
    RoutePosition earlierStageLaterSegment = new RoutePosition(0, 9, 0.9f);
    RoutePosition sameNodeFurther = new RoutePosition(1, 0, 0.5f);

    assertTrue(earlierStageLaterSegment.compareTo(laterStage) < 0);
    assertTrue(laterStage.compareTo(sameNodeFurther) < 0);
    assertTrue(sameNodeFurther.compareTo(earlierStageLaterSegment) > 0);
    assertEquals(0, laterStage.compareTo(new RoutePosition(new NodeId(1, 0), 0.0f)));
  }
}
