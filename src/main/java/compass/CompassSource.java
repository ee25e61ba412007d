package compass;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.google.googlenav.common.Clock;

import locator.LocationSupplier;
import sensors.Compass;

/**
 * A compass read from the accelerometer and the magnetic field sensor. The magnetic heading is
 * turned into a true one with the declination at the current location, when there is one.
 */
public class CompassSource extends Compass implements SensorEventListener {

  /** The heading's uncertainty in degrees, by SensorManager.SENSOR_STATUS_ value 0 to 3. */
  private static final float[] UNCERTAINTY = {90f, 30f, 15f, 5f};

  private final LocationSupplier locationSupplier;
  private final Clock clock;

  private SensorManager sensorManager;
  /** The context of the last start, used to start again. */
  private Context context;
  private float[] gravity;
  private float[] geomagnetic;
  private boolean active;

  public CompassSource(LocationSupplier locationSupplier, Clock clock) {
    this.locationSupplier = locationSupplier;
    this.clock = clock;
  }

  /**
   * Starts listening to the sensors; nothing happens on a device without them.
   */
  public synchronized void start(Context context) {
    if (active) {
      return;
    }
    this.context = context;
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    if (!isAvailable()) {
      return;
    }
    sensorManager.registerListener(this,
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    sensorManager.registerListener(this,
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    active = true;
  }

  /** Starts again with the context of the last start; nothing happens before the first one. */
  @Override
  public synchronized void start() {
    if (context != null) {
      start(context);
    }
  }

  @Override
  public synchronized void stop() {
    if (active) {
      sensorManager.unregisterListener(this);
      active = false;
      gravity = null;
      geomagnetic = null;
      clearHeading();
    }
  }

  @Override
  public boolean isAvailable() {
    return sensorManager != null
        && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
  }

  @Override
  public synchronized boolean isActive() {
    return active;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    float heading;
    synchronized (this) {
      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        gravity = event.values.clone();
      } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        geomagnetic = event.values.clone();
      }
      if (gravity == null || geomagnetic == null) {
        return;
      }
      float[] rotation = new float[9];
      if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
        return;
      }
      float[] orientation = new float[3];
      SensorManager.getOrientation(rotation, orientation);
      heading = (float) Math.toDegrees(orientation[0]) + getDeclination();
    }
    heading %= 360f;
    if (heading < 0) {
      heading += 360f;
    }
    setHeading(heading, UNCERTAINTY[Math.max(0, Math.min(3, getAccuracy()))]);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      setAccuracy(accuracy);
    }
  }

  /** The declination at the current location, 0 while there is no location. */
  private float getDeclination() {
    Location location = locationSupplier.getLocation();
    if (location == null) {
      return 0f;
    }
    return new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
        (float) location.getAltitude(), clock.currentTimeMillis()).getDeclination();
  }
}
