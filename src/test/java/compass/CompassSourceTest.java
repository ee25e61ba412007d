package compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import clock.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import locator.LocationSupplier;
import sensors.Compass;
import sensors.OrientationListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompassSourceTest {

  private static Sensor sensor(int type) {
    return ShadowSensor.newInstance(type);
  }

  @Test
  public void headingFromGravityAndFieldReachesListeners() {
    Context context = RuntimeEnvironment.getApplication();
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
    Sensor magnetic = sensor(Sensor.TYPE_MAGNETIC_FIELD);
    shadowOf(sensorManager).addSensor(accelerometer);
    shadowOf(sensorManager).addSensor(magnetic);

    CompassSource compass = new CompassSource(new LocationSupplier() {
      @Override
      public Location getLocation() {
        return null;
      }
    }, new SystemClock());
    CompassRegistry.register(compass);
    final float[] heard = {-1f};
    Compass.getInstance().addListener(new OrientationListener() {
      @Override
      public void onHeadingChanged(float heading, float uncertainty) {
        heard[0] = heading;
      }

      @Override
      public void onAccuracyChanged(int accuracy) {
      }
    });
    compass.start(context);
    assertTrue(compass.isActive());
    assertFalse(compass.isReady());

    // Lying flat with north to the device's left, so its top faces east.
    compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
        .setValues(new float[] {0f, 0f, 9.81f}).build());
    compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetic)
        .setValues(new float[] {-30f, 0f, -40f}).build());

    assertTrue(compass.isReady());
    assertEquals(90f, compass.getHeading(), 1f);
    assertEquals(90f, heard[0], 1f);

    compass.stop();
    assertFalse(compass.isReady());
  }

  @Test
  public void aStoppedCompassStartsAgainWithItsLastContext() {
    Context context = RuntimeEnvironment.getApplication();
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensorManager).addSensor(sensor(Sensor.TYPE_ACCELEROMETER));
    shadowOf(sensorManager).addSensor(sensor(Sensor.TYPE_MAGNETIC_FIELD));
    CompassSource compass = new CompassSource(new LocationSupplier() {
      @Override
      public Location getLocation() {
        return null;
      }
    }, new SystemClock());

    // Before the first start there is no context to start with.
    compass.start();
    assertFalse(compass.isActive());

    compass.start(context);
    compass.stop();
    assertFalse(compass.isActive());
    compass.start();
    assertTrue(compass.isActive());
  }
}
